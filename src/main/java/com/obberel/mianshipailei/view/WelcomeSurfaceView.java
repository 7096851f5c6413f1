/*
 * Draws an animated field of balls and connecting lines on a white background, advancing the
 * particle system one step per pass of the base class's drawing loop.
 */
package com.obberel.mianshipailei.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.obberel.mianshipailei.util.Physical.BallLineParticalSystem;

public class WelcomeSurfaceView extends BaseLoopSurfaceView {
    private BallLineParticalSystem wps;
    private Paint paint;
    public WelcomeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // get display data
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The system is sized from the default display's width and height, not from the view's own
        // size.
        wps = new BallLineParticalSystem(display.getWidth(), display.getHeight(), 30);
        paint = new Paint();
        paint.setAntiAlias(true);

    }

    @Override
    public void refreshOnce() {
        // Clearing to white first erases the previous frame; lines are drawn before balls so the
        // balls sit on top.
        canvas.drawColor(Color.WHITE);
        wps.step();
        wps.drawLines(canvas, paint);
        wps.drawBalls(canvas, paint);
    }
}
