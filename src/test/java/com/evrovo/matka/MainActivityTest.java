/*
 * Drives MainActivity by selecting bottom-bar items and, after each one, checks through
 * assertShows that the navigation controller, the action bar title and the text of the shown
 * fragment agree. The selection order ends back on Home, so returning to the start destination is
 * covered too.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Checks that the destination shown is id, with title in the action bar and the fragment. */
    private static void assertShows(MainActivity activity, int id, String title) {
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main);
        // Three views of one state are compared: the controller's destination, the action bar, and
        // the primary navigation fragment of the host's child manager. That fragment's root view
        // must itself be the TextView holding the title, or the cast throws.
        assertEquals(id, nav.getCurrentDestination().getId());
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        TextView shown = (TextView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment().getView();
        assertEquals(title, shown.getText().toString());
    }

    @Test
    public void bottomBarSwitchesDestinationAndTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShows(activity, R.id.navigation_home, "Home");
        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        int[] ids = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_home};
        String[] titles = {"Dashboard", "Notifications", "Home"};
        for (int i = 0; i < ids.length; i++) {
            bar.setSelectedItemId(ids[i]);
            // Selecting an item leaves pending work on the main looper, so it is drained before
            // the checks read the new state.
            ShadowLooper.idleMainLooper();
            assertShows(activity, ids[i], titles[i]);
            assertEquals(ids[i], bar.getSelectedItemId());
        }
    }
}
