/*
 * Tests MPinActivity with a session made by LoginActivityTest.loginAs against ApiStandIn. open()
 * waits for the status text, which fills once the PIN status check answers. The tests then type
 * into the three PIN fields through enter and press set or update. Results are read from toasts,
 * AuthManager's local PIN check, ApiStandIn's last path and body, and its request count. The count
 * shows whether a check stopped a request before it was sent.
 */
package com.evrovo.matka;

import static com.evrovo.matka.LoginActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovo.matka.standin.ApiStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The M-PIN screen against the API stand-in: status from the server, set and update with their
 * checks, the offline save, visibility toggles and the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MPinActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
    }

    /** Opens the screen and waits for the status check to show its result. */
    private MPinActivity open() throws InterruptedException {
        MPinActivity activity = Robolectric.buildActivity(MPinActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.pin_status_text);
        // The status text starts empty and is filled when the check answers, so any text marks the
        // check as done.
        waitUntil(() -> status.getText().length() > 0);
        return activity;
    }

    private static void enter(MPinActivity activity, String current, String pin, String confirm) {
        ((EditText) activity.findViewById(R.id.current_pin_edittext)).setText(current);
        ((EditText) activity.findViewById(R.id.new_pin_edittext)).setText(pin);
        ((EditText) activity.findViewById(R.id.confirm_pin_edittext)).setText(confirm);
    }

    private static void assertStatus(MPinActivity activity, int text) {
        assertEquals(activity.getString(text), ((TextView) activity.findViewById(R.id.pin_status_text)).getText().toString());
    }

    @Test
    public void setsAPinOnTheServerAndOnTheDevice() throws Exception {
        LoginActivityTest.loginAs("9876543210", "demo1234");
        MPinActivity activity = open();
        // This user has no PIN, so only the set button shows and the update fields stay hidden.
        assertStatus(activity, R.string.mpin_not_set);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_pin_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.update_pin_container).getVisibility());

        enter(activity, "", "1357", "1357");
        activity.findViewById(R.id.set_pin_button).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(activity.getString(R.string.mpin_set_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(AuthManager.getInstance(activity).verifyLocalPin("1357"));
        // The new PIN goes to the home endpoint as the mpin field of the JSON body, and is also
        // saved for the local check.
        assertEquals("/api2/home", ApiStandIn.lastPath);
        assertEquals("1357", new JSONObject(ApiStandIn.lastBody).getString("mpin"));
    }

    @Test
    public void updateChecksEachFieldThenUpdatesThePin() throws Exception {
        LoginActivityTest.loginAs("9123456780", "second99");
        MPinActivity activity = open();
        // The server's PIN is shown as set and saved on the device
        assertStatus(activity, R.string.mpin_currently_set);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.current_pin_edittext).getVisibility());
        // The second user already has 4321 on the server, and loading the status stores it on the
        // device.
        assertTrue(AuthManager.getInstance(activity).verifyLocalPin("4321"));

        int requests = ApiStandIn.requestCount;
        // Each row holds current, new and confirm values and the name of the string resource the
        // toast must show. The cases are blank fields, a non-digit, a mismatch, then a wrong
        // current PIN, each caught before any request.
        String[][] refused = {
                {"4321", "", "", "please_fill_all_fields"},
                {"4321", "12a4", "12a4", "mpin_must_be_4_digits"},
                {"4321", "1234", "1235", "new_pins_do_not_match"},
                {"0000", "1234", "1234", "current_pin_incorrect"}};
        for (String[] c : refused) {
            enter(activity, c[0], c[1], c[2]);
            activity.findViewById(R.id.update_pin_button).performClick();
            // Resource names become ids at run time, so the table can hold plain strings.
            int id = activity.getResources().getIdentifier(c[3], "string", activity.getPackageName());
            assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // None of the four refusals sent a request, and the screen stays open for another try.
        assertEquals(requests, ApiStandIn.requestCount);
        assertFalse(activity.isFinishing());

        enter(activity, "4321", "2468", "2468");
        activity.findViewById(R.id.update_pin_button).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.mpin_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(AuthManager.getInstance(activity).verifyLocalPin("2468"));
        assertEquals("2468", new JSONObject(ApiStandIn.lastBody).getString("mpin"));
    }

    @Test
    public void offlineTheSetPinIsSavedOnTheDevice() throws Exception {
        LoginActivityTest.loginAs("9876543210", "demo1234");
        // Network access is switched off through ServiceTestSupport before the screen opens, so
        // the status still reads not set without a server answer.
        ServiceTestSupport.network(org.robolectric.RuntimeEnvironment.getApplication(), false, false);
        int requests = ApiStandIn.requestCount;
        MPinActivity activity = open();
        assertStatus(activity, R.string.mpin_not_set);

        enter(activity, "", "1357", "1358");
        activity.findViewById(R.id.set_pin_button).performClick();
        // The offline path keeps the mismatch check but shows pins_do_not_match rather than
        // new_pins_do_not_match.
        assertEquals(activity.getString(R.string.pins_do_not_match), ShadowToast.getTextOfLatestToast());

        enter(activity, "", "1357", "1357");
        activity.findViewById(R.id.set_pin_button).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.mpin_set_successfully_offline), ShadowToast.getTextOfLatestToast());
        assertTrue(AuthManager.getInstance(activity).verifyLocalPin("1357"));
        // Offline, no request was made at all, including the status check.
        assertEquals(requests, ApiStandIn.requestCount);
    }

    @Test
    public void togglesShowThePinAndTheBottomBarNavigates() throws Exception {
        LoginActivityTest.loginAs("9876543210", "demo1234");
        MPinActivity activity = open();
        EditText pin = activity.findViewById(R.id.new_pin_edittext);
        activity.findViewById(R.id.new_pin_visibility_toggle).performClick();
        // One tap shows the digits as a plain number field; a second tap restores the password
        // variation.
        assertEquals(InputType.TYPE_CLASS_NUMBER, pin.getInputType());
        activity.findViewById(R.id.new_pin_visibility_toggle).performClick();
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, pin.getInputType());

        activity.findViewById(R.id.nav_fund).performClick();
        assertEquals(FundsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The bottom-bar fund item opens FundsActivity and finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
