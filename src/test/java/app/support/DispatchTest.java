/*
 * Runs under Robolectric and checks three dispatch classes. ActivityClickListener picks a screen
 * by its code and casts its activity to that screen, ClickDispatcher forwards SingleAnkActivity
 * actions, and DepositDialogListener closes its dialog. Every handler reached through them must
 * toggle the clicked view's selected state.
 */
package app.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evrovo.matka.BidHistoryActivity;
import com.evrovo.matka.DepositActivity;
import com.evrovo.matka.DoublePanaBulkActivity;
import com.evrovo.matka.JackpotBidHistoryActivity;
import com.evrovo.matka.PassbookActivity;
import com.evrovo.matka.SingleAnkActivity;
import com.evrovo.matka.SinglePanaBulkActivity;
import com.evrovo.matka.StarlineBidHistoryActivity;
import com.evrovo.matka.StarlineWinHistoryActivity;
import com.evrovo.matka.WinHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    private static <T extends AppCompatActivity> T start(Class<T> screen) {
        // setup drives the activity through create, start and resume, so handlers see a fully
        // created screen.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks the listener twice: the view must turn selected, then back. */
    private static void assertToggles(View.OnClickListener listener, View view) {
        listener.onClick(view);
        assertTrue(view.isSelected());
        listener.onClick(view);
        assertFalse(view.isSelected());
    }

    @Test
    public void activityClickListenerReachesTheScreenOfItsCode() {
        Class<?>[] screens = {BidHistoryActivity.class, DoublePanaBulkActivity.class,
                JackpotBidHistoryActivity.class, PassbookActivity.class, SinglePanaBulkActivity.class,
                StarlineBidHistoryActivity.class, StarlineWinHistoryActivity.class, WinHistoryActivity.class};
        // Codes 0 to 7 index screens directly, and -1 is expected to land on WinHistoryActivity,
        // the same screen as code 7.
        int[] codes = {0, 1, 2, 3, 4, 5, 6, 7, -1};
        for (int code : codes) {
            Class<?> right = screens[code < 0 ? 7 : code];
            // The wrong screen is the next one round the array, so code 7 wraps to index 0 and -1
            // uses BidHistoryActivity; each always differs from the right one.
            Class<?> wrong = screens[code < 0 ? 0 : (code + 1) % screens.length];
            AppCompatActivity activity = start(right.asSubclass(AppCompatActivity.class));
            // The second argument stays 5 throughout; only the code varies.
            assertToggles(new ActivityClickListener(activity, 5, code), new View(activity));
            ActivityClickListener mismatched =
                    new ActivityClickListener(start(wrong.asSubclass(AppCompatActivity.class)), 5, code);
            // A listener built on an activity of another class must fail with ClassCastException
            // when clicked, which shows the code selects a cast to one specific screen.
            assertThrows(ClassCastException.class, () -> mismatched.onClick(new View(activity)));
        }
    }

    @Test
    public void clickDispatcherReachesSingleAnkHandlers() {
        SingleAnkActivity activity = start(SingleAnkActivity.class);
        // Actions 0 to 3 and -1 must each reach a handler that toggles the view.
        for (int action : new int[] {0, 1, 2, 3, -1}) {
            assertToggles(new ClickDispatcher(activity, action), new View(activity));
        }
    }

    @Test
    public void depositDialogListenerDismissesTheDialog() {
        DepositActivity activity = start(DepositActivity.class);
        for (int action : new int[] {0, 1}) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("100").create();
            dialog.show();
            // For both actions, with amount 100.0 and the positive button, the dialog must end up
            // dismissed.
            new DepositDialogListener(activity, 100.0, action).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            assertFalse(dialog.isShowing());
        }
    }
}
