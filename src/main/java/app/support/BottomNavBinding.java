/*
 * Looks up the five TextView items of an already inflated bottom bar by id and keeps them as
 * public fields, so screens can wire clicks without repeated lookups. bind walks a fixed id array
 * and fails fast on the first absent item. It then hands the found views to the private
 * constructor in the same order, and getRootView returns the view that bind was given.
 */
package app.support;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.evrovo.matka.R;

/**
 * Binds the views of R.layout.bottom_nav, the bottom bar that screens include: its five items.
 */
public final class BottomNavBinding implements LayoutBinding {

    public final View root;
    public final TextView navChart;
    public final TextView navMyBid;
    public final TextView navHome;
    public final TextView navFund;
    public final TextView navPassbook;

    private BottomNavBinding(View root, TextView navChart, TextView navMyBid, TextView navHome,
            TextView navFund, TextView navPassbook) {
        this.root = root;
        this.navChart = navChart;
        this.navMyBid = navMyBid;
        this.navHome = navHome;
        this.navFund = navFund;
        this.navPassbook = navPassbook;
    }

    @Override
    public View getRootView() {
        return root;
    }

    /** Binds the bar's items; a missing one fails with the id's name, as HomeBinding does. */
    public static BottomNavBinding bind(View rootView) {
        // The order here is the constructor's order: index 0 chart, 1 my bid, 2 home, 3 fund, 4
        // passbook.
        int[] ids = {R.id.nav_chart, R.id.nav_my_bid, R.id.nav_home, R.id.nav_fund, R.id.nav_passbook};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches below rootView; a view found under the id that is not a
            // TextView fails the cast with ClassCastException.
            views[i] = (TextView) ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full package:type/entry name, ending for example in
                // id/nav_fund, so the message names the absent item.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new BottomNavBinding(rootView, views[0], views[1], views[2], views[3], views[4]);
    }
}
