/*
 * Resizes a View by rewriting its LayoutParams and calling setLayoutParams, which requests a new
 * layout. The post variants queue the change to run later on the view's UI thread, once the view
 * has been laid out. This matters for changeHeightToFitRatio, which reads the view's current
 * width.
 */
package com.obberel.mianshipailei.util.ui.measure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewSize改变
 */

public class ViewSizeChanger {

    public static void postChangeHeight(final View view, final float height) {
        view.post(new Runnable() {
            @Override
            public void run() {
                simpleSetHeight(view, height);
            }
        });
    }

    public static void postChangeHeightToFitRatio(final View view, final float ratio) {
        view.post(new Runnable() {
            @Override
            public void run() {
                changeHeightToFitRatio(view, ratio);
            }
        });
    }

    public static void postChangeBothToMatchScreen(final View view, final Context context) {
        view.post(new Runnable() {
            @Override
            public void run() {
                changeBothToMatchScreen(view, context);
            }
        });
    }

    public static void changeHeightToFitRatio(View view, float ratio) {
        // Height follows the current width: a view 1080 px wide with ratio 0.5 becomes 540 px
        // tall. Before layout the width is 0, which gives a height of 0.
        simpleSetHeight(view, view.getWidth() * ratio);
    }

    public static void changeBothToMatchScreen(View view, Context context){
        simpleSetBoth(view,ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenHeight(context));
    }

    public static void simpleSetHeight(View view, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The cast truncates, so 540.9 becomes 540.
        lp.height = (int) height;
        view.setLayoutParams(lp);
    }

    public static void simpleSetBoth(View view, float width, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int)width;
        lp.height = (int) height;
        view.setLayoutParams(lp);
    }
}
