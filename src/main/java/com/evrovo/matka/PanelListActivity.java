/*
 * The whole screen is one padded TextView built in code, with no layout file. All values come from
 * string extras and are formatted into a single resource string.
 */
package com.evrovo.matka;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The games screen of one market, opened from a market card: it shows the market named in the
 * extras with its game type, times and which sessions take bids.
 */
public class PanelListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String marketName = intent.getStringExtra("market_name");
        // Without a market_name extra, the title stays the activity's default.
        if (marketName != null) setTitle(marketName);
        TextView summary = new TextView(this);
        // Converts 16 dp to pixels. For example, 16 × 2.0 = 32 px on a density-2 screen; the cast
        // drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        summary.setPadding(padding, padding, padding, padding);
        // Missing extras are passed to the format as null.
        summary.setText(getString(R.string.panel_list_summary, intent.getStringExtra("game_type"),
                intent.getStringExtra("open_time"), bidsState(intent.getStringExtra("is_open")),
                intent.getStringExtra("close_time"), bidsState(intent.getStringExtra("is_close"))));
        setContentView(summary);
    }

    /** "1" marks a session that takes bids. */
    private String bidsState(String flag) {
        // Any value other than exactly "1", including null or "true", reads as closed.
        return getString("1".equals(flag) ? R.string.panel_list_bids_open : R.string.panel_list_bids_closed);
    }
}
