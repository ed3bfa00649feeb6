/*
 * Gives the home screen one Runnable type for all its posted actions. run forwards the stored
 * activity to the static HomeActivity method that the construction-time code selects.
 */
package app.support;

import com.evrovo.matka.HomeActivity;

/**
 * One Runnable for the home screen's posted actions; the code picks the action:
 * 0 the home spotlight's "Got it" opens Starline, 1 rebinds the wallet text, 2 the menu guide's
 * "Got it" opens Starline, 3 a finished wallet refresh, 4 shows the guide from the menu,
 * 5 shows the guide on the home screen.
 */
public final class HomeRunnable implements Runnable {
    /**
     * Held strongly for as long as the Runnable itself is referenced, for example while it waits
     * to run.
     */
    private final HomeActivity activity;
    private final int code;

    public HomeRunnable(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        // The code is checked only when run executes, so a wrong code fails with
        // IllegalArgumentException where the Runnable runs, not where it was created.
        switch (code) {
            case 0: HomeActivity.invokeOpenStarlineFromHomeGuide(activity); break;
            case 1: HomeActivity.invokeRebindWalletAmount(activity); break;
            case 2: HomeActivity.invokeOpenStarlineFromMenuGuide(activity); break;
            case 3: HomeActivity.invokeOnWalletRefreshed(activity); break;
            case 4: HomeActivity.invokeShowStarlineGuideFromMenu(activity); break;
            case 5: HomeActivity.invokeShowStarlineGuideOnHome(activity); break;
            default: throw new IllegalArgumentException("Unknown home action " + code);
        }
    }
}
