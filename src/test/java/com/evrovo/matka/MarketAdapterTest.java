/*
 * Binds one market JSON object at a time through card() and checks the card's texts, its status
 * badge and what a tap starts. The JSON is written as object literals with single-quoted strings,
 * which org.json accepts, and each case varies only the flags. Tap results are read back from the
 * host activity: its next started intent for open markets, or Robolectric's latest alert dialog
 * for closed ones.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketAdapterTest {

    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The list takes the host activity as its context, and that activity's shadow is where the
        // tests then find the intents that taps start.
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
    }

    private MarketAdapter.MarketViewHolder card(String json) throws Exception {
        MarketAdapter adapter = new MarketAdapter(new JSONArray().put(new JSONObject(json)));
        MarketAdapter.MarketViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void cardShowsMarketAndTapOpensItsPanelList() throws Exception {
        MarketAdapter.MarketViewHolder holder = card("{market:'KALYAN',open_time:'10:00 AM',"
                + "close_time:'12:00 PM',result:'123-45-678',is_open:'1',is_close:'1'}");
        assertEquals("KALYAN", holder.gameNameView.getText().toString());
        assertEquals("10:00 AM", holder.startTimeView.getText().toString());
        assertEquals("12:00 PM", holder.endTimeView.getText().toString());
        assertEquals("123-45-678", holder.resultView.getText().toString());

        holder.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanelListActivity.class.getName(), started.getComponent().getClassName());
        // The tap passes the market as string extras, with game_type main among them; the panel
        // screen built from that same intent shows the market name as its title.
        assertEquals("main", started.getStringExtra("game_type"));
        assertEquals("1", started.getStringExtra("is_close"));
        Activity panel = Robolectric.buildActivity(PanelListActivity.class, started).setup().get();
        assertEquals("KALYAN", panel.getTitle().toString());

        // Flags are normalised before they are sent on: the padded upper-case ' TRUE ' and 'true'
        // both arrive as "1".
        card("{market:'M',is_open:' TRUE ',is_close:'true'}").itemView.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", started.getStringExtra("is_open"));
        assertEquals("1", started.getStringExtra("is_close"));
    }

    @Test
    public void statusBadgeFollowsFlagsAndActive() throws Exception {
        // Each row holds the flags, the badge text, and the colour and icon names. Both flags on
        // gives Running, open off with close on gives Running for close, close off gives Closed,
        // and active 'NO' forces Closed even with both flags on.
        String[][] cases = {
                {"is_open:' TRUE ',is_close:'1'", "Running", "market_status_green", "ic_material_play_circle"},
                {"is_open:'0',is_close:'true'", "Running for close", "market_status_yellow", "ic_material_timer"},
                {"is_open:'1',is_close:'0'", "Closed", "market_status_red", "ic_material_cancel"},
                {"is_open:'1',is_close:'1',active:'NO'", "Closed", "market_status_red", "ic_material_cancel"},
        };
        for (String[] c : cases) {
            MarketAdapter.MarketViewHolder holder = card("{market:'M'," + c[0] + "}");
            assertEquals(c[0], c[1], holder.statusTextView.getText().toString());
            assertEquals(c[0], ContextCompat.getColor(activity, res(c[2], "color")),
                    holder.statusTextView.getCurrentTextColor());
            // getCreatedFromResId names the resource the badge drawable came from, so the icon is
            // compared by resource, not by pixels.
            assertEquals(c[0], res(c[3], "drawable"),
                    shadowOf(holder.statusBadge.getDrawable()).getCreatedFromResId());
        }
    }

    private int res(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @Test
    public void blankResultShowsPlaceholder() throws Exception {
        String placeholder = activity.getString(R.string.result_placeholder);
        // Empty, blank and ' -- ' results all give the result_placeholder string, while a missing
        // result key gives the literal XXX-XX-XXX, so missing and blank results take different
        // paths.
        for (String result : new String[]{"''", "'   '", "' -- '"}) {
            assertEquals(placeholder, card("{market:'M',result:" + result + "}").resultView.getText().toString());
        }
        assertEquals("XXX-XX-XXX", card("{market:'M'}").resultView.getText().toString());
    }

    @Test
    public void tapOnClosedOrInactiveMarketShowsClosedDialog() throws Exception {
        // All four count as closed: both flags off, active 'no', close 'false', and no is_close at
        // all. A tap then starts nothing and shows a MarketClosedDialog with the market name and
        // both times.
        for (String flags : new String[]{"is_open:'0',is_close:'0'", "is_open:'1',is_close:'1',active:'no'",
                "is_open:'true',is_close:'false'", "is_open:'1'"}) {
            card("{market:'MILAN',open_time:'3:00 PM',close_time:'5:00 PM'," + flags + "}")
                    .itemView.performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(MarketClosedDialog.class, dialog.getClass());
            assertEquals("MILAN", shadowOf(dialog).getTitle().toString());
            String message = shadowOf(dialog).getMessage().toString();
            assertEquals(flags, true, message.contains("3:00 PM") && message.contains("5:00 PM"));
            dialog.dismiss();
        }
    }
}
