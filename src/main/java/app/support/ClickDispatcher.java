/*
 * Routes a view click to one of four static handlers on SingleAnkActivity, passing along the
 * activity and the clicked view. The handler is picked by the action code fixed at construction.
 */
package app.support;

import android.view.View;

import com.evrovo.matka.SingleAnkActivity;

public final class ClickDispatcher implements View.OnClickListener {

    public final int action;
    public final SingleAnkActivity activity;

    public ClickDispatcher(final SingleAnkActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Codes 0, 1 and 2 each pick their own handler. Any other value, negatives included, falls
        // through to onDefaultClick, so no code leaves a click unhandled.
        switch (this.action) {
            case 0:
                SingleAnkActivity.onFirstClick(this.activity, v);
                return;

            case 1:
                SingleAnkActivity.onSecondClick(this.activity, v);
                return;

            case 2:
                SingleAnkActivity.onThirdClick(this.activity, v);
                return;

            default:
                SingleAnkActivity.onDefaultClick(this.activity, v);
                return;
        }
    }
}
