/*
 * Saves a local PIN through AuthManager, then types first a wrong PIN and then the right one into
 * the lock screen and taps unlock. For each attempt it checks the toast, the passed flag kept by
 * AppConfig and which activity starts.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The M-PIN lock: a wrong PIN is refused with a message, the saved PIN passes the lock and
 * returns to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class MpinLockActivityTest {

    @Test
    public void onlyTheSavedPinPassesTheLock() {
        MpinLockActivity activity = Robolectric.buildActivity(MpinLockActivity.class).setup().get();
        // The PIN is saved after the activity is set up, so the lock must read the saved PIN when
        // unlock is tapped, not when the screen is created.
        AuthManager.getInstance(activity).saveLocalPin("1234");
        EditText pin = activity.findViewById(R.id.lock_pin_edittext);

        pin.setText("9999");
        activity.findViewById(R.id.unlock_button).performClick();
        assertEquals(activity.getString(R.string.mpin_lock_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getInstance(activity).isMpinLockPassed());
        assertNull(shadowOf(activity).getNextStartedActivity());

        pin.setText("1234");
        activity.findViewById(R.id.unlock_button).performClick();
        assertTrue(AppConfig.getInstance(activity).isMpinLockPassed());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // On success the lock finishes itself, so it is not left in the back stack under Home.
        assertTrue(activity.isFinishing());
    }
}
