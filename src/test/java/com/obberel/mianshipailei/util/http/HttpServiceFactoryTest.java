/*
 * Calls the app's UserService against the local in-memory service. It checks a name before and
 * after creating that user, then tries a login with a wrong password.
 */
package com.obberel.mianshipailei.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.httpservice.UserService;
import com.obberel.mianshipailei.pojo.User;

import org.junit.Test;

public class HttpServiceFactoryTest extends AppTest {

    @Test
    public void nameCheckAndFailureEnvelopeGoThroughTheService() {
        UserService users = HttpServiceFactory.getInstance().userService();
        // BASE_URL points at the loopback address, not a remote host.
        assertTrue(HttpServiceFactory.BASE_URL.startsWith("http://127.0.0.1:"));
        User user = new User();
        user.setName("round trip");
        user.setPassword("secret");
        // blockingFirst waits on this thread for the single reply, and getData is the envelope's
        // data.
        assertEquals(false, users.isNameExist("round trip").blockingFirst().getData());
        users.create(user).blockingFirst();
        // The space in the name must survive path encoding for the check to find the stored user.
        assertEquals(true, users.isNameExist("round trip").blockingFirst().getData());

        user.setPassword("wrong");
        try {
            // A code-400 envelope reaches the caller as a ResultException carrying the envelope's
            // message, not as data.
            users.login(user).blockingFirst();
            fail("a wrong password logged in");
        } catch (ResultException e) {
            assertEquals("用户名或密码错误", e.getMessage());
        }
    }
}
