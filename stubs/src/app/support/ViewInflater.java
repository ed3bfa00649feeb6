package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the library's inflate shortcut: inflates a layout with the LayoutInflater of the
 * given view's context.
 */
public final class ViewInflater {

    private ViewInflater() {}

    /** Inflates layoutRes with contextView's context into root, attached when attachToRoot. */
    public static View inflate(View contextView, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
