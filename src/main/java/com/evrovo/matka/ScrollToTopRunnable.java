package com.evrovo.matka;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Scrolls the list to the top, then re-checks and hides the button after a short delay
 */
class ScrollToTopRunnable implements Runnable {
    public final HomeActivity homeActivity;
    
    public ScrollToTopRunnable(HomeActivity activity) {
        this.homeActivity = activity;
    }
    
    @Override
    public void run() {
        HomeActivity activity = homeActivity;
        // The cast throws if the recycler uses a non-linear layout manager. A missing manager
        // simply does nothing.
        LinearLayoutManager layoutManager = (LinearLayoutManager) HomeActivity.getMarketResultsRecycler(activity).getLayoutManager();
        if (layoutManager != null) {
            // Scroll to exact position 0 with 0 offset immediately
            // Using scrollToPositionWithOffset goes to the very top, not just smooth scroll
            layoutManager.scrollToPositionWithOffset(0, 0);
            
            // Ensure scroll is completed - also call scrollToPosition as backup
            HomeActivity.getMarketResultsRecycler(activity).scrollToPosition(0);
            
            // Also ensure bottom navigation is visible
            HomeActivity.getMarketResultsRecycler(activity).postDelayed(
                new ScrollTopAndHideRunnable(this, layoutManager), 200);
        }
    }

}
