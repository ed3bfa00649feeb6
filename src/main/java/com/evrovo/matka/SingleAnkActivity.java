/*
 * Four static click handlers, one per ClickDispatcher action, each reading only the view it is
 * given. Every handler flips the selected flag, so whichever action runs, the view ends in the
 * opposite state, and two calls restore it.
 */
package com.evrovo.matka;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the app opens by intent; its own content is not part of this code base.
 */
public class SingleAnkActivity extends AppCompatActivity {

    /** ClickDispatcher action 0: the clicked view toggles its selected state. */
    public static void onFirstClick(SingleAnkActivity activity, View view) {
        view.setSelected(!view.isSelected());
    }

    /** ClickDispatcher action 1: the clicked view toggles its selected state. */
    public static void onSecondClick(SingleAnkActivity activity, View view) {
        view.setSelected(!view.isSelected());
    }

    /** ClickDispatcher action 2: the clicked view toggles its selected state. */
    public static void onThirdClick(SingleAnkActivity activity, View view) {
        view.setSelected(!view.isSelected());
    }

    /** ClickDispatcher, any other action: the clicked view toggles its selected state. */
    public static void onDefaultClick(SingleAnkActivity activity, View view) {
        view.setSelected(!view.isSelected());
    }
}
