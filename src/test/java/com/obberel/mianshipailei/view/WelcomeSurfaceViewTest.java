/*
 * Tests the welcome surface view's drawing pass and its shutdown, using Robolectric's native
 * graphics so that drawing sets real pixels. The first test swaps the view's canvas for one on a
 * bitmap and counts colours after one pass. The second holds the surface holder's lock to stop the
 * drawing thread mid-loop, then checks that surfaceDestroyed waits for that thread.
 */
package com.obberel.mianshipailei.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.activity.WelcomeActivity;
import com.obberel.mianshipailei.util.thread.LooperThread;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeSurfaceViewTest extends AppTest {

    @Test
    public void eachLoopPassClearsTheCanvasAndDrawsTheParticles() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        WelcomeSurfaceView view = activity.findViewById(R.id.welcomeSurfaceView);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Black first, so any white pixels afterwards can only come from the pass clearing the
        // canvas.
        bitmap.eraseColor(Color.BLACK);
        view.canvas = new Canvas(bitmap);
        // One pass runs directly on this thread, with no drawing thread involved.
        view.refreshOnce();

        int white = 0;
        int ball = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                white += pixel == Color.WHITE ? 1 : 0;
                ball += pixel == Color.rgb(200, 200, 200) ? 1 : 0;
            }
        }
        // More than half white means the background was cleared. Whole and apart, 30 balls would
        // cover about 30 × π × 10² ≈ 9400 pixels, so 3000 leaves room for overlap and edges.
        assertTrue(white > bitmap.getWidth() * bitmap.getHeight() / 2);
        // 30 balls of radius 10, some overlapping or cut at the edges
        assertTrue("ball pixels: " + ball, ball > 3000);
    }

    @Test
    public void aDestroyedSurfaceWaitsForItsDrawingThreadToStop() throws Exception {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        WelcomeSurfaceView view = activity.findViewById(R.id.welcomeSurfaceView);
        // The view's own callback, registered on Robolectric's fake holder, is called by hand
        // because no real surface comes and goes.
        SurfaceHolder.Callback callback = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
        Thread destroy = new Thread(() -> callback.surfaceDestroyed(view.holder));
        LooperThread loop;
        // While this test holds the holder's lock, the drawing thread cannot start a pass.
        synchronized (view.holder) {
            callback.surfaceCreated(view.holder);
            loop = view.looperThread;
            // BLOCKED means the thread is waiting for a lock, here the one this test holds.
            until(() -> loop.getState() == Thread.State.BLOCKED);
            destroy.start();
            // Half a second is allowed, and surfaceDestroyed must still be waiting because the
            // drawing thread cannot go on while the lock is held.
            destroy.join(500);
            assertTrue("surfaceDestroyed returned while a loop pass was running", destroy.isAlive());
        }
        // Once the lock is released, the thread finishes its pass and stops, and then
        // surfaceDestroyed returns.
        destroy.join(5000);
        assertFalse(loop.isAlive());
    }
}
