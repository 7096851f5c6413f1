/*
 * Stand-in for the Utils of a window-insets layout library that no registry here serves: written
 * from this app's calls. Heights come from the system's own dimensions.
 */
package com.jude.fitsystemwindowlayout;

import android.content.Context;
import android.view.View;

public class Utils {

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    /**
     * Pads the view's bottom by the navigation bar's height, so its last content is not under it.
     */
    public static void paddingToNavigationBar(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom() + systemDimen(view.getContext(), "navigation_bar_height"));
    }

    private static int systemDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
