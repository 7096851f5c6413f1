/*
 * Exercises sign-up under Robolectric. fill opens a fresh SignUpActivity, types the three fields
 * and presses the button. The tests then read the fields' error texts and the latest toast, and
 * take the activity finishing as success.
 */
package com.obberel.mianshipailei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends AppTest {

    private SignUpActivity fill(String name, String password, String rePassword) {
        SignUpActivity activity = Robolectric.setupActivity(SignUpActivity.class);
        type(activity, R.id.tilName, name);
        type(activity, R.id.tilPassword, password);
        type(activity, R.id.tilRePassword, rePassword);
        activity.findViewById(R.id.btnSignUp).performClick();
        return activity;
    }

    @Test
    public void aFreeNameIsCreatedAndATakenOneIsMarked() {
        SignUpActivity activity = fill(" newcomer ", "pw", "pw");
        until(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The padded name from the first sign-up is found taken as plain "newcomer", so the name
        // is trimmed before it is sent, since the service compares names exactly.
        SignUpActivity again = fill("newcomer", "other", "other");
        until(() -> activity.getString(R.string.name_exist).equals(error(again, R.id.tilName)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void emptyFieldsAndADifferentRepeatAreRefusedLocally() {
        // An empty name is refused before any request, so the error and the toast are there at
        // once, without waiting.
        SignUpActivity activity = fill("", "pw", "pw");
        assertEquals("请输入用户名", error(activity, R.id.tilName));
        assertEquals(activity.getString(R.string.pls_edit_first), ShadowToast.getTextOfLatestToast());

        // Passwords that differ only in case count as different.
        activity = fill("someone", "pw", "pW");
        assertEquals("两次输入密码不一样", error(activity, R.id.tilRePassword));
        assertEquals(activity.getString(R.string.pls_edit_first), ShadowToast.getTextOfLatestToast());
        // nothing was sent: the name is still free
        activity = fill("someone", "pw", "pw");
        until(activity::isFinishing);
    }
}
