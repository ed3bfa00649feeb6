package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx.viewbinding's ViewBindings (not served on Maven Central): finds a view by
 * id among the root's descendants, not the root itself.
 */
public final class ViewBindings {

    private ViewBindings() {}

    /** Returns the first descendant of rootView with the id, or null when there is none. */
    public static View findChildViewById(View rootView, int id) {
        // Returns a plain View here, whereas the androidx method is generic (<T extends View> T),
        // so callers of this stub must cast the result.
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
