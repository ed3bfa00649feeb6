/*
 * Tests HomeBinding against the activity_home layout. inflate must yield a binding whose root is
 * the drawer_layout view. bind on a tree that lacks a required view must fail with a
 * NullPointerException naming the missing id.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovo.matka.R;
import com.evrovo.matka.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeBindingTest {

    @Test
    public void inflatesActivityHomeWithDrawerRoot() {
        // The activity serves only as the context for LayoutInflater.
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        HomeBinding binding = HomeBinding.inflate(LayoutInflater.from(activity));
        assertEquals(R.id.drawer_layout, binding.getRoot().getId());
        // getRoot and getRootView must return the very same view object.
        assertSame(binding.getRoot(), binding.getRootView());
    }

    @Test
    public void missingViewNamesItsId() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_home, null);
        View deposit = root.findViewById(R.id.btn_deposit);
        ((ViewGroup) deposit.getParent()).removeView(deposit);
        try {
            HomeBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            // The message gives the full resource name in package:id/name form, not the numeric
            // id.
            assertEquals("Missing required view with ID: com.evrovo.matka:id/btn_deposit", e.getMessage());
        }
    }
}
