/*
 * Pushes a toolbar below the status bar and a tab layout below the toolbar by setting top margins.
 * Both views must sit in a FrameLayout, or the casts fail.
 */
package com.obberel.mianshipailei.dummyview;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.jude.fitsystemwindowlayout.Utils;

public class ToolTabBarDummyView implements DummyView {

    private Toolbar toolbar;
    private TabLayout tabLayout;

    public ToolTabBarDummyView(Toolbar toolbar, TabLayout tabLayout) {
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        setup();
    }

    //  设置toolbar和tabLayout距离顶部对齐状态栏
    public void setup() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        lp.setMargins(0, Utils.getStatusBarHeight(toolbar.getContext()), 0, 0);
        // Posted because the toolbar's height is zero until layout. Example: a 24 px status bar
        // and a 56 px toolbar give the tabs an 80 px top margin.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
                lp.setMargins(0, Utils.getStatusBarHeight(toolbar.getContext()) + toolbar.getHeight(), 0, 0);
                tabLayout.setLayoutParams(lp);
            }
        });
    }
}
