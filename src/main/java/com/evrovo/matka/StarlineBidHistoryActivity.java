package com.evrovo.matka;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the app opens by intent; its own content is not part of this code base.
 */
public class StarlineBidHistoryActivity extends AppCompatActivity {
}
