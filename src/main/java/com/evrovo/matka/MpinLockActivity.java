/*
 * One button handler reads the field and asks AuthManager to check the PIN. On a match it records
 * the pass in AppConfig and then starts Home. The flag is set before Home starts because Home uses
 * it to decide whether to send the user back here.
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * M-PIN lock that HomeActivity opens first (and finishes itself) while an M-PIN is set and the
 * lock has not been passed in this run. The M-PIN saved on the device passes: AppConfig's
 * lock-passed flag is set and Home opens again. A wrong or empty PIN shows a message.
 */
public class MpinLockActivity extends AppCompatActivity {

    private EditText pinEditText;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_lock);

        pinEditText = findViewById(R.id.lock_pin_edittext);
        findViewById(R.id.unlock_button).setOnClickListener(v -> unlock());
    }

    private void unlock() {
        String pin = pinEditText.getText().toString().trim();
        if (!AuthManager.getInstance(this).verifyLocalPin(pin)) {
            // A wrong entry clears the field, so the next try starts empty.
            pinEditText.setText("");
            Toast.makeText(this, getString(R.string.mpin_lock_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        AppConfig.getInstance(this).setMpinLockPassed(true);
        // CLEAR_TOP brings back a Home still in the back stack or creates a new one. This screen
        // finishes either way.
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
