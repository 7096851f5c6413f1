/*
 * Drives LoginActivity against the running service. logIn opens a fresh screen, fills both fields
 * and clicks the button. The tests check that a wrong password shows the service's message and
 * stores nothing, that the right one stores the user and finishes, and that a blank password is
 * refused before any request.
 */
package com.obberel.mianshipailei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.pojo.User;
import com.obberel.mianshipailei.util.data.sp.SPManager;
import com.obberel.mianshipailei.util.http.HttpServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    private LoginActivity logIn(String name, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.tilName, name);
        type(activity, R.id.tilPassword, password);
        activity.findViewById(R.id.btnLogIn).performClick();
        return activity;
    }

    @Test
    public void aWrongPasswordToastsTheServiceMessageAndTheRightOneStoresTheUser() {
        User user = new User();
        user.setName("member");
        user.setPassword("right");
        // Creates the account directly through the service and waits for the answer, so the
        // log-ins below have a known account.
        HttpServiceFactory.getInstance().userService().create(user).blockingFirst();

        LoginActivity activity = logIn("member", "wrong");
        // Waiting for the toast text shows that the error answer has been delivered before the
        // test checks that nothing changed.
        until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(new SPManager(activity).getUser());

        LoginActivity again = logIn("member", "right");
        until(again::isFinishing);
        assertEquals("member", new SPManager(again).getUser().getName());
    }

    @Test
    public void emptyFieldsAreRefusedLocally() {
        // A password of one space is expected to be refused locally, with a toast and an error on
        // the password field.
        LoginActivity activity = logIn("member", " ");
        assertEquals(activity.getString(R.string.pls_edit_first), ShadowToast.getTextOfLatestToast());
        assertEquals("请输入密码", error(activity, R.id.tilPassword));
    }
}
