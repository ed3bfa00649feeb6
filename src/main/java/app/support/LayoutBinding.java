package app.support;

import android.view.View;

/**
 * A binding of one inflated layout: it holds the layout's views and hands out its root.
 */
public interface LayoutBinding {

    /** The root view of the bound layout. */
    View getRootView();
}
