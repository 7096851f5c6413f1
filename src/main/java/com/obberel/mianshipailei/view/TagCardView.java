/*
 * Provides a CardView that shows a padded text label filling the card and draws a small colored
 * dot near its top-left corner, whose color callers set through setTagColor.
 */
package com.obberel.mianshipailei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obberel.mianshipailei.R;

public class TagCardView extends CardView {
    private TextView textView;
    private int tagColor = 0;
    public TagCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        // The base_padding dimension is converted to whole pixels and applied on all four sides.
        int padding = (int) getResources().getDimension(R.dimen.base_padding);
        textView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }

    public void setText(String string) {
        textView.setText(string);
    }

    public void setTextSize(float sp) {
        textView.setTextSize(sp);
    }

    public void setTagColor(int color) {
        tagColor = color;
        // Requests a redraw so the new dot color appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // A color of 0, the default, falls back to black; any nonzero ARGB value is used as given.
        paint.setColor(tagColor == 0 ? Color.BLACK : tagColor);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(50, 0);
        path.lineTo(0, 50);
        path.close();

        // Fixed pixel bounds give a 20-pixel circle centered at (30, 30), independent of card size
        // or screen density.
        RectF rectF = new RectF(20, 20, 40, 40);
        canvas.drawOval(rectF, paint);
    }
}
