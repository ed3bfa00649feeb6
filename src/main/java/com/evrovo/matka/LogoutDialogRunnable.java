/*
 * Shows the logout confirmation dialog with the logout title and confirmation message. It attaches
 * a LogoutConfirmListener, which reads homeActivity back through this runnable when the user
 * confirms.
 */
package com.evrovo.matka;

import android.util.Log;

/**
 * Shows logout confirmation dialog
 */
class LogoutDialogRunnable implements Runnable {
    public final HomeActivity homeActivity;
    
    public LogoutDialogRunnable(HomeActivity activity) {
        this.homeActivity = activity;
    }
    
    @Override
    public void run() {
        HomeActivity activity = homeActivity;
        try {
            // Check if activity is valid before showing dialog
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                ConfirmDialog dialog = new ConfirmDialog(
                    activity,
                    activity.getString(R.string.logout),
                    activity.getString(R.string.logout_confirmation),
                    new LogoutConfirmListener(this)
                );
                dialog.show();
            } else {
                Log.e("HomeActivity", "Cannot show logout dialog - activity is finishing or destroyed");
            }
        } catch (Exception e) {
            Log.e("HomeActivity", "Error showing logout dialog", e);
        }
    }

}
