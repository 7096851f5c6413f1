/*
 * Covers two helpers under Robolectric: the version name read from the manifest, and
 * ViewSizeChanger resizing a view's layout params.
 */
package com.obberel.mianshipailei.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.util.ui.measure.ViewSizeChanger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilitiesTest extends AppTest {

    @Test
    public void versionNameComesFromTheManifest() {
        assertEquals("1.0", VersionUtil.getVersionName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void viewSizesFollowTheWidthRatioAndTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        View view = new View(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        // The laid-out width is 200 while the params say 10, so the ratio works from the laid-out
        // width: 200 × 0.75 = 150.
        view.layout(0, 0, 200, 10);
        ViewSizeChanger.changeHeightToFitRatio(view, 0.75f);
        assertEquals(150, view.getLayoutParams().height);

        // Both params become the display's pixel size, taken from the application's resources.
        ViewSizeChanger.changeBothToMatchScreen(view, app);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, view.getLayoutParams().height);
    }
}
