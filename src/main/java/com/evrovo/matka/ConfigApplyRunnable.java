package com.evrovo.matka;

/**
 * Apply config on UI thread after runOnUiThread
 */
class ConfigApplyRunnable implements Runnable {
    public final AppConfigCallback appConfigCallback;
    /**
     * True when the server sent no config data and the cached settings were kept.
     */
    public final boolean hashMatched;
    
    public ConfigApplyRunnable(AppConfigCallback appConfigCallback, boolean hashMatched) {
        this.appConfigCallback = appConfigCallback;
        this.hashMatched = hashMatched;
    }
    
    @Override
    public void run() {
        HomeActivity activity = appConfigCallback.homeActivity;
        
        // Load latest news after config is loaded
        HomeActivity.invokeLoadLatestNews(activity);
        
        HomeActivity.invokeUpdateWhatsappNumberDisplay(activity);
        // Game visibility and timing are recomputed only when a full config arrived. News and the
        // number display are always refreshed.
        if (!hashMatched) {
            // Only update game visibility/timing if this was the first time or hash mismatch (full update)
            HomeActivity.invokeUpdateGameVisibility(activity);
        }
    }

}
