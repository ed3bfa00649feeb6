/*
 * Runs ApiService under Robolectric against ApiStandIn, which records the last path, body and
 * session header it received. The tests cover login and getHome with their headers and body, and
 * the get_config hash round trip through AppConfig. They also cover the clearing of a session the
 * server rejects, and how handleApiError ranks SSL failures, server messages and the caller's
 * default text. ServiceTestSupport.ok and fails run one call and return its success JSON or its
 * error text.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.evrovo.matka.standin.ApiStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLHandshakeException;

/**
 * ApiService against the API stand-in: requests, the session check and the error texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private Application app;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        // ApiStandIn's recorded fields are static, so they are reset before each test to keep one
        // test's last request from leaking into the next.
        ApiStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        api = ApiService.getInstance(app);
    }

    private JSONObject login() throws InterruptedException {
        // Every test that needs a real session gets it through this login with fixed credentials.
        return ServiceTestSupport.ok(r -> api.login("9876543210", "demo1234", "push-token", "test device", r));
    }

    @Test
    public void callsPostToTheServerWithBodyAndSessionHeader() throws Exception {
        JSONObject login = login();
        assertTrue(login.getBoolean("success"));
        assertEquals("/api2/login", ApiStandIn.lastPath);
        // Login must go out without a session header.
        assertNull(ApiStandIn.lastSessionHeader);
        String token = login.getString("session");

        // getHome: the session goes in the header too, and the M-PIN in the body is stored
        JSONObject home = ServiceTestSupport.ok(r -> api.getHome(token, "2468", 0, 0.0, r));
        assertEquals(token, ApiStandIn.lastSessionHeader);
        assertEquals("2468", new JSONObject(ApiStandIn.lastBody).getString("mpin"));
        assertTrue(home.getBoolean("mpin_set"));
        assertEquals(1250.75, home.getDouble("wallet"), 0.001);

        // get_config: settings with their hash, then the hash alone; the cache keeps the settings
        AppConfig config = AppConfig.getInstance(app);
        // The first get_config call passes a null hash, so the reply carries the settings and a
        // hash, and applyConfigResponse stores both.
        config.applyConfigResponse(ServiceTestSupport.ok(r -> api.getConfig(1, null, r)));
        String hash = config.getConfigHash();
        JSONObject again = ServiceTestSupport.ok(r -> api.getConfig(1, hash, r));
        // Sending the stored hash back yields a reply without data. Applying it must keep the hash
        // and the cached settings, as the asserts that follow check.
        assertFalse(again.has("data"));
        config.applyConfigResponse(again);
        assertEquals(hash, config.getConfigHash());
        assertEquals("1", config.getStarlineEnabled());
        assertEquals("Welcome bonus on your first deposit.", config.getLatestNews());
    }

    @Test
    public void sessionCheckedCallsClearAnExpiredSessionAndReportIt() throws Exception {
        AuthManager auth = AuthManager.getInstance(app);
        auth.saveSession("unknown-token", "1", "Demo Player", "9876543210", false);
        // getHomeData is session-checked: a token the server rejects yields the expiry text and
        // clears AuthManager's session.
        String error = ServiceTestSupport.fails(r -> api.getHomeData("unknown-token", r));
        assertEquals("Session expired. Please login again.", error);
        assertFalse(auth.isLoggedIn());
        // Reading user_session directly checks that the stored token itself is gone.
        assertNull(app.getSharedPreferences("user_session", 0).getString("session_token", null));

        // A session the server knows passes the check
        String token = login().getString("session");
        // The fresh token is saved first, so there is a logged-in state that the passing check
        // must leave intact.
        auth.saveSession(token, "1", "Demo Player", "9876543210", false);
        assertTrue(ServiceTestSupport.ok(r -> api.getHomeData(token, r)).getBoolean("success"));
        assertTrue(auth.isLoggedIn());
    }

    @Test
    public void errorsAreMappedAsEachMethodSays() throws Exception {
        // handleApiError: the server's message of a refused request
        assertEquals("Mobile number and password are required",
                ServiceTestSupport.fails(r -> api.login("9876543210", "", null, null, r)));
        // a path the server does not serve: the method's prefixed text
        assertTrue(ServiceTestSupport.fails(r -> api.getMpinStatus("t", r)).startsWith("M-PIN status failed: "));

        // handleApiError's order: SSL text first, then the server's message, then the default
        Method handle = ApiService.class.getDeclaredMethod("handleApiError", VolleyError.class, String.class);
        // handleApiError is private, so it is called through reflection with a VolleyError and the
        // default text.
        handle.setAccessible(true);
        // The reply body carries msg, the field the server's message is taken from in the cases
        // below.
        NetworkResponse reply = new NetworkResponse("{\"msg\":\"Blocked\"}".getBytes(StandardCharsets.UTF_8));
        VolleyError ssl = new VolleyError(reply);
        // An SSLHandshakeException cause ranks above the body's msg, so the connection-security
        // text comes back even though Blocked is available.
        ssl.initCause(new SSLHandshakeException("bad certificate"));
        assertEquals("Connection security error. Please check your internet connection and try again.",
                handle.invoke(api, ssl, "Login failed"));
        assertEquals("Blocked", handle.invoke(api, new VolleyError(reply), "Login failed"));
        // A VolleyError built from a plain message has no network response, so the default text
        // passed in is returned.
        assertEquals("Login failed", handle.invoke(api, new VolleyError("timeout"), "Login failed"));
    }
}
