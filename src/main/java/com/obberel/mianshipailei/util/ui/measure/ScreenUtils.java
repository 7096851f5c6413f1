/*
 * Window and display helpers: fullScreen sets the window's full-screen flag, and the two getters
 * read the current display size in pixels from resources.
 */
package com.obberel.mianshipailei.util.ui.measure;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Hides the status bar of the activity's window.
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation, so the width and height values swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
