/*
 * Wraps the inflated activity_main layout so that an activity can reach its bottom navigation view
 * as a field. inflate builds the view tree and looks the bar up once, and getRoot hands back the
 * tree for setContentView.
 */
package app.support;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovo.matka.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of the activity_main layout: its root and the bottom navigation bar.
 */
public final class ActivityMainBinding {
    private final View rootView;
    public final BottomNavigationView navView;

    private ActivityMainBinding(View rootView, BottomNavigationView navView) {
        this.rootView = rootView;
        this.navView = navView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root unattached; the
        // caller attaches it, for example with setContentView(getRoot()).
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // nav_view is looked up only inside the freshly inflated tree, once, at inflate time.
        return new ActivityMainBinding(root, root.findViewById(R.id.nav_view));
    }

    public View getRoot() {
        return rootView;
    }
}
