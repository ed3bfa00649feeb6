/*
 * The click handler checks the input, disables the button and shows the spinner, then calls the
 * API. Both callbacks move back to the UI thread before touching views, and every ending path
 * restores the button. Only a reply with success true and a non-empty session saves anything. Home
 * is then started as the root of a fresh task.
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * Login screen, the target of HomeActivity's not-logged-in redirect: the mobile number and
 * password go to ApiService.login; a reply with a session is stored by AuthManager and Home opens.
 * An empty field, a refused login or a failed request shows a message.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText mobileEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private ProgressBar progressBar;

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped first, so the layout inflated in onCreate uses the saved
        // language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobileEditText = findViewById(R.id.mobile_edittext);
        passwordEditText = findViewById(R.id.password_edittext);
        loginButton = findViewById(R.id.login_button);
        progressBar = findViewById(R.id.login_progress);
        loginButton.setOnClickListener(v -> attemptLogin());
    }

    private void attemptLogin() {
        String mobile = mobileEditText.getText().toString().trim();
        // The password is trimmed too, so leading or trailing spaces are never sent.
        String password = passwordEditText.getText().toString().trim();
        if (mobile.isEmpty() || password.isEmpty()) {
            showToast(getString(R.string.login_fill_fields));
            return;
        }

        showProgress(true);
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;
        ApiService.getInstance(this).login(mobile, password, "", deviceInfo, new ApiService.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The callback thread is not assumed to be the UI thread, so view work is posted
                // to it.
                runOnUiThread(() -> handleLoginResponse(response));
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    showProgress(false);
                    // A null or empty error text falls back to the generic login-failed string.
                    showToast(error != null && !error.isEmpty() ? error : getString(R.string.login_failed));
                });
            }
        });
    }

    private void handleLoginResponse(JSONObject response) {
        showProgress(false);
        String session = response.optString("session", "");
        // Both checks must pass. Success true with no session, or a session with success false, is
        // still treated as a failure.
        if (!response.optBoolean("success", false) || session.isEmpty()) {
            // The message is looked up in this order: "msg", then "message", then the generic
            // string.
            showToast(response.optString("msg", response.optString("message", getString(R.string.login_failed))));
            return;
        }
        JSONObject user = response.optJSONObject("user");
        // A missing user object acts as an empty one, so every field takes its default; the mobile
        // number defaults to what was typed, trimmed.
        if (user == null) {
            user = new JSONObject();
        }
        AuthManager.getInstance(this).saveSession(session, user.optString("id", ""), user.optString("name", ""),
                user.optString("mobile", mobileEditText.getText().toString().trim()), user.optBoolean("is_admin", false));

        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task removes this screen and anything under it, so Back from Home does not
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The button stays disabled while a request runs, so a second tap can't send a duplicate
        // login.
        loginButton.setEnabled(!show);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
