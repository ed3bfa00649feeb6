package com.evrovo.matka;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Post-scroll finalize: verify scrolled and hide button
 */
class ScrollTopAndHideRunnable implements Runnable {
    public final ScrollToTopRunnable scrollToTopRunnable;
    public final LinearLayoutManager layoutManager;
    
    public ScrollTopAndHideRunnable(ScrollToTopRunnable runnable, LinearLayoutManager layoutManager) {
        this.scrollToTopRunnable = runnable;
        this.layoutManager = layoutManager;
    }
    
    @Override
    public void run() {
        // Runs 200 ms after the first jump. If layout had not settled, the list may not be at the
        // top yet, so it jumps once more. An empty list reports -1, which also triggers the jump.
        int currentFirstVisible = layoutManager.findFirstVisibleItemPosition();
        if (currentFirstVisible != 0) {
            // Still not at top, force scroll again
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        
        // Reset bottom navigation visibility if it's hidden
        HomeActivity activity = scrollToTopRunnable.homeActivity;
        View bottomNav = activity.findViewById(R.id.bottom_navigation);
        // Any non-zero translation means the bar is shifted off screen, fully or partly.
        if (bottomNav != null && bottomNav.getTranslationY() != 0) {
            SmoothBottomNavigationBehavior.show(bottomNav);
        }
        
        // Hide the button after scrolling to top if button still exists
        if (HomeActivity.getGoToTopButton(activity) != null) {
            HomeActivity.getGoToTopButton(activity).setVisibility(View.GONE);
        }
    }

}
