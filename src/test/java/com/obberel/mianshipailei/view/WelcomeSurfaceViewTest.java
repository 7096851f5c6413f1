package com.obberel.mianshipailei.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.activity.WelcomeActivity;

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
        bitmap.eraseColor(Color.BLACK);
        view.canvas = new Canvas(bitmap);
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
        assertTrue(white > bitmap.getWidth() * bitmap.getHeight() / 2);
        // 30 balls of radius 10, some overlapping or cut at the edges
        assertTrue("ball pixels: " + ball, ball > 3000);
    }
}
