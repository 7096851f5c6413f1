/*
 * Entry screen. Each time it comes to the front it goes full screen and checks stored preferences
 * for a saved user. With a saved user the sign-up and log-in buttons are hidden, and a one-second
 * timer opens the main screen and closes this one. Without a saved user the buttons and greeting
 * fade in so the user can choose sign-up or log-in. The timer is created in onResume and cancelled
 * in onPause, so leaving the screen within that second stops the jump.
 */
package com.obberel.mianshipailei.activity;

import android.os.Bundle;
import android.view.View;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.dummyview.WelcomeDummyView;
import com.obberel.mianshipailei.pojo.User;
import com.obberel.mianshipailei.util.data.sp.SPManager;
import com.obberel.mianshipailei.util.ui.measure.ScreenUtils;
import com.obberel.mianshipailei.view.WelcomeSurfaceView;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    private WelcomeSurfaceView welcomeSurfaceView;
    private WelcomeDummyView welcomeDummyView;
    /**
     * Waits to open the main screen; cancelled on pause, and scheduled again on resume.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setupViews();
    }

    private void setupViews() {
        welcomeSurfaceView = findViewById(R.id.welcomeSurfaceView);

        welcomeDummyView = new WelcomeDummyView(findViewById(R.id.btnSignUp)
                , findViewById(R.id.btnLogIn)
                , findViewById(R.id.tvWelcome));
        welcomeDummyView.setOnSignUpClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go(SignUpActivity.class);
            }
        });

        welcomeDummyView.setOnLogInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go(LoginActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.fullScreen(this);
        //设置全屏

        User user = new SPManager(context).getUser();

        // A fresh Timer is made on every resume; the previous one was cancelled in onPause, so at
        // most one jump is pending.
        if (user != null) {
            welcomeDummyView.hideButtons();

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    go(MainActivity.class);
                    // finish removes the welcome screen, so Back from the main screen does not
                    // return to it.
                    finish();
                }
            }, 1000);
        } else {
            welcomeDummyView.alphaShowViews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }
}
