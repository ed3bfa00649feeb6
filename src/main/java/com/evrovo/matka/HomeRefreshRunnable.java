/*
 * Runs on the UI thread after Home2DataCallback has stored home2 data in AppConfig. It redraws the
 * home2 sections and the WhatsApp number, then clears the loading overlay, the swipe refresh
 * indicator and the refresh animation, in that order. The loading helper and swipe layout are
 * null-checked; the stop-animation call is not.
 */
package com.evrovo.matka;

/**
 * Update UI on main thread after home2 data processed
 */
class HomeRefreshRunnable implements Runnable {
    public final Home2DataCallback home2DataCallback;
    
    public HomeRefreshRunnable(Home2DataCallback home2DataCallback) {
        this.home2DataCallback = home2DataCallback;
    }
    
    @Override
    public void run() {
        Home2DataCallback callback = home2DataCallback;
        
        HomeActivity.invokeUpdateHome2UI(callback.homeActivity);
        HomeActivity.invokeUpdateWhatsappNumberDisplay(callback.homeActivity);
        if (HomeActivity.getLoadingHelper(callback.homeActivity) != null) {
            HomeActivity.getLoadingHelper(callback.homeActivity).dismissOverlay();
        }
        if (HomeActivity.getSwipeRefreshLayout(callback.homeActivity) != null) {
            HomeActivity.getSwipeRefreshLayout(callback.homeActivity).setRefreshing(false);
        }
        HomeActivity.invokeStopRefreshAnimation(callback.homeActivity);
    }

}
