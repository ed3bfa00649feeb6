/*
 * Routes a view click to one of eight activity-specific static handlers, picked by an integer
 * action code that is fixed at construction. On each click the stored activity is cast to the
 * class that owns the chosen handler, and the game id and clicked view are passed along. The
 * action code and the activity's real class must agree, or the cast throws ClassCastException at
 * click time.
 */
package app.support;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evrovo.matka.BidHistoryActivity;
import com.evrovo.matka.DoublePanaBulkActivity;
import com.evrovo.matka.JackpotBidHistoryActivity;
import com.evrovo.matka.PassbookActivity;
import com.evrovo.matka.SinglePanaBulkActivity;
import com.evrovo.matka.StarlineBidHistoryActivity;
import com.evrovo.matka.StarlineWinHistoryActivity;
import com.evrovo.matka.WinHistoryActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final int gameId;
    public final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity appCompatActivity, int gameId, int action) {
        this.action = action;
        this.activity = appCompatActivity;
        this.gameId = gameId;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 6 each pick their own handler. Any other value, negative ones included, falls
        // to the win-history handler, so 7 and 42 behave the same.
        switch (action) {
            case 0:
                BidHistoryActivity.onEntryClick((BidHistoryActivity) this.activity, gameId, view);
                break;
            case 1:
                DoublePanaBulkActivity.onEntryClick((DoublePanaBulkActivity) this.activity, gameId, view);
                break;
            case 2:
                JackpotBidHistoryActivity.onEntryClick((JackpotBidHistoryActivity) this.activity, gameId, view);
                break;
            case 3:
                PassbookActivity.onEntryClick((PassbookActivity) this.activity, gameId, view);
                break;
            case 4:
                SinglePanaBulkActivity.onEntryClick((SinglePanaBulkActivity) this.activity, gameId, view);
                break;
            case 5:
                StarlineBidHistoryActivity.onEntryClick((StarlineBidHistoryActivity) this.activity, gameId, view);
                break;
            case 6:
                StarlineWinHistoryActivity.onEntryClick((StarlineWinHistoryActivity) this.activity, gameId, view);
                break;
            default:
                WinHistoryActivity.onEntryClick((WinHistoryActivity) this.activity, gameId, view);
        }
    }
}
