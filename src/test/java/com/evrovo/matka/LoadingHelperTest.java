/*
 * Walks one LoadingHelper through its whole life on a SettingsActivity. Creation attaches a hidden
 * overlay to the content view, and showOverlay makes it visible with or without progress text. The
 * IfShown setters change text only while it is visible, dismissOverlay hides it, and detach
 * removes it from the view tree. Every check follows an idle of the main looper, so any work the
 * helper posts has run by then.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingHelperTest {

    @Test
    public void overlayShowsUpdatesHidesAndDetaches() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoadingHelper helper = new LoadingHelper(activity);
        View overlay = helper.overlayView;
        assertSame(activity.findViewById(android.R.id.content), overlay.getParent());
        // The overlay starts attached but hidden, so it can be shown later without being added
        // again.
        assertEquals(View.GONE, overlay.getVisibility());

        // Called while the overlay is hidden, this message is dropped; the later show sets its own
        // text.
        helper.setMessageIfShown("early");
        helper.showOverlay("Loading home", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isVisible());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Loading home", helper.loadingText.getText().toString());
        assertEquals(View.VISIBLE, helper.progressText.getVisibility());

        helper.setMessageIfShown("Still loading");
        helper.setProgressTextIfShown("50%");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Still loading", helper.loadingText.getText().toString());
        assertEquals("50%", helper.progressText.getText().toString());

        // Showing again while visible replaces the text, and a false flag hides the progress text.
        helper.showOverlay("Again", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, helper.progressText.getVisibility());

        helper.dismissOverlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isVisible());
        assertEquals(View.GONE, overlay.getVisibility());
        // After dismiss this setter is ignored, so the text stays "Again".
        helper.setMessageIfShown("late");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Again", helper.loadingText.getText().toString());

        helper.showOverlay("shown at teardown", false);
        shadowOf(Looper.getMainLooper()).idle();
        // detach takes the overlay off its parent; afterwards every call is ignored and
        // showOverlay no longer makes it visible.
        helper.detach();
        assertNull(overlay.getParent());
        helper.setMessageIfShown("late");
        helper.setProgressTextIfShown("late");
        helper.showOverlay("after detach", false);
        assertFalse(helper.isVisible());
    }
}
