/*
 * Handles the confirm and cancel choices of the logout dialog that LogoutDialogRunnable shows. On
 * confirm it clears stored auth through AuthManager, starts LoginActivity as a fresh task,
 * finishes the home activity and shows a success toast; cancel does nothing.
 */
package com.evrovo.matka;

import android.content.Intent;

/**
 * Dialog listener for logout confirmation
 */
class LogoutConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    public final LogoutDialogRunnable logoutDialogRunnable;
    
    public LogoutConfirmListener(LogoutDialogRunnable logoutDialogRunnable) {
        this.logoutDialogRunnable = logoutDialogRunnable;
    }
    
    @Override
    public void onConfirm() {
        HomeActivity activity = logoutDialogRunnable.homeActivity;
        
        // Clear auth via AuthManager
        AuthManager.getInstance(activity).clearAuth();
        
        // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back from the
        // login screen cannot return to the home screen.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // The toast is requested after finish(), still using the finishing activity as its
        // context.
        HomeActivity.invokeShowToast(activity, activity.getString(R.string.logout_successful));
    }
    
    @Override
    public void onCancel() {
        // User cancelled, do nothing
    }

}
