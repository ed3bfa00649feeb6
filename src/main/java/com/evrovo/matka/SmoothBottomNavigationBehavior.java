/*
 * CoordinatorLayout calls onStartNestedScroll to opt this behavior into vertical scrolls only,
 * then calls onNestedPreScroll for each scroll step. The bar's translationY is the only state,
 * with 0 meaning shown. The static show, also reachable as showBottomNavigation, uses the same 200
 * ms slide.
 */
package com.evrovo.matka;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides the bottom bar it is attached to out of view while the content scrolls down and back
 * while it scrolls up; show brings it back at once from code.
 */
public class SmoothBottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {
    private static final int DURATION_MS = 200;

    public SmoothBottomNavigationBehavior() {
    }

    /**
     * This constructor lets the behavior be set from layout XML attributes.
     */
    public SmoothBottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the bar back to its place. */
    public static void show(View bottomNav) {
        // Cancels a running hide first, so it can't finish after this call and leave the bar
        // off-screen.
        bottomNav.animate().cancel();
        bottomNav.animate().translationY(0f).setDuration(DURATION_MS).start();
    }

    public static void showBottomNavigation(View bottomNav) {
        show(bottomNav);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTarget, View target, int axes, int type) {
        // Uses exact equality, so a scroll flagged for both axes at once is not tracked.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        // Hides only from fully shown and shows only when the bar has moved, so steps during an
        // animation don't restart it. Nothing is written to consumed, so the content scrolls
        // normally. For example, a bar 56 px tall moves to translationY 56, just below its place.
        if (dy > 0 && child.getTranslationY() == 0f) {
            child.animate().translationY(child.getHeight()).setDuration(DURATION_MS).start();
        } else if (dy < 0 && child.getTranslationY() != 0f) {
            show(child);
        }
    }
}
