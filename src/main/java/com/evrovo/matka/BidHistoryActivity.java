/*
 * Adds a static click handler to a plain AppCompatActivity; callers pass the activity, a game id
 * and the clicked view.
 */
package com.evrovo.matka;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the app opens by intent; its own content is not part of this code base.
 */
public class BidHistoryActivity extends AppCompatActivity {

    /** A click on an entry of game gameId: the clicked view toggles its selected state. */
    public static void onEntryClick(BidHistoryActivity activity, int gameId, View view) {
        // Only the view is read: each click flips its selection, so two clicks restore the first
        // state.
        view.setSelected(!view.isSelected());
    }
}
