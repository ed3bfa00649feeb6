/*
 * Lets a logged-in user set a four-digit M-PIN or replace an existing one. onCreate wires the
 * views, reads the skip_current_pin extra, then asks the home API for the PIN status through
 * PinStatusCallback, which comes back into updatePinStatusUI to show either the set form or the
 * update form. Both submit paths check the input on the device, check the session, then call
 * updateMPIN with SetPinCallback or UpdatePinCallback. Those callbacks reach this activity's
 * private state only through the static run accessors at the bottom, and showProgress keeps both
 * submit buttons disabled while a request is pending.
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class MPinActivity extends AppCompatActivity {

    private ImageView backButton;
    private EditText currentPinEditText;
    private EditText newPinEditText;
    private EditText confirmPinEditText;
    private ImageView currentPinVisibilityToggle;
    private ImageView newPinVisibilityToggle;
    private ImageView confirmPinVisibilityToggle;
    private Button updatePinButton;
    private Button setPinButton;
    private TextView pinStatusText;
    private ProgressBar progressBar;
    private View setPinContainer;
    private View updatePinContainer;

    private ApiService apiService;
    private AuthManager authManager;
    /**
     * Holds the last value passed to updatePinStatusUI; it stays false until the status check or
     * its local fallback has run.
     */
    private boolean isPinSet = false;
    /**
     * Taken from the skip_current_pin intent extra; when true, the set form is shown even if a PIN
     * exists, so the current PIN is never asked for.
     */
    private boolean skipCurrentPin = false;

    /**
     * Each flag tells whether its field shows digits in clear; starting at false means the first
     * tap on a toggle reveals the digits.
     */
    private boolean isCurrentPinVisible = false;
    private boolean isNewPinVisible = false;
    private boolean isConfirmPinVisible = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context through LocaleHelper means every getString call in this screen
        // resolves in the locale it returns.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back always leads to HomeActivity and closes this screen, instead of popping whatever
        // sits below it in the task.
        navigateToHome();
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // REORDER_TO_FRONT brings an existing HomeActivity forward rather than stacking a new one;
        // finish then removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);

        // Views and services must exist before checkPinStatus, which reads authManager and leads
        // to updatePinStatusUI through its callback.
        initializeViews();
        initializeApiService();

        // Read before the status check so that updatePinStatusUI, reached later through the
        // callback, sees the final value.
        skipCurrentPin = getIntent().getBooleanExtra("skip_current_pin", false);

        checkPinStatus();
        setClickListeners();
        setupBottomNavigation();
    }

    private void initializeViews() {
        backButton = findViewById(R.id.back_button);
        currentPinEditText = findViewById(R.id.current_pin_edittext);
        newPinEditText = findViewById(R.id.new_pin_edittext);
        confirmPinEditText = findViewById(R.id.confirm_pin_edittext);
        currentPinVisibilityToggle = findViewById(R.id.current_pin_visibility_toggle);
        newPinVisibilityToggle = findViewById(R.id.new_pin_visibility_toggle);
        confirmPinVisibilityToggle = findViewById(R.id.confirm_pin_visibility_toggle);
        updatePinButton = findViewById(R.id.update_pin_button);
        setPinButton = findViewById(R.id.set_pin_button);
        pinStatusText = findViewById(R.id.pin_status_text);
        progressBar = findViewById(R.id.progress_bar);
        setPinContainer = findViewById(R.id.set_pin_container);
        updatePinContainer = findViewById(R.id.update_pin_container);

        currentPinVisibilityToggle.setOnClickListener(v -> toggleCurrentPinVisibility());
        newPinVisibilityToggle.setOnClickListener(v -> toggleNewPinVisibility());
        confirmPinVisibilityToggle.setOnClickListener(v -> toggleConfirmPinVisibility());
    }

    private void initializeApiService() {
        apiService = ApiService.getInstance(this);
        authManager = AuthManager.getInstance(this);
    }

    /**
     * On a missing or invalid session it only shows a toast and returns, so neither form is chosen
     * and isPinSet stays false.
     */
    private void checkPinStatus() {
        if (!authManager.isLoggedIn() || !authManager.isSessionValid()) {
            showToast(getString(R.string.session_expired));
            return;
        }

        String sessionToken = authManager.getSessionToken();
        if (sessionToken == null || sessionToken.isEmpty()) {
            showToast(getString(R.string.session_token_not_available));
            return;
        }

        // Progress is shown before the request; PinStatusCallback hides it on both success and
        // error.
        showProgress(true);
        // The locally stored M-PIN is sent with the session token in the home request.
        String mpin = authManager.getMpin();

        apiService.getHome(sessionToken,
                           mpin,
                           0,
                           0.0,
                           new PinStatusCallback(this));
    }

    /**
     * Fallback that PinStatusCallback uses when the server gives no usable answer: the form then
     * follows only whether AuthManager holds a local PIN.
     */
    private void checkLocalPinStatus() {
        updatePinStatusUI(authManager.hasLocalPin());
    }

    /**
     * Picks between the update form (current, new and confirm) and the set form (new and confirm).
     * Example: isSet true with skipCurrentPin false gives green text and the update form; isSet
     * true with skipCurrentPin true gives the set form with orange text; isSet false always gives
     * the set form with red text.
     */
    private void updatePinStatusUI(boolean isSet) {
        isPinSet = isSet;

        if (isSet && !skipCurrentPin) {
            pinStatusText.setText(getString(R.string.mpin_currently_set));
            pinStatusText.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_dark));

            currentPinEditText.setVisibility(View.VISIBLE);
            updatePinButton.setVisibility(View.VISIBLE);

            // The containers are null-checked, unlike the buttons, so a layout without them still
            // works.
            if (updatePinContainer != null) {
                updatePinContainer.setVisibility(View.VISIBLE);
            }

            setPinButton.setVisibility(View.GONE);
            if (setPinContainer != null) {
                setPinContainer.setVisibility(View.GONE);
            }
        } else {
            pinStatusText.setText(getString(R.string.mpin_not_set));
            pinStatusText.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));

            currentPinEditText.setVisibility(View.GONE);
            updatePinButton.setVisibility(View.GONE);
            if (updatePinContainer != null) {
                updatePinContainer.setVisibility(View.GONE);
            }

            setPinButton.setVisibility(View.VISIBLE);
            if (setPinContainer != null) {
                setPinContainer.setVisibility(View.VISIBLE);
            }

            // A PIN exists but the user was already verified, so a new one may be set directly
            if (skipCurrentPin && isSet) {
                pinStatusText.setText(getString(R.string.verified_set_new_mpin));
                pinStatusText.setTextColor(ContextCompat.getColor(this, android.R.color.holo_orange_dark));
            }
        }
    }

    private void setClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> navigateToHome());
        }

        setPinButton.setOnClickListener(v -> setNewPin());

        updatePinButton.setOnClickListener(v -> updatePin());
    }

    /**
     * The checks run in order (both fields filled, exactly four digits, matching confirmation,
     * valid session, token present), and the first that fails shows its toast and sends nothing.
     * Example: "123" fails the pattern, and "1234" with confirm "1243" fails the match.
     */
    private void setNewPin() {
        // Input is trimmed, so " 1234 " passes as "1234".
        String newPin = newPinEditText.getText().toString().trim();
        String confirmPin = confirmPinEditText.getText().toString().trim();

        if (newPin.isEmpty() || confirmPin.isEmpty()) {
            showToast(getString(R.string.please_fill_all_fields));
            return;
        }
        if (!newPin.matches("^[0-9]{4}$")) {
            showToast(getString(R.string.mpin_must_be_4_digits));
            return;
        }
        if (!newPin.equals(confirmPin)) {
            showToast(getString(R.string.pins_do_not_match));
            return;
        }
        if (!authManager.isLoggedIn() || !authManager.isSessionValid()) {
            showToast(getString(R.string.session_expired));
            return;
        }

        String sessionToken = authManager.getSessionToken();
        if (sessionToken == null || sessionToken.isEmpty()) {
            showToast(getString(R.string.session_token_not_available));
            return;
        }

        showProgress(true);
        // newPin is handed to the callback because the callback saves it locally once the request
        // returns.
        apiService.updateMPIN(sessionToken, newPin, "0", new SetPinCallback(this, newPin));
    }

    /**
     * Runs the same checks as setNewPin and adds the current PIN, which must be filled and match
     * the locally stored one.
     */
    private void updatePin() {
        String currentPin = currentPinEditText.getText().toString().trim();
        String newPin = newPinEditText.getText().toString().trim();
        String confirmPin = confirmPinEditText.getText().toString().trim();

        if (currentPin.isEmpty() || newPin.isEmpty() || confirmPin.isEmpty()) {
            showToast(getString(R.string.please_fill_all_fields));
            return;
        }
        if (!newPin.matches("^[0-9]{4}$")) {
            showToast(getString(R.string.mpin_must_be_4_digits));
            return;
        }
        if (!newPin.equals(confirmPin)) {
            showToast(getString(R.string.new_pins_do_not_match));
            return;
        }
        if (!authManager.isLoggedIn() || !authManager.isSessionValid()) {
            showToast(getString(R.string.session_expired));
            return;
        }
        // The current PIN is checked only against the device copy and is never sent to the server;
        // only newPin goes out below.
        if (!authManager.verifyLocalPin(currentPin)) {
            showToast(getString(R.string.current_pin_incorrect));
            return;
        }

        String sessionToken = authManager.getSessionToken();
        if (sessionToken == null || sessionToken.isEmpty()) {
            showToast(getString(R.string.session_token_not_available));
            return;
        }

        showProgress(true);
        apiService.updateMPIN(sessionToken, newPin, "0", new UpdatePinCallback(this, newPin));
    }

    /**
     * Each tab opens its activity reordered to the front and finishes this one; a tab view missing
     * from the layout is skipped.
     */
    private void setupBottomNavigation() {
        View navMyBid = findViewById(R.id.nav_my_bid);
        View navFund = findViewById(R.id.nav_fund);
        View navPassbook = findViewById(R.id.nav_passbook);
        View navHome = findViewById(R.id.nav_home);
        View navChart = findViewById(R.id.nav_chart);

        if (navMyBid != null) {
            navMyBid.setOnClickListener(v -> {
                Intent intent = new Intent(this, RateDataActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            });
        }
        if (navFund != null) {
            navFund.setOnClickListener(v -> {
                Intent intent = new Intent(this, FundsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            });
        }
        if (navPassbook != null) {
            navPassbook.setOnClickListener(v -> {
                Intent intent = new Intent(this, PassbookActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            });
        }
        if (navHome != null) {
            navHome.setOnClickListener(v -> navigateToHome());
        }
        if (navChart != null) {
            navChart.setOnClickListener(v -> {
                Intent intent = new Intent(this, MarketChartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            });
        }
    }

    /**
     * Disabling both buttons stops a second request from starting while one is pending; every
     * callback path re-enables them through runHideProgress.
     */
    private void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (setPinButton != null) {
            setPinButton.setEnabled(!show);
        }
        if (updatePinButton != null) {
            updatePinButton.setEnabled(!show);
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switching between plain numeric input and numeric password input shows or masks the digits,
     * and the icon is set to match the new state.
     */
    private void toggleCurrentPinVisibility() {
        if (isCurrentPinVisible) {
            currentPinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            currentPinVisibilityToggle.setImageResource(R.drawable.ic_visibility_off);
            isCurrentPinVisible = false;
        } else {
            currentPinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            currentPinVisibilityToggle.setImageResource(R.drawable.ic_visibility);
            isCurrentPinVisible = true;
        }
        // After the input type changes, the cursor is placed back at the end of the text.
        currentPinEditText.setSelection(currentPinEditText.getText().length());
    }

    private void toggleNewPinVisibility() {
        if (isNewPinVisible) {
            newPinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            newPinVisibilityToggle.setImageResource(R.drawable.ic_visibility_off);
            isNewPinVisible = false;
        } else {
            newPinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPinVisibilityToggle.setImageResource(R.drawable.ic_visibility);
            isNewPinVisible = true;
        }
        newPinEditText.setSelection(newPinEditText.getText().length());
    }

    private void toggleConfirmPinVisibility() {
        if (isConfirmPinVisible) {
            confirmPinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            confirmPinVisibilityToggle.setImageResource(R.drawable.ic_visibility_off);
            isConfirmPinVisible = false;
        } else {
            confirmPinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            confirmPinVisibilityToggle.setImageResource(R.drawable.ic_visibility);
            isConfirmPinVisible = true;
        }
        confirmPinEditText.setSelection(confirmPinEditText.getText().length());
    }

    /**
     * Called by the callbacks after a successful or offline save, so no PIN stays in the fields.
     */
    private void clearFields() {
        currentPinEditText.setText("");
        newPinEditText.setText("");
        confirmPinEditText.setText("");
    }

    /**
     * A null or malformed stored value throws, and that is caught, so any failure gives 0.0.
     */
    private double getCurrentWalletAmount() {
        try {
            return Double.parseDouble(AppConfig.getInstance(this).getWalletAmount());
        } catch (Exception e) {
            return 0.0;
        }
    }

    private void saveWalletAmount(double amount) {
        AppConfig.getInstance(this).setWalletAmount(amount);
    }

    // Accessors used by the API callback classes
    public static AuthManager getAuthManager(MPinActivity activity) {
        // Lets the callback classes reach the private AuthManager without widening the field's
        // access.
        return activity.authManager;
    }

    public static void runLocalPinStatusCheck(MPinActivity activity) {
        activity.checkLocalPinStatus();
    }

    public static void runClearFields(MPinActivity activity) {
        activity.clearFields();
    }

    public static void runSaveWalletAmount(MPinActivity activity, double amount) {
        activity.saveWalletAmount(amount);
    }

    public static void runHideProgress(MPinActivity activity) {
        // Same as showProgress(false): hides the bar and enables both submit buttons again.
        activity.showProgress(false);
    }

    public static void runShowToast(MPinActivity activity, String message) {
        activity.showToast(message);
    }

    public static void runUpdatePinStatusUI(MPinActivity activity, boolean isSet) {
        activity.updatePinStatusUI(isSet);
    }
}
