/*
 * Holds the welcome screen's sign-up and log-in buttons and greeting text, sets their click
 * listeners, and can either fade in all three or hide both buttons.
 */
package com.obberel.mianshipailei.dummyview;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WelcomeDummyView implements DummyView {

    private Button btnSignUp;
    private Button btnLogIn;
    private TextView tvWelcome;

    public WelcomeDummyView(Button btnSignUp, Button btnLogIn, TextView tvWelcome) {
        this.btnSignUp = btnSignUp;
        this.btnLogIn = btnLogIn;
        this.tvWelcome = tvWelcome;
    }

    public void setOnSignUpClickListener(View.OnClickListener onSignUpClick) {
        btnSignUp.setOnClickListener(onSignUpClick);
    }

    public void setOnLogInClickListener(View.OnClickListener onLogInClick) {
        btnLogIn.setOnClickListener(onLogInClick);
    }

    public void alphaShowViews() {
        // Alpha goes from 0 to 1 over 2000 ms; halfway through, the default interpolator gives
        // 0.5, and all three views share the same opacity on each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        //设置监听器
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                btnSignUp.setAlpha(value);
                btnLogIn.setAlpha(value);
                tvWelcome.setAlpha(value);
            }
        });
        animator.start();
    }

    /**
     * GONE removes the buttons from the layout; the greeting text is left as it is.
     */
    public void hideButtons() {
        btnLogIn.setVisibility(View.GONE);
        btnSignUp.setVisibility(View.GONE);
    }
}
