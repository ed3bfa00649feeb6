/*
 * Posted by Home2DataCallback.onError after it has checked that the swipe layout exists. On the UI
 * thread it clears the refresh indicator and stops the refresh animation.
 */
package com.evrovo.matka;

/**
 * Stop refresh on error
 */
class StopRefreshOnErrorRunnable implements Runnable {
    public final Home2DataCallback home2DataCallback;
    
    public StopRefreshOnErrorRunnable(Home2DataCallback home2DataCallback) {
        this.home2DataCallback = home2DataCallback;
    }
    
    @Override
    public void run() {
        HomeActivity activity = home2DataCallback.homeActivity;
        HomeActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
        HomeActivity.invokeStopRefreshAnimation(activity);
    }

}
