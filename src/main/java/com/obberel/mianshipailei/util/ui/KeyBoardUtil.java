/*
 * Hides the soft keyboard of the window the given view is attached to, using the view's window
 * token; any view of that window works, such as the decor view.
 */
package com.obberel.mianshipailei.util.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    public static void closeKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
