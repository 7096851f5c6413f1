/*
 * Checks the welcome screen's two paths under Robolectric. With no stored user, the sign-up and
 * log-in buttons fade in and each opens its screen. With a user stored through SPManager, the
 * buttons stay hidden and the main screen opens after a delay.
 */
package com.obberel.mianshipailei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.pojo.User;
import com.obberel.mianshipailei.util.data.sp.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void withoutUserTheButtonsFadeInAndOpenSignUpAndLogIn() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        View signUp = activity.findViewById(R.id.btnSignUp);
        // Advances the main looper's clock by 2.1 s so the fade-in animations run to their end
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.VISIBLE, signUp.getVisibility());
        assertEquals(1f, signUp.getAlpha(), 0.01f);
        assertEquals(1f, activity.findViewById(R.id.tvWelcome).getAlpha(), 0.01f);

        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // log-in one.
        signUp.performClick();
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnLogIn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withStoredUserItHidesTheButtonsAndOpensTheMainScreenAfterASecond() {
        User user = new User();
        user.setName("stored");
        // Stored before the activity is built, so the activity already finds it when it is
        // created.
        new SPManager(RuntimeEnvironment.getApplication()).putUser(user);
        long start = System.currentTimeMillis();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btnSignUp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnLogIn).getVisibility());
        // Nothing is started at once, because the main screen waits.
        assertNull(shadowOf(activity).getNextStartedActivity());

        until(activity::isFinishing);
        // Measured in wall-clock time from before the activity was built, so the delay is at least
        // one real second.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
