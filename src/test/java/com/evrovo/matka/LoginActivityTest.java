/*
 * Runs LoginActivity against ApiStandIn, which is reset before each test. submit builds the
 * screen, fills both fields and presses login. waitUntil polls the main looper because the login
 * reply arrives later, not during the click. MPinActivityTest reuses the static helpers, calling
 * loginAs to get a stored session without opening this screen.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evrovo.matka.standin.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The login screen against the API stand-in: a good login stores the session and opens Home; an
 * empty field or refused login shows a message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The 10 ms sleep between idles gives work outside the main looper time to post its
        // result.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a message if the rounds run out before the condition holds.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Logs in on the stand-in and stores the session as the login screen does. */
    static void loginAs(String mobile, String password) throws Exception {
        // ServiceTestSupport.ok runs the login call and gives back its reply, from which only the
        // session token is kept. The user id "1" and the name "Player" are fixed values.
        String session = ServiceTestSupport.ok(r -> ApiService.getInstance(RuntimeEnvironment.getApplication())
                .login(mobile, password, "", "test", r)).getString("session");
        AuthManager.getInstance(RuntimeEnvironment.getApplication()).saveSession(session, "1", "Player", mobile, false);
    }

    private LoginActivity submit(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile_edittext)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password_edittext)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity activity = submit("9876543210", "demo1234");
        waitUntil(activity::isFinishing);

        AuthManager auth = AuthManager.getInstance(activity);
        // Both must hold, a stored session that is still valid, and the name comes from the server
        // reply since no name field is filled.
        assertTrue(auth.isLoggedIn() && auth.isSessionValid());
        assertEquals("Demo Player", auth.getUserName());
        assertEquals("9876543210", auth.getMobileNumber());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyFieldOrRefusedLoginShowsAMessage() throws Exception {
        int requests = ApiStandIn.requestCount;
        LoginActivity activity = submit("9876543210", "");
        assertEquals(activity.getString(R.string.login_fill_fields), ShadowToast.getTextOfLatestToast());
        // An empty password is refused on the device, so no request reaches ApiStandIn and its
        // count is unchanged.
        assertEquals(requests, ApiStandIn.requestCount);

        Activity refused = submit("9876543210", "wrong");
        // A wrong password is only refused by the server, so the test waits for its toast; nothing
        // is stored and the screen stays open.
        waitUntil(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AuthManager.getInstance(refused).isLoggedIn());
        assertFalse(refused.isFinishing());
    }
}
