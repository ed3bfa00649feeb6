package app.support;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx.viewbinding.ViewBindings.findChildViewById under its renamed form: finds
 * a view by id among the root's descendants, not the root itself.
 */
public final class sa6 {

    private sa6() {}

    /** Returns the first descendant of rootView with the id, or null when there is none. */
    public static View a(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
