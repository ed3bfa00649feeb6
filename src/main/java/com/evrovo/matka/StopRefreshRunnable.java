/*
 * Posted by Home2DataCallback when the user is blocked. It clears only the swipe refresh indicator
 * and, unlike the error runnable, leaves the refresh animation alone.
 */
package com.evrovo.matka;

/**
 * Stop refresh when user is blocked
 */
class StopRefreshRunnable implements Runnable {
    public final Home2DataCallback home2DataCallback;
    
    public StopRefreshRunnable(Home2DataCallback home2DataCallback) {
        this.home2DataCallback = home2DataCallback;
    }
    
    @Override
    public void run() {
        HomeActivity.getSwipeRefreshLayout(home2DataCallback.homeActivity).setRefreshing(false);
    }

}
