/*
 * Starts PanelListActivity with three string extras, and game_type is always "main".
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.Intent;

import com.evrovo.matka.betting.BettingPanelType;

/**
 * Opens a market's game list (PanelListActivity) as a market card does, naming the panel to
 * open in the "panel_type" extra.
 */
final class BettingLauncher {

    private BettingLauncher() {
    }

    static void launch(Context context, BettingPanelType panelType, String marketName) {
        Intent intent = new Intent(context, PanelListActivity.class);
        intent.putExtra("market_name", marketName);
        intent.putExtra("game_type", "main");
        // The enum constant's name is sent, so the receiving screen can map it back with
        // BettingPanelType.valueOf.
        intent.putExtra("panel_type", panelType.name());
        // No new-task flag is set, so context should be an Activity.
        context.startActivity(intent);
    }
}
