package com.evrovo.matka;

/**
 * Handle config error - load latest news anyway
 */
class ConfigErrorRunnable implements Runnable {
    public final AppConfigCallback appConfigCallback;
    
    public ConfigErrorRunnable(AppConfigCallback appConfigCallback) {
        this.appConfigCallback = appConfigCallback;
    }
    
    @Override
    public void run() {
        // Even on error, load latest news
        HomeActivity.invokeLoadLatestNews(appConfigCallback.homeActivity);
    }

}
