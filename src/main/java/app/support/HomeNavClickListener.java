/*
 * Dispatches a bottom bar click to one of HomeActivity's static entry points, passing the activity
 * and the clicked view. One class serves all five items, which are told apart by the code stored
 * at construction.
 */
package app.support;

import android.view.View;

import com.evrovo.matka.HomeActivity;

/**
 * Click listener for the home screen's bottom bar; the code picks the item:
 * 0 chart, 1 my bids, 2 funds, 3 passbook, 4 home (scrolls to the top).
 */
public final class HomeNavClickListener implements View.OnClickListener {
    private final HomeActivity activity;
    private final int code;

    public HomeNavClickListener(HomeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // An out-of-range code such as 5 is caught here, when the item is clicked, not when the
        // listener is made.
        switch (code) {
            case 0: HomeActivity.invokeOpenMarketChartFromBottomNav(activity, v); break;
            case 1: HomeActivity.invokeOpenMyBids(activity, v); break;
            case 2: HomeActivity.invokeOpenFunds(activity, v); break;
            case 3: HomeActivity.invokeOpenPassbookAndFinish(activity, v); break;
            case 4: HomeActivity.invokeScrollToTop(activity, v); break;
            default: throw new IllegalArgumentException("Unknown bottom bar item " + code);
        }
    }
}
