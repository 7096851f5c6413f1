/*
 * Launches whichever activity the manifest marks as the launcher, the way a device would, and
 * saves a picture of it. The launcher is resolved from an ACTION_MAIN intent limited to the app's
 * own package, then built and taken through its lifecycle by Robolectric. It gets time on the main
 * looper before png draws its decor view into a bitmap. Native graphics mode makes that drawing
 * produce real pixels.
 */
package com.obberel.mianshipailei;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start, no test: mvn -B test -Dtest=Start. Starts the service stand-in, opens the launcher
 * activity of the manifest under Robolectric and writes a PNG of its window to target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        // Fails with a clear message when the manifest declares no launcher activity.
        assertNotNull("no launcher activity", launcher);
        // The class is loaded by the name the manifest gives, so no activity class is written into
        // this code.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        // lets the buttons fade in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        System.out.println("PNG of " + launcher.activityInfo.name + ": " + png(activity, "start.png"));
    }

    static String png(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out window, because createBitmap throws when the width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory, so a target directory must exist there.
        File file = new File("target", name).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
