/*
 * Runs the home screen for a logged-in user. It first checks the MPIN lock and the login state,
 * then builds the screen from values cached in AppConfig and refreshes them from the server.
 * onCreate creates the services, sends the config and home requests, binds the views, sets up the
 * market list and the banner slider, and then wires the drawer and the click listeners. Replies
 * come back through callback classes that are given this activity and reach its private members
 * through the static bridges at the end; updateHome2UI then redraws wallet, markets, news,
 * banners, game tabs, profile header and the launch popup from AppConfig. Shared state lives in
 * fields: adapters, the slider handler and runnable, the bell and refresh animators with their
 * running flag, the cached banner URLs and the popup guard. onPause and onResume stop and restart
 * the banner auto-slide, and each resume rechecks bell notifications, refreshes the session and,
 * after the first resume, refreshes the wallet.
 */
package com.evrovo.matka;

import app.support.DialogDismissListener;
import app.support.ErrorLogger;
import app.support.ErrorReporter;
import app.support.HomeNavClickListener;
import app.support.HomeRunnable;
import app.support.ResponseLogger;
import app.support.SessionRefresher;

import com.evrovo.matka.betting.BettingPanelType;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds all home-screen state in instance fields. Code outside this class reaches the private
 * members only through the static bridges at the bottom, so renaming or removing a private method
 * also means updating its bridge.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Log tag for every Log call in this class, including the ones routed through the ErrorLogger
     * and ResponseLogger helpers, which receive it as an argument.
     */
    private static final String TAG = "HomeActivity";

    // Live chat multi-tap detection
    private static final int LIVE_CHAT_CLICKS_REQUIRED = 5;
    /**
     * Delay between banner auto-slide steps. It is used both when the loop starts and each time
     * the runnable reposts itself, so every banner stays for 3000 ms.
     */
    private static final int IMAGE_AUTO_SLIDE_INTERVAL_MS = 3000;
    /**
     * Largest gap allowed between two consecutive live-chat taps before the count starts over. It
     * is measured from the previous tap, not the first one, so five taps spaced 2.9 s apart still
     * count as one run.
     */
    private static final long CLICK_RESET_TIMEOUT_MS = 3000;

    // UI Components
    private View menuButton;
    private LinearLayout menuIconContainer;
    private View menuLine1, menuLine2, menuLine3;

    private CardView btnTelegram;
    private CardView refreshButton;
    private CardView walletAmountCard;
    private TextView walletAmountText;
    private TextView newsMarqueeText;
    private ImageView newsControlIcon;
    private View livePulseDot;
    /**
     * The three endless pulse animators of the live dot, filled by startSimplePulse. They repeat
     * without end, so onDestroy cancels them through this array.
     */
    private ObjectAnimator[] livePulseAnimators;

    // Notifications
    private FrameLayout bellNotificationsContainer;
    private ImageView bellNotificationsButton;
    /**
     * Bell bounce and swing animators. stopBellIconAnimation cancels and nulls both together, and
     * isBellAnimationRunning tells whether they are active.
     */
    private ObjectAnimator bellIconAnimator;
    private ObjectAnimator bellRotateAnimator;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView marketResultsRecycler;
    /**
     * Adapter of the market list. It stays null until setupMarketResultsRecycler runs, which is
     * why displayMarketResults creates one when it finds null.
     */
    private MarketAdapter marketAdapter;

    // Image Slider Components
    private RecyclerView imageSliderRecycler;
    private LinearLayout shimmerLoading;
    private LinearLayout dotsIndicator;
    private NestedScrollView mainContentScroll;
    private AppBarLayout appBarLayout;
    /**
     * Main-thread handler and self-reposting runnable that drive the banner auto-slide.
     * setupImageSlider creates both, so starting and stopping do nothing before that.
     */
    private Handler imageAutoSlideHandler;
    private Runnable imageAutoSlideRunnable;

    // Buttons
    private ImageButton goToTopButton;

    // Bottom Deposit
    private LinearLayout btnDeposit;

    // Withdrawal
    private LinearLayout btnWithdrawal;
    private LinearLayout btnWhatsappContact;
    private TextView whatsappNumberText;
    private LinearLayout btnWhatsappOwner;
    private TextView whatsappOwnerNumberText;

    // Bottom Contact
    private LinearLayout whatsappButton;
    private LinearLayout btnLiveChat;
    private LinearLayout btnRawData;

    // Main Starline/Jackpot buttons
    private View btnMainStarline;
    private View btnMainJackpot;
    private View mainStarlineJackpotContainer;

    // Tab container
    private View tabStarline;
    private View tabGaliDisawar;
    private View tabContainer;
    private TextView withdrawalText;
    private TextView homeBonusText; // Bonus text

    // Navigation Drawer
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Endless rotation of the refresh button. It is replaced on each start and nulled on stop, so
     * at most one spinner runs at a time.
     */
    private ObjectAnimator refreshAnimator;

    // Services
    private LoadingHelper loadingHelper;
    /**
     * The banner adapter the rest of the class reads from. Only setupImageSlider assigns it; the
     * adapter put on the slider in initializeViews is replaced there.
     */
    private ImageSliderAdapter imageSliderAdapter;
    private ApiService apiService;
    private SharedPreferences sharedPreferences;
    private AppConfig appConfig;

    // Animation Controllers
    private boolean isBellAnimationRunning = false;
    private boolean skipWalletRefreshOnNextResume = true; // skip first resume after onCreate (no double wallet load)
    /**
     * Index of the banner drawn as the active dot. It is reset to 0 when the dots are rebuilt, and
     * moved by the auto-slide and by scroll tracking.
     */
    private int currentImagePosition = 0;
    /**
     * Normalized banner URLs from the last load. The next load compares against them to decide
     * whether Glide preloads with a fresh cache key.
     */
    private String[] lastImageUrlsCache;
    private boolean launchDialogShown = false; // Flag to prevent duplicate dialogs

    /**
     * Live-chat taps counted in the current run, and the time of the latest one. Five taps, each
     * within the timeout of the one before, open the raw-data screen.
     */
    private int liveChatClickCount = 0;
    private long lastLiveChatClickTime = 0;

    /**
     * Press feedback: the view shrinks to 95% over 100 ms, and the end action grows it back to
     * full size over another 100 ms. The view must not be null, so callers pass views found in
     * initializeViews.
     */
    private void animateButtonClick(View button) {
        button.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                button.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
        }).start();
    }

    /**
     * Turns the three-line menu icon into an X. The top line rotates 45 degrees and drops 6 dp;
     * the bottom line rotates -45 degrees, rises 6 dp and stretches to 1.67 times its width; the
     * middle line fades and collapses. At density 2.0, dp(6) is 12 px. Nothing moves unless all
     * three lines were found.
     */
    private void animateMenuButton() {
        if (menuLine1 != null && menuLine2 != null && menuLine3 != null) {
            menuLine1.animate().rotation(45f).translationY(dp(6)).setDuration(300).start();
            menuLine2.animate().alpha(0f).scaleX(0f).setDuration(200).start();
            menuLine3.animate().rotation(-45f).translationY(-dp(6)).scaleX(1.67f).setDuration(300).start();
        }
    }

    /**
     * Build contact message for WhatsApp "Contact Us": name (if available), mobile number, device and Android version.
     */
    private String buildWhatsAppContactMessage() {
        // Builds the text from AuthManager values and Build fields. A null name or mobile becomes
        // empty, a blank name drops its line, and a blank mobile shows N/A. With no stored name
        // the text has three lines: Mobile, Device as manufacturer plus model, and Android as
        // release plus API level. Any exception gives an empty string, and callers then open the
        // chat link without text.
        try {
            AuthManager authManager = AuthManager.getInstance(this);
            String mobile = authManager.getMobileNumber();
            if (mobile == null) mobile = "";
            String name = authManager.getUserName();
            if (name == null) name = "";

            String model = Build.MANUFACTURER + " " + Build.MODEL;
            String android = "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";

            StringBuilder sb = new StringBuilder();
            if (name.trim().length() > 0) {
                sb.append("Name: ").append(name.trim()).append("\n");
            }
            sb.append("Mobile: ").append(mobile.trim().isEmpty() ? "N/A" : mobile.trim()).append("\n");
            sb.append("Device: ").append(model).append("\n");
            sb.append("Android: ").append(android);
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error building WhatsApp contact message", e);
            return "";
        }
    }

    /**
     * Refreshes the bell badge from the server. Missing views are looked up again; then, with a
     * session token, it asks for bell notifications and leaves the result to
     * BellNotificationCallback, and without one it hides the badge directly. It runs from
     * onResume, from a 300 ms delay in onStart and from a 500 ms delay set in initializeViews, so
     * a cold start can send up to three requests.
     */
    private void checkBellNotifications(){


        Log.d(TAG, "[BellNotifications] Starting checkBellNotifications()");

        // Re-initialize views if they're null
        if (bellNotificationsContainer == null) {
            bellNotificationsContainer = findViewById(R.id.bell_notifications_container);
            ResponseLogger.appendLabeled(new StringBuilder("[BellNotifications] Re-initialized bellNotificationsContainer: "), bellNotificationsContainer != null, TAG);
        }
        if (bellNotificationsButton == null) {
            bellNotificationsButton = findViewById(R.id.bell_notifications_button);
            ResponseLogger.appendLabeled(new StringBuilder("[BellNotifications] Re-initialized bellNotificationsButton: "), bellNotificationsButton != null, TAG);
        }

        // The request needs both views and apiService. If any of them is missing the check is
        // skipped and the badge keeps its current state.
        if (bellNotificationsContainer == null || bellNotificationsButton == null || apiService == null) {
            Log.w(TAG, "[BellNotifications] Views not initialized - Container: " + (bellNotificationsContainer != null) + ", Button: " + (bellNotificationsButton != null) + ", ApiService: " + (apiService != null));
            return;
        }

        AuthManager authManager = AuthManager.getInstance(this);

        String sessionToken = authManager.getSessionToken();

        // Without a token no request is sent and the badge is hidden, so a logged-out session does
        // not keep a visible badge.
        if (sessionToken != null && !sessionToken.isEmpty()) {
            // Always make API call - check notifications from response
            Log.d(TAG, "[BellNotifications] Making API call to get bell notifications");
            apiService.getBellNotifications(sessionToken, new BellNotificationCallback(this));
        } else {
            Log.w(TAG, "[BellNotifications] Session token is null or empty, hiding notification");
            hideBellNotification();
        }

    }


    /**
     * Sends the user to LoginActivity when AuthManager reports no login or an invalid session, and
     * clears the task so Back cannot return here. After finish() the caller must stop its own
     * setup; onCreate does this by checking isFinishing().
     */
    private void checkLoginState() {
        // Use AuthManager for login check
        AuthManager authManager = AuthManager.getInstance(this);

        if (!authManager.isLoggedIn() || !authManager.isSessionValid()) {
            // Not logged in or session expired, redirect to login
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
    }


    /**
     * Copies the code shown in the drawer header to the clipboard. The text is read back from the
     * TextView, so the guard also rejects the not-available and loading placeholders that
     * loadReferralCode and setupProfileHeader write there.
     */
    private void copyReferralCode(String referralCode) {
        try {
            if (referralCode == null || referralCode.isEmpty() || referralCode.equals(getString(R.string.not_available)) || referralCode.equals(getString(R.string.loading_text))) {
                Toast.makeText(this, getString(R.string.referral_code_not_available), Toast.LENGTH_SHORT).show();
                return;
            }

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Referral Code", referralCode);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getString(R.string.referral_code_copied, referralCode), Toast.LENGTH_SHORT).show();
            Log.d(TAG, "Referral code copied to clipboard: " + referralCode);
        } catch (Exception e) {
            Log.e(TAG, "Error copying referral code", e);
            Toast.makeText(this, getString(R.string.failed_to_copy_referral), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Rebuilds one dot per banner, with the first one active, and resets currentImagePosition to
     * match. Zero or one image hides the row, since there is nothing to page through. For three
     * images the row gets dots 0, 1 and 2 with 4 px side margins.
     */
    private void createDotsIndicator(int imageCount) {
        try {
            if (dotsIndicator == null) return;

            dotsIndicator.removeAllViews();

            if (imageCount <= 1) {
                dotsIndicator.setVisibility(View.GONE);
                return;
            }

            for (int i = 0; i < imageCount; i++) {
                ImageView dot = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(4, 0, 4, 0);
                dot.setLayoutParams(params);
                dot.setImageResource(i == 0 ? R.drawable.dot_active : R.drawable.dot_inactive);

                // Make dots clickable
                final int index = i;
                // Tapping a dot smooth-scrolls the slider to that index; the slider's scroll
                // listener then moves the active dot.
                dot.setTag(index);
                dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageSliderRecycler != null) {
                            imageSliderRecycler.smoothScrollToPosition(index);
                        }
                    }
                });

                dotsIndicator.addView(dot);
            }

            dotsIndicator.setVisibility(View.VISIBLE);
            currentImagePosition = 0;

        } catch (Exception e) {
            Log.e(TAG, "Error creating dots indicator", e);
        }
    }


    /**
     * Copies the AppConfig market results into the adapter, creating the adapter first if setup
     * has not run yet. A non-empty array is followed by a posted re-measure at the list's current
     * width with free height; an empty or null array clears the list.
     */
    private void displayMarketResults() {
        try {
            Log.d(TAG, "=== DISPLAY MARKET RESULTS START ===");

            if (marketResultsRecycler == null) {
                Log.e(TAG, "marketResultsRecycler is NULL - cannot display market results");
                return;
            }

            // Ensure adapter is set if it's null
            if (marketAdapter == null) {
                Log.e(TAG, "marketAdapter is NULL - creating new adapter");
                marketAdapter = new MarketAdapter(new JSONArray());
                // The new adapter is stored in marketAdapter and set on the view, so later updates
                // reach the list that is on screen.
                marketResultsRecycler.setAdapter(marketAdapter);
            }

            JSONArray marketResults = appConfig.getMarketResults();
            Log.d(TAG, "displayMarketResults called - marketResults length: " + (marketResults != null ? marketResults.length() : "null"));

            if (marketResults != null && marketResults.length() > 0) {
                Log.d(TAG, "Displaying " + marketResults.length() + " market results");
                Log.d(TAG, "[HomeMarketList] updateData count=" + marketResults.length() + " (per-item logs: tag HomeMarketAdapter)");
                marketAdapter.updateData(marketResults);

                // Force RecyclerView to refresh
                Log.d(TAG, "Forcing RecyclerView refresh");
                // Posted so the re-measure runs on a later frame, after updateData has been
                // queued, and reads the width the list has at that point.
                marketResultsRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Ensure visibility
                            marketResultsRecycler.setVisibility(View.VISIBLE);
                            marketResultsRecycler.setPadding(
                                    marketResultsRecycler.getPaddingLeft(),
                                    marketResultsRecycler.getPaddingTop(),
                                    marketResultsRecycler.getPaddingRight(),
                                    marketResultsRecycler.getPaddingBottom()
                            );

                            // Force layout refresh
                            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(marketResultsRecycler.getWidth(), View.MeasureSpec.EXACTLY);
                            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            marketResultsRecycler.measure(widthMeasureSpec, heightMeasureSpec);
                            marketResultsRecycler.invalidate();
                            marketResultsRecycler.requestLayout();
                            Log.d(TAG, "RecyclerView refreshed - Dimensions: " + marketResultsRecycler.getWidth() + "x" + marketResultsRecycler.getHeight() + ", Visibility: " + marketResultsRecycler.getVisibility() + ", Adapter count: " + marketAdapter.getItemCount());
                        } catch (Exception e) {
                            Log.e(TAG, "Error in RecyclerView refresh", e);
                        }

                    }
                });

            } else {
                Log.d(TAG, "No market results to display - marketResults is null or empty");
                if (marketAdapter != null) {
                    // Clear data and show empty state
                    marketAdapter.updateData(new JSONArray());
                }
            }

            Log.d(TAG, "=== DISPLAY MARKET RESULTS END ===");

        } catch (Exception e) {
            Log.e(TAG, "Error displaying market results", e);
        }

    }

    /**
     * Converts dp to pixels with the display density; for example 6 dp at density 3.0 gives 18 px.
     */
    private float dp(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Makes the market list visible with a 200 px minimum height. On the next frame it measures
     * the list with unspecified width and height and asks for a new layout. It is called at the
     * end of setupMarketResultsRecycler.
     */
    private void ensureRecyclerViewVisibility() {
        try {
            if (marketResultsRecycler != null) {
                marketResultsRecycler.setVisibility(View.VISIBLE);
                marketResultsRecycler.setMinimumHeight(200); // Ensure minimum height

                // Post a runnable to check and fix layout
                marketResultsRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Force measure and layout
                            marketResultsRecycler.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            marketResultsRecycler.invalidate();
                            marketResultsRecycler.requestLayout();
                            Log.d(TAG, "RecyclerView visibility ensured - Width: " + marketResultsRecycler.getWidth() + ", Height: " + marketResultsRecycler.getHeight() + ", Visibility: " + marketResultsRecycler.getVisibility());
                        } catch (Exception e) {
                            Log.e(TAG, "Error in RecyclerView visibility post", e);
                        }
                    }
                });
            }

        } catch (Exception e) {
            Log.e(TAG, "Error ensuring RecyclerView visibility", e);
        }

    }

    /**
     * Runs displayMarketResults again 1000 ms after onCreate's setup, so results cached in
     * AppConfig during that time also appear, and then raises the list above its siblings. The
     * delay is posted on marketResultsRecycler itself, so that view must have been found.
     */
    private void forceDisplayMarketResults() {
        try {
            Log.d(TAG, "=== FORCE DISPLAY MARKET RESULTS ===");

            // Add a small delay to ensure everything is initialized
            marketResultsRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        displayMarketResults();

                        // Additional force refresh
                        if (marketResultsRecycler != null) {
                            marketResultsRecycler.setVisibility(View.VISIBLE);
                            marketResultsRecycler.bringToFront();
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Error in force display market results", e);
                    }
                }
            }, 1000);

        } catch (Exception e) {
            Log.e(TAG, "Error in forceDisplayMarketResults", e);
        }

    }

    /**
     * Turns a View visibility constant into its name for the bell logs. Any other value goes to
     * ErrorLogger.wrapValue with an UNKNOWN( prefix and a ) suffix.
     */
    private String getVisibilityString(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "VISIBLE";
            case View.INVISIBLE:
                return "INVISIBLE";
            case View.GONE:
                return "GONE";
            default:
                return ErrorLogger.wrapValue(visibility, "UNKNOWN(", ")");
        }

    }

    /**
     * Opens the deposit screen with the platform slide-in-left and slide-out-right transition. The
     * press animation is not awaited, so both run at the same time.
     */
    private void handleDepositClick() {
        animateButtonClick(btnDeposit);
        startActivity(new Intent(HomeActivity.this, DepositActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Returns the whole screen to its starting position in four steps: expand the app bar with
     * animation, scroll the outer NestedScrollView back by its own offsets, show the bottom
     * navigation, and on the next frame jump the market list to item 0 and hide the button. Any
     * exception goes to ErrorReporter.
     */
    private void handleGoToTopClick() {
        animateButtonClick(goToTopButton);
        try {
            // 1. Expand app bar layout
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }

            // 2. Scroll NestedScrollView to top
            if (mainContentScroll != null) {
                // Scrolling by the negated offsets ends at 0,0; with scrollY 900 this is
                // smoothScrollBy(0, -900).
                mainContentScroll.smoothScrollBy(-mainContentScroll.getScrollX(), -mainContentScroll.getScrollY());
            }

            // 3. Show bottom navigation
            View bottomNav = findViewById(R.id.bottom_navigation);
            if (bottomNav != null) {
                SmoothBottomNavigationBehavior.showBottomNavigation(bottomNav);
            }

            // 4. Scroll RecyclerView to top
            if (marketResultsRecycler != null && marketAdapter != null && marketAdapter.getItemCount() > 0) {
                marketResultsRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) marketResultsRecycler.getLayoutManager();
                            if (layoutManager != null) {
                                // Scroll to the very first item (position 0)
                                layoutManager.scrollToPositionWithOffset(0, 0);
                                // Force immediate scroll without animation
                                marketResultsRecycler.stopScroll();
                            }
                            // Update button visibility
                            if (goToTopButton != null) {
                                goToTopButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Error scrolling RecyclerView in handleGoToTopClick", e);
                        }
                    }
                });
            } else {
                // Just update button visibility if RecyclerView is empty
                if (goToTopButton != null) {
                    goToTopButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(this, "Error in Go to Top", e);
        }
    }

    /**
     * Counts taps on the live-chat button. Taps one to four show the coming-soon toast; the fifth
     * tap inside the timeout resets the count and opens RawDataActivity instead.
     */
    private void handleLiveChatClick() {
        animateButtonClick(btnLiveChat);

        // Multi-tap detection logic
        long currentTime = System.currentTimeMillis();

        // Reset counter if too much time passed since last click
        if (currentTime - lastLiveChatClickTime > CLICK_RESET_TIMEOUT_MS) {
            // On the very first tap lastLiveChatClickTime is 0, so the gap is huge and counting
            // starts from zero. A tap 3500 ms after the previous one also restarts here and is
            // then counted as 1.
            liveChatClickCount = 0;
        }

        liveChatClickCount++;
        lastLiveChatClickTime = currentTime;

        // Check if we've reached 5 clicks
        if (liveChatClickCount >= LIVE_CHAT_CLICKS_REQUIRED) {
            // Reset counter
            liveChatClickCount = 0;
            // Clearing the time too means the next tap starts a new run, even if it follows right
            // away.
            lastLiveChatClickTime = 0;

            // Open Raw Data Activity
            try {
                Intent intent = new Intent(HomeActivity.this, RawDataActivity.class);
                startActivity(intent);
                Log.d(TAG, "Raw Data Activity opened via live chat button (5 clicks)");
            } catch (Exception e) {
                Log.e(TAG, "Error opening Raw Data Activity via live chat button", e);
                Toast.makeText(this, "Unable to open Raw Data", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Show coming soon message
            Toast.makeText(HomeActivity.this, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the logout confirmation through LogoutDialogRunnable on the UI thread, so this can be
     * called from any thread.
     */
    private void handleLogout() {
        runOnUiThread(new LogoutDialogRunnable(this));
    }

    /**
     * Starts the X animation at once; the drawer listener repeats it with the same targets when
     * the drawer finishes opening.
     */
    private void handleMenuClick() {
        animateMenuButton();
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Maps each drawer item to its screen. Most intents carry FLAG_ACTIVITY_REORDER_TO_FRONT,
     * which brings an existing instance of that screen forward instead of stacking a new one; the
     * bug report and how-to-play screens start without it. Home does nothing, share and logout run
     * local helpers, and unknown ids fall through.
     */
    private void handleNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // Home - Stay on current screen
        } else if (id == R.id.nav_my_bid) {
            // My Bids
            Intent intent = new Intent(this, MyBidsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.nav_gate_rate) {
            // Rate Data
            Intent intent = new Intent(this, RateDataActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.nav_chart) {
            // Market Chart
            Intent intent = new Intent(this, MarketChartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if(id == R.id.nav_funds){
            Intent intent = new Intent(this, FundsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if(id == R.id.nav_passbook){
            // Passbook
            Intent intent = new Intent(this, PassbookActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.nav_mpin) {
            Intent intent = new Intent(this, MPinActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if(id == R.id.nav_refer_earn){
            Intent intent = new Intent(this, ReferEarnActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            // Share App
            shareApp();
        } else if (id == R.id.nav_bell_notifications) {
            Intent intent = new Intent(this, BellNotificationsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.nav_guide_starline) {
            // Guide for Starline - Reset and start spotlight guide
            GuideHelper.resetSpotlight(this);
            // The guide is reset first so it plays again. HomeRunnable code 4 runs 400 ms later,
            // giving the drawer time to close, and only when the Starline tab is showing; with the
            // tab hidden the user just gets a toast.
            if (tabStarline != null && tabStarline.getVisibility() == View.VISIBLE) {
                // Start guide after a short delay to allow drawer to close
                tabStarline.postDelayed(new HomeRunnable(this, 4), 400);
            } else {
                Toast.makeText(this, getString(R.string.starline_guide_restarted), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_how_to_play) {
            // How To Play
            Intent intent = new Intent(this, HowToPlayActivity.class);
            
            // Get the How To Play video URL from config, or use the withdraw video link as fallback
            String videoUrl = appConfig.getHowToPlayVideoUrl();
            // A blank how-to-play URL falls back to the withdraw video link. If both are blank,
            // the screen starts without the videoUrl extra.
            if (videoUrl == null || videoUrl.trim().isEmpty()) {
                videoUrl = appConfig.getWithdrawVideoLink();
                Log.d(TAG, "Using withdraw_video_link as fallback for How To Play");
            }
            
            if (videoUrl != null && !videoUrl.trim().isEmpty()) {
                intent.putExtra("videoUrl", videoUrl);
                Log.d(TAG, "Passing How To Play video URL: " + videoUrl);
            } else {
                Log.w(TAG, "How To Play video URL not available in config");
            }
            
            startActivity(intent);
        } else if (id == R.id.nav_bug_report) {
            // Bug Report
            Intent intent = new Intent(this, BugReportActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_game_rules) {
            // Game Rules
            Intent intent = new Intent(this, GameRulesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.nav_privacy_policy) {
            // Privacy Policy
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.nav_terms_conditions) {
            // Terms & Conditions
            Intent intent = new Intent(this, TermsAndConditionsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            // Settings
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if(id == R.id.nav_logout){
            handleLogout();
        }
    }

    /**
     * Dims the news icon to half alpha for 100 ms as feedback and reloads the news text from
     * AppConfig. No server request is made.
     */
    private void handleNewsControl() {
        // Dim the icon briefly as click feedback
        newsControlIcon.animate().alpha(0.5f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Restore alpha
                newsControlIcon.animate().alpha(1.0f).setDuration(100).start();
            }
        }).start();

        // Refresh news text immediately
        loadLatestNews();
    }

    /**
     * Opens RawDataActivity directly, the same screen the fifth live-chat tap reaches. A failed
     * start is logged and shown as a toast.
     */
    private void handleRawDataClick() {
        animateButtonClick(btnRawData);

        // Open Raw Data Activity
        try {
            Intent intent = new Intent(HomeActivity.this, RawDataActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Error opening Raw Data Activity", e);
            Toast.makeText(this, "Unable to open Raw Data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The refresh button and pull-to-refresh both go through refreshAllHomeData.
     */
    private void handleRefreshClick() {
        Log.d(TAG, "=== REFRESH BUTTON CLICKED - REFRESHING ALL DATA ===");

        animateButtonClick(refreshButton);

        // Refresh all data
        refreshAllHomeData();
    }

    /**
     * Opens the configured Telegram link with ACTION_VIEW. A null or empty link stops with a
     * toast; a link no app can open throws ActivityNotFoundException, which the catch turns into a
     * toast.
     */
    private void handleTelegramClick() {
        animateButtonClick(btnTelegram);

        try {
            String telegramGroup = appConfig.getTelegramGroup();

            if (telegramGroup == null || telegramGroup.isEmpty()) {
                Toast.makeText(this, "Telegram group not available", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(telegramGroup));

            startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, "Error opening Telegram", e);
            Toast.makeText(this, "Unable to open Telegram", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * There are three tiers: the group link, then a wa.me chat with the configured number,
     * cleaned and given 91 when it has ten digits, then WhatsApp Web. The fallbacks run only
     * when an exception is thrown. An empty group link just shows the toast and stops.
     */
    private void handleWhatsAppClick() {
        try {
            // Bottom Contact WhatsApp button opens the WhatsApp group link
            String whatsappGroupLink = appConfig.getWhatsappGroupLink();

            if (whatsappGroupLink.isEmpty()) {
                // If group link is not available, show group-specific error message
                Toast.makeText(this, getString(R.string.whatsapp_group_not_available), Toast.LENGTH_SHORT).show();
                return;
            }

            // Open WhatsApp group
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
            whatsappIntent.setData(Uri.parse(whatsappGroupLink));
            startActivity(whatsappIntent);

        } catch (Exception e) {
            // If opening the group fails, try the WhatsApp number as fallback
            try {
                String whatsappNumber = appConfig.getWhatsappNumber();

                if (whatsappNumber.isEmpty()) {
                    Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    // Cleaning example: '+91 12345-67890' becomes '911234567890', which has 12
                    // digits and gets no prefix; '12345 67890' becomes ten digits and gets 91 in
                    // front.
                    String cleanNumber = whatsappNumber.replace("+", "").replace(" ", "").replace("-", "").trim();
                    Intent backupIntent = new Intent(Intent.ACTION_VIEW);
                    backupIntent.setData(Uri.parse("https://wa.me/" + (cleanNumber.length() == 10 ? "91" : "") + cleanNumber));
                    startActivity(backupIntent);
                }

            } catch (Exception backupError) {
                // Final fallback: just open WhatsApp web
                Intent finalIntent = new Intent(Intent.ACTION_VIEW);
                // Runs only when the number path has thrown as well.
                finalIntent.setData(Uri.parse("https://web.whatsapp.com/"));
                startActivity(finalIntent);
            }
        }
    }

    /**
     * Opens a WhatsApp chat with the contact number and the device details filled in. The number
     * comes from AppConfig, or from the whatsapp_contact_number string when null or blank. Plus
     * signs, spaces and dashes are removed, and 91 is added when exactly ten digits remain, so
     * '12345 67890' opens a chat with 911234567890 and a text parameter from
     * buildWhatsAppContactMessage.
     */
    private void handleWhatsAppContactClick() {
        try {
            String whatsappNumber = appConfig != null ? appConfig.getWhatsappNumber() : "";
            if (whatsappNumber == null || whatsappNumber.trim().isEmpty()) {
                // Fallback to string resource if config not available
                whatsappNumber = getString(R.string.whatsapp_contact_number);
            }

            // Clean up the number (remove any spaces, dashes, or + sign)
            String phoneNumber = whatsappNumber.replace("+", "").replace(" ", "").replace("-", "").trim();

            if (phoneNumber.isEmpty()) {
                Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
                return;
            }

            // Ensure number starts with country code
            if (phoneNumber.length() == 10) {
                phoneNumber = "91" + phoneNumber;
            }

            // Pre-filled message
            String message = buildWhatsAppContactMessage();

            // Build URL with pre-filled message
            String whatsappUrl = "https://wa.me/" + phoneNumber;
            if (message != null && !message.isEmpty()) {
                // Uri.encode escapes the newlines and spaces of the message so it travels as a
                // single query value.
                whatsappUrl += "?text=" + Uri.encode(message);
            }

            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
            whatsappIntent.setData(Uri.parse(whatsappUrl));
            startActivity(whatsappIntent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same chat flow as handleWhatsAppContactClick, but for the owner number, with one
     * difference: a missing owner number ends with a toast instead of falling back to a string
     * resource.
     */
    private void handleWhatsappOwnerContactClick() {
        try {
            // Get owner WhatsApp number from config
            String whatsappOwnerNumber = appConfig != null ? appConfig.getOwnerWhatsappNumber() : "";

            // If owner number is not available, show "Not Available" message
            if (whatsappOwnerNumber == null || whatsappOwnerNumber.trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
                return;
            }

            // Else, open contact with the owner's number
            // Clean up the number (remove any spaces, dashes, or + sign)
            String phoneNumber = whatsappOwnerNumber.replace("+", "").replace(" ", "").replace("-", "").trim();

            // Checked again after cleaning, because a value made only of plus signs, spaces or
            // dashes is non-blank before cleaning and empty after.
            if (phoneNumber.isEmpty()) {
                Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
                return;
            }

            // Ensure number starts with country code (assuming 91 for India if not present)
            if (phoneNumber.length() == 10) {
                phoneNumber = "91" + phoneNumber;
            }

            // Pre-filled message
            String message = buildWhatsAppContactMessage();

            // Build URL with pre-filled message
            String whatsappUrl = "https://wa.me/" + phoneNumber;
            if (message != null && !message.isEmpty()) {
                whatsappUrl += "?text=" + Uri.encode(message);
            }

            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
            whatsappIntent.setData(Uri.parse(whatsappUrl));
            startActivity(whatsappIntent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.whatsapp_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the withdraw-disabled flag before opening WithdrawalActivity. Only the exact string 0
     * counts as enabled; a null flag or a null AppConfig also let the user through, while values
     * such as 1 or true show the disabled dialog with the configured message.
     */
    private void handleWithdrawalClick() {
        animateButtonClick(btnWithdrawal);

        // Check if withdrawal is disabled
        if (appConfig != null) {
            String withdrawDisabled = appConfig.getWithdrawDisabledFlag();
            if (withdrawDisabled != null && !withdrawDisabled.equals("0")) {
                // Withdrawal is disabled, show alert
                String message = appConfig.getWithdrawDisabledMessage();
                showWithdrawalDisabledDialog(message);
                return;
            }
        }

        // Withdrawal is enabled, proceed normally
        startActivity(new Intent(HomeActivity.this, WithdrawalActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Compare two string arrays safely. Returns true if size or contents differ.
     */
    private boolean haveImageUrlsChanged(String[] current, String[] previous) {
        // Reports whether the banner URL list differs from the cached one; null entries count as
        // empty strings. Cases: current empty and previous null gives false, current empty and
        // previous non-empty gives true, different lengths give true, and ['a','b'] against
        // ['a','c'] gives true at index 1. Any exception reports a change, so the preload
        // refreshes instead of skipping.
        try {
            if (current == null || current.length == 0) {
                return previous != null && previous.length > 0;
            }
            if (previous == null) return true;
            if (current.length != previous.length) return true;
            for (int i = 0; i < current.length; i++) {
                String currentUrl = current[i] == null ? "" : current[i];
                String previousUrl = previous[i] == null ? "" : previous[i];
                if (!currentUrl.equals(previousUrl)) return true;
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "[Glide] Error comparing image url arrays", e);
            return true;
        }
    }

    /**
     * Hides the bell container and logs the visibility it had before. The bell animators are not
     * touched here.
     */
    private void hideBellNotification() {
        Log.d(TAG, "[BellNotifications] hideBellNotification() called");
        if (bellNotificationsContainer != null) {
            int previousVisibility = bellNotificationsContainer.getVisibility();
            bellNotificationsContainer.setVisibility(View.GONE);
            ErrorLogger.logVisibilityChange(new StringBuilder("[BellNotifications] Container visibility changed from "), previousVisibility == View.VISIBLE ? "VISIBLE" : previousVisibility == View.GONE ? "GONE" : "INVISIBLE", " to GONE", TAG);
        } else {
            Log.w(TAG, "[BellNotifications] Container is null, cannot hide");
        }


    }

    /**
     * Looks up every view this screen uses and sets their defaults. The market and slider lists
     * get stand-alone adapters here; the adapters kept in fields are created later in
     * setupMarketResultsRecycler and setupImageSlider. It then wires the bottom navigation, wallet
     * text and news marquee, and schedules the first bell check.
     */
    private void initializeViews() {
        // Menu Button
        menuButton = findViewById(R.id.menu_button);
        menuIconContainer = findViewById(R.id.menu_icon_container);
        menuLine1 = findViewById(R.id.menu_line_1);
        menuLine2 = findViewById(R.id.menu_line_2);
        menuLine3 = findViewById(R.id.menu_line_3);

        // Buttons
        btnTelegram = findViewById(R.id.btn_telegram);
        refreshButton = findViewById(R.id.refresh_button);
        walletAmountCard = findViewById(R.id.wallet_amount_card);
        walletAmountText = findViewById(R.id.wallet_amount_text);

        // News components
        newsMarqueeText = findViewById(R.id.news_marquee_text);
        newsControlIcon = findViewById(R.id.news_control_icon);
        livePulseDot = findViewById(R.id.live_pulse_dot);

        // App name: enable marquee so long names scroll horizontally instead of truncating
        TextView appNameText = findViewById(R.id.app_name_text);
        if (appNameText != null) {
            // setSelected(true) is what lets a marquee TextView scroll; without it a long name
            // would stay still.
            appNameText.setSelected(true);
        }

        // Bell notifications
        bellNotificationsContainer = findViewById(R.id.bell_notifications_container);
        bellNotificationsButton = findViewById(R.id.bell_notifications_button);
        
        // Log view initialization for debugging
        ResponseLogger.appendLabeled(new StringBuilder("[BellNotifications] Views initialized - Container: ").append(bellNotificationsContainer != null).append(", Button: "), bellNotificationsButton != null, TAG);
        
        // Debug ImageView properties
        if (bellNotificationsButton != null) {
            Log.d(TAG, ResponseLogger.logAndContinue(ResponseLogger.startLabeledLog(TAG, "[BellNotifications] ImageView details:", "  - Visibility: "), getVisibilityString(bellNotificationsButton.getVisibility()), TAG, "  - Width: ").append(bellNotificationsButton.getWidth()).append(", Height: ").append(bellNotificationsButton.getHeight()).toString());
            Log.d(TAG, "  - Drawable: " + (bellNotificationsButton.getDrawable() != null ? "EXISTS" : "NULL"));
            if (bellNotificationsButton.getDrawable() != null) {
                Log.d(TAG, "  - Drawable bounds: " + bellNotificationsButton.getDrawable().getBounds());
                Log.d(TAG, "  - Drawable intrinsic width: " + bellNotificationsButton.getDrawable().getIntrinsicWidth() + ", height: " + bellNotificationsButton.getDrawable().getIntrinsicHeight());
            }
            Log.d(TAG, "  - ImageResource: " + bellNotificationsButton.getDrawable());
            Log.d(TAG, "  - Tint: " + bellNotificationsButton.getImageTintList());
        } else {
            Log.e(TAG, "[BellNotifications] ERROR: bellNotificationsButton is NULL!");
        }
        
        if (bellNotificationsContainer != null) {
            Log.d(TAG, ResponseLogger.logAndContinue(ResponseLogger.startLabeledLog(TAG, "[BellNotifications] Container details:", "  - Visibility: "), getVisibilityString(bellNotificationsContainer.getVisibility()), TAG, "  - Child count: ").append(bellNotificationsContainer.getChildCount()).toString());
            for (int i = 0; i < bellNotificationsContainer.getChildCount(); i++) {
                View child = bellNotificationsContainer.getChildAt(i);
                ErrorLogger.logBuilder(ErrorLogger.indexedLabel(i, "  - Child ", ": ").append(child.getClass().getSimpleName()).append(", Visibility: "), getVisibilityString(child.getVisibility()), TAG);
                if (child instanceof ImageView) {
                    Log.d(TAG, "    - ImageView drawable: " + (((ImageView) child).getDrawable() != null ? "EXISTS" : "NULL"));
                }
            }
        }

        // Swipe Refresh Layout
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        // RecyclerView setup
        marketResultsRecycler = findViewById(R.id.market_results_recycler);
        // This adapter is not stored; setupMarketResultsRecycler replaces it with the one kept in
        // marketAdapter.
        if (marketResultsRecycler != null) {
            marketResultsRecycler.setLayoutManager(new LinearLayoutManager(this));
            marketResultsRecycler.setAdapter(new MarketAdapter(new JSONArray()));
        }

        // Setup markets_recycler_view if it exists in layout
        RecyclerView marketsRecyclerView = findViewById(R.id.markets_recycler_view);
        if (marketsRecyclerView != null) {
            marketsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            marketsRecyclerView.setAdapter(new MarketAdapter(new JSONArray()));
        }

        // Image Slider components
        imageSliderRecycler = findViewById(R.id.image_slider_recycler);
        if (imageSliderRecycler != null) {
            imageSliderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            imageSliderRecycler.setAdapter(new ImageSliderAdapter(this));
        }

        // Shimmer loading
        shimmerLoading = findViewById(R.id.shimmer_loading);

        // Dots indicator
        dotsIndicator = findViewById(R.id.dots_indicator);

        // ScrollView
        mainContentScroll = findViewById(R.id.main_content_scroll);
        appBarLayout = findViewById(R.id.app_bar_layout);

        // Buttons
        goToTopButton = findViewById(R.id.go_to_top_button);

        // Deposit button
        btnDeposit = findViewById(R.id.btn_deposit);

        // Withdrawal button
        btnWithdrawal = findViewById(R.id.btn_withdrawal);

        // WhatsApp Contact highlighted row
        btnWhatsappContact = findViewById(R.id.btn_whatsapp_contact);
        whatsappNumberText = findViewById(R.id.whatsapp_number_text);

        // WhatsApp Owner direct contact row
        btnWhatsappOwner = findViewById(R.id.btn_whatsapp_owner);
        whatsappOwnerNumberText = findViewById(R.id.whatsapp_owner_number_text);

        // Contact buttons
        whatsappButton = findViewById(R.id.whatsapp_button);
        btnLiveChat = findViewById(R.id.btn_live_chat);
        btnRawData = findViewById(R.id.btn_raw_data);

        btnMainStarline = findViewById(R.id.btn_main_starline);
        btnMainJackpot = findViewById(R.id.btn_main_jackpot);
        mainStarlineJackpotContainer = findViewById(R.id.main_starline_jackpot_container);

        // Tab buttons
        tabStarline = findViewById(R.id.tab_starline);
        tabGaliDisawar = findViewById(R.id.tab_gali_disawar);
        tabContainer = findViewById(R.id.tab_container);
        withdrawalText = findViewById(R.id.withdrawal_text);
        homeBonusText = findViewById(R.id.home_bonus_text); // Initialize TextView for bonus text

        // Hide Starline and Jackpot buttons by default (can be enabled by config)
        if (btnMainStarline != null) {
            // Both game buttons start hidden and disabled, so neither can be tapped before
            // updateGameVisibility applies the config; that method always sets visibility and
            // enabled state together.
            btnMainStarline.setVisibility(View.GONE);
            btnMainStarline.setEnabled(false);
            Log.d(TAG, "Starline button initialized as GONE and DISABLED");
        }
        if (btnMainJackpot != null) {
            btnMainJackpot.setVisibility(View.GONE);
            btnMainJackpot.setEnabled(false);
            Log.d(TAG, "Jackpot button initialized as GONE and DISABLED");
        }
        // Also hide container
        if (mainStarlineJackpotContainer != null) {
            mainStarlineJackpotContainer.setVisibility(View.GONE);
            Log.d(TAG, "Starline/Jackpot container initialized as GONE");
        }

        // Drawer components
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Initialize bottom navigation
        setupBottomNavigation();

        // Bind wallet amount text
        try {
            // A failed wallet binding is ignored so the rest of view setup still runs;
            // loadWalletAmount below fills the text from AppConfig either way.
            WalletHelper.bindWalletAmount(walletAmountText, this);
        } catch (Exception e) {
            // ignore
        }
        loadWalletAmount();
        setupNewsMarquee();

        // Enable marquee for withdrawal text
        if (withdrawalText != null) {
            withdrawalText.setSelected(true);
        }
        
        // Check bell notifications on initialization
        // Delay check to ensure views are fully laid out
        Log.d(TAG, "[BellNotifications] Scheduling checkBellNotifications() in onCreate with 500ms delay");
        // The 500 ms delay lets the bell views be laid out before checkBellNotifications reads
        // them. The no-argument Handler uses the main looper because onCreate runs on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[BellNotifications] onCreate delayed checkBellNotifications() executing");
                checkBellNotifications();
            }
        }, 500);
    }

    /**
     * Sets the guide step to 1 and then opens MainStarlineActivity; reached through
     * invokeOpenStarlineFromMenuGuide.
     */
    private void openStarlineFromMenuGuide() {
        GuideHelper.setGuideStep(this, 1);
        startActivity(new Intent(this, MainStarlineActivity.class));
    }

    /**
     * Shows the first of three spotlight steps on the Starline tab, but only when the activity is
     * not finishing, the tab exists, the spotlight is not completed and the guide is at step 0.
     * The follow-up runs HomeRunnable code 2, while the home version below uses code 0.
     */
    private void showStarlineGuideFromMenu() {
        if (!isFinishing() && tabStarline != null && !GuideHelper.isSpotlightCompleted(this) && GuideHelper.getGuideStep(this) == 0) {
            GuideHelper.showSpotlight(this, tabStarline, getString(R.string.starline_spotlight_step1), 1, 3, new HomeRunnable(this, 2));
        }
    }

    /**
     * Binds the wallet text again through WalletHelper; reached through invokeRebindWalletAmount.
     */
    private void rebindWalletAmount() {
        WalletHelper.bindWalletAmount(walletAmountText, this);
    }

    /**
     * Switches to the UI thread with HomeRunnable code 1, so a network thread can call it.
     */
    private void onWalletRefreshed() {
        runOnUiThread(new HomeRunnable(this, 1));
    }

    /**
     * Same checks and first spotlight step as showStarlineGuideFromMenu, with HomeRunnable code 0
     * as the follow-up.
     */
    private void showStarlineGuideOnHome() {
        if (!isFinishing() && tabStarline != null && !GuideHelper.isSpotlightCompleted(this) && GuideHelper.getGuideStep(this) == 0) {
            GuideHelper.showSpotlight(this, tabStarline, getString(R.string.starline_spotlight_step1), 1, 3, new HomeRunnable(this, 0));
        }
    }

    /**
     * Same as openStarlineFromMenuGuide; reached through invokeOpenStarlineFromHomeGuide.
     */
    private void openStarlineFromHomeGuide() {
        GuideHelper.setGuideStep(this, 1);
        startActivity(new Intent(this, MainStarlineActivity.class));
    }

    /**
     * All four panel launchers open the KALYAN market; only the panel name differs.
     */
    private void launchAllInOneBetting() {
        launchBettingForPanel("ALL_IN_ONE", "KALYAN");
    }

    /**
     * Converts the panel name with BettingPanelType.valueOf, which throws IllegalArgumentException
     * when no constant has exactly that name. That case is logged and shown as a toast, and no
     * screen opens.
     */
    private void launchBettingForPanel(String panelType, String marketName) {
        try {
            BettingLauncher.launch(this, BettingPanelType.valueOf(panelType), marketName);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Invalid panel type: " + panelType, e);
            Toast.makeText(this, "Invalid betting panel type", Toast.LENGTH_SHORT).show();
        }
    }

    private void launchJodiDigitBetting() {
        launchBettingForPanel("JODI_DIGIT_BOX", "KALYAN");
    }

    private void launchSingleDigitBetting() {
        launchBettingForPanel("SINGLE_DIGIT_BOX", "KALYAN");
    }

    private void launchSinglePanaBetting() {
        launchBettingForPanel("SINGLE_PANA_BOX", "KALYAN");
    }

    /**
     * Requests the config with the stored hash, or with null when none is stored, and then loads
     * the home data right away without waiting for the config reply. An empty hash becomes null,
     * so the request looks like a first run. The log shows only the last four characters after the
     * mask; a hash shorter than that prints in full.
     */
    private void loadAppConfig() {
        try {
            String configHash = appConfig.getConfigHash();
            if (configHash == null || configHash.isEmpty()) {
                configHash = null;
            }
            Log.d(TAG, "Using hash for get_config: " + (configHash == null ? "null (first time)" : "****" + configHash.substring(Math.max(0, configHash.length() - 4))));

            apiService.getConfig(1, configHash, new AppConfigCallback(this));
            loadHome2Data();

        } catch (Exception e) {
            Log.e(TAG, "Error in loadAppConfig", e);
        }

    }


    /**
     * Requests the home data when AuthManager reports a login and has a token, showing the loading
     * overlay first. On the success path the overlay is not dismissed here; if the call itself
     * throws, the catch dismisses it.
     */
    private void loadHome2Data() {
        try {
            Log.d(TAG, "Starting loadHome2Data()");

            AuthManager authManager = AuthManager.getInstance(this);

            // Verify user is logged in
            if (!authManager.isLoggedIn()) {
                Log.d(TAG, "User not logged in, skipping home2 data load");
                return;
            }

            // Get session token from AuthManager
            String sessionToken = authManager.getSessionToken();
            Log.d(TAG, "Session token from AuthManager: " + (sessionToken != null ? "present" : "null"));

            if (sessionToken != null && !sessionToken.isEmpty()) {
                Log.d(TAG, "Calling getHome2Data API from HomeActivity");
                loadingHelper.showOverlay(getString(R.string.loading_home_data), true);
                apiService.getHome2Data(sessionToken, "", "", new Home2DataCallback(this));
            } else {
                Log.d(TAG, "Session token not available, skipping home2 data load");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in loadHome2Data", e);
            if (loadingHelper != null) loadingHelper.dismissOverlay();
        }
    }


    /**
     * Fills the banner slider from AppConfig during onCreate. setupImageSlider must run first,
     * because only it assigns imageSliderAdapter. With images, it rebuilds the dots, shows the
     * slider, normalizes the adapter's URLs, compares them with the cache and preloads through
     * Glide; with none, it only hides the shimmer. Unlike updateImageSlider, it does not start the
     * auto-slide.
     */
    private void loadImageSliderData() {
        try {
            Log.d(TAG, "=== [Banner] Starting loadImageSliderData() ===");
            if (imageSliderAdapter != null) {
                Log.d(TAG, "[Banner] imageSliderAdapter is available");
                // Load images ONLY from AppConfig (no sample/fallback images)
                JSONArray images = appConfig.getImageSliders();
                Log.d(TAG, "[Banner] Images from AppConfig: " + (images != null ? images.length() + " items" : "null"));

                if (images != null && images.length() > 0) {
                    Log.d(TAG, "[Banner] Loaded " + images.length() + " images from API");
                    imageSliderAdapter.updateImageData(images);
                    createDotsIndicator(images.length());

                    if (shimmerLoading != null) {
                        shimmerLoading.setVisibility(View.GONE);
                    }
                    if (imageSliderRecycler != null) {
                        imageSliderRecycler.setVisibility(View.VISIBLE);
                    }

                    // Glide preloading and change detection
                    String[] normalizedUrls = normalizeImageUrls(imageSliderAdapter.getAllImageUrls());
                    // The cache is replaced only after the preload call, so this comparison sees
                    // the URLs of the previous load.
                    boolean changed = haveImageUrlsChanged(normalizedUrls, lastImageUrlsCache);
                    Log.d(TAG, "[Glide] (initial) imagesUpdated=" + changed + ", count=" + normalizedUrls.length);
                    showSliderProgressWhileFirstImageLoads(normalizedUrls);
                    preloadImagesWithGlide(normalizedUrls, changed);
                    lastImageUrlsCache = normalizedUrls;
                } else {
                    // No images available (API empty)
                    Log.w(TAG, "[Banner] No images available from API");
                    Log.w(TAG, "[Banner] images is " + (images == null ? "null" : "empty (length=0)"));
                    if (shimmerLoading != null) {
                        shimmerLoading.setVisibility(View.GONE);
                        Log.d(TAG, "[Banner] Shimmer loading hidden (no images)");
                    } else {
                        Log.w(TAG, "[Banner] shimmerLoading view is null");
                    }
                }
            } else {
                Log.e(TAG, "[Banner] imageSliderAdapter is null - cannot load data");
            }
            Log.d(TAG, "=== [Banner] loadImageSliderData() completed ===");
        } catch (Exception e) {
            Log.e(TAG, "[Banner] Error loading image slider data from API", e);
            e.printStackTrace();
        }

    }

    /**
     * Shows the configured news, or the home_bonus_text string when the config value is null or
     * blank, in both the bonus and the marquee text views. The text is trimmed, and the bonus view
     * is selected so its marquee runs.
     */
    private void loadLatestNews() {
        // Read the latest news from AppConfig and fall back to the default text.
        String newsText = appConfig.getLatestNews();

        // HARDCODED FALLBACK - if API returns empty/null, use this default message
        if (newsText == null || newsText.trim().isEmpty()) {
            newsText = getString(R.string.home_bonus_text);
        }

        // Update home_bonus_text TextView (main bonus text display)
        if (homeBonusText != null) {
            homeBonusText.setText(newsText.trim());
            homeBonusText.setSelected(true); // Enable marquee animation
        }

        // Also update news_marquee_text if it exists
        if (newsMarqueeText != null) {
            newsMarqueeText.setText(newsText.trim());
        }
    }

    /**
     * Fills the drawer's referral TextView: not-available for a logged-out user or a missing
     * token, otherwise the loading text until ReferralCodeCallback replaces it. These placeholders
     * matter because copyReferralCode refuses to copy them.
     */
    private void loadReferralCode(TextView referralCodeTextView) {
        if (referralCodeTextView == null) return;

        AuthManager authManager = AuthManager.getInstance(this);

        if (!authManager.isLoggedIn()) {
            referralCodeTextView.setText(getString(R.string.not_available));
            return;
        }

        String sessionToken = authManager.getSessionToken();

        if (sessionToken != null && !sessionToken.isEmpty()) {
            referralCodeTextView.setText(getString(R.string.loading_text));
            // Make API call to get referral code
            apiService.getReferral(sessionToken, new ReferralCodeCallback(this, referralCodeTextView));
        } else {
            referralCodeTextView.setText(getString(R.string.not_available));
        }
    }

    /**
     * Reads name, mobile and admin flag from the user_session preferences. When a name is stored,
     * it writes name and mobile into header views with the platform text1 and text2 ids. The
     * wallet request is started in every case.
     */
    private void loadUserData() {
        String userName = sharedPreferences.getString("user_name", "");
        String phoneNumber = sharedPreferences.getString("user_mobile", "");
        boolean isAdmin = sharedPreferences.getBoolean("is_admin", false);

        Log.d(TAG, ErrorLogger.joinLabels("Loading user data - Name: ", userName, ", Mobile: ", phoneNumber, ", Admin: ").append(isAdmin).toString());

        if (!userName.isEmpty()) {
            if (navigationView != null) {
                View headerView = navigationView.getHeaderView(0);
                if (headerView != null) {
                    TextView profileName = headerView.findViewById(android.R.id.text1);
                    TextView mobileNumber = headerView.findViewById(android.R.id.text2);

                    if (profileName != null) {
                        profileName.setText(userName);
                    }
                    if (mobileNumber != null) {
                        mobileNumber.setText(phoneNumber);
                    }
                }

            }
        }

        // Load initial wallet data
        loadWalletData();

    }

    /**
     * Shows the wallet amount cached in AppConfig, formatted by WalletHelper.formatWalletAmount.
     * Any exception leaves the currency symbol followed by 0.
     */
    private void loadWalletAmount() {
        // Show wallet amount from AppConfig
        if (walletAmountText == null) {
            return;
        }
        try {
            AppConfig config = AppConfig.getInstance(this);
            String walletAmount = config.getWalletAmount();
            walletAmountText.setText(WalletHelper.formatWalletAmount(walletAmount));
        } catch (Exception e) {
            walletAmountText.setText("\u20b90");
        }
    }


    /**
     * Requests home data for the wallet with the token from the user_session preferences, not from
     * AuthManager; an empty or missing token stops with a log. The user id comes from AuthManager.
     */
    private void loadWalletData() {
        String sessionToken = sharedPreferences.getString("session_token", "");
        if (sessionToken.isEmpty()) {
            Log.e(TAG, "No session token found");
            return;
        }

        AuthManager authManager = AuthManager.getInstance(this);
        String userId = authManager.getUserId();

        apiService.getHome(sessionToken, userId, 0, 0.0d, new HomeDataCallback(this));
    }


    /**
     * Runs when the bell is tapped, before the notifications screen opens. It sends the same bell
     * request as checkBellNotifications but hands the reply to BellMarkSeenCallback; without a
     * token it does nothing.
     */
    private void markBellNotificationsAsSeen() {
        String sessionToken = AuthManager.getInstance(this).getSessionToken();
        if (sessionToken == null || sessionToken.isEmpty()) {
            return;
        }
        apiService.getBellNotifications(sessionToken, new BellMarkSeenCallback(this));
    }

    /**
     * Makes banner URLs absolute while keeping length and order. Null input gives an empty array,
     * and null entries become empty strings. Values starting with http, which includes https, are
     * kept after trimming. '/uploads/a.jpg' loses its slash and is appended to the host root plus
     * a slash; 'uploads/a.jpg' is joined to the same base by ResponseLogger.concatPath.
     */
    private String[] normalizeImageUrls(String[] urls) {
        Log.d(TAG, "[Banner] normalizeImageUrls() called with " + (urls != null ? urls.length : "null") + " URLs");
        if (urls == null) {
            Log.w(TAG, "[Banner] normalizeImageUrls: urls is null, returning empty array");
            return new String[0];
        }
        
        String baseUrl = ApiService.getHostRoot() + "/";
        ErrorLogger.logLabeled("[Banner] Base URL for normalization: ", baseUrl, TAG);
        
        String[] normalized = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] == null) {
                Log.w(TAG, "[Banner] URL[" + i + "] is null, setting to empty");
                normalized[i] = "";
                continue;
            }
            
            String u = urls[i].trim();
            if (!u.startsWith("http")) {
                if (u.startsWith("/")) {
                    u = ResponseLogger.newBuilder(baseUrl).append(u.substring(1)).toString();
                    ErrorLogger.logBuilder(new StringBuilder("[Banner] URL[").append(i).append("] normalized (had /): ").append(urls[i]).append(" -> "), u, TAG);
                } else {
                    u = ResponseLogger.concatPath(baseUrl, u);
                    ErrorLogger.logBuilder(new StringBuilder("[Banner] URL[").append(i).append("] normalized (no /): ").append(urls[i]).append(" -> "), u, TAG);
                }
            } else {
                Log.d(TAG, "[Banner] URL[" + i + "] already absolute: " + u);
            }
            normalized[i] = u;
        }
        
        Log.d(TAG, "[Banner] normalizeImageUrls() completed, returning " + normalized.length + " URLs");
        return normalized;
    }

    /**
     * Open Jackpot Activity - Navigate to MainJackpotActivity
     */
    private void openJackpotActivity() {
        // Check if Jackpot is enabled in config
        if (!"1".equals(appConfig.getJackpotEnabled())) {
            // Anything other than the exact string 1, including null, counts as disabled. This is
            // the same rule updateGameVisibility uses to hide the jackpot tab and button.
            Log.w(TAG, "Jackpot button clicked but Jackpot is disabled");
            Toast.makeText(this, getString(R.string.jackpot_unavailable), Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            Intent intent = new Intent(this, MainJackpotActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Error opening MainJackpotActivity", e);
        }
    }
    
    /**
     * Open Starline Activity - Navigate to MainStarlineActivity
     */
    private void openStarlineActivity() {
        // Check if Starline is enabled in config
        if (!"1".equals(appConfig.getStarlineEnabled())) {
            // Uses the same exact-1 rule, so a click gets through only when the config says 1 at
            // that moment.
            Log.w(TAG, "Starline button clicked but Starline is disabled");
            Toast.makeText(this, getString(R.string.starline_unavailable), Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            Intent intent = new Intent(this, MainStarlineActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Error opening MainStarlineActivity", e);
        }
    }

    // Bottom Navigation Methods
    private void openMarketChartFromBottomNav(View view) {
        // Opens the market chart with FLAG_ACTIVITY_REORDER_TO_FRONT; called through
        // invokeOpenMarketChartFromBottomNav.
        Intent intent = new Intent(this, MarketChartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void openMyBids(View view) {
        Intent intent = new Intent(this, MyBidsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void openFunds(View view){
        Intent intent = new Intent(this, FundsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Unlike the other bottom-navigation handlers, this one also finishes the home screen after
     * opening the passbook, so Back from the passbook does not come back here.
     */
    private void openPassbookAndFinish(View view) {
        Intent passbookIntent = new Intent(this, PassbookActivity.class);
        passbookIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(passbookIntent);
        finish();
    }

    /**
     * Scrolls only the outer NestedScrollView back to 0,0; the app bar and the market list stay as
     * they are, unlike in handleGoToTopClick.
     */
    private void scrollToTop(View view) {
        // Scroll NestedScrollView to top
        if (mainContentScroll != null) {
            mainContentScroll.smoothScrollBy(-mainContentScroll.getScrollX(), -mainContentScroll.getScrollY());
        }
    }

    /**
     * Preload images using Glide when URLs are provided.
     * @param imageUrls array of image URLs
     * @param force force refresh by adding a cache-buster signature per call
     */
    private void preloadImagesWithGlide(String[] imageUrls, boolean force) {
        // Skip image preload below Android 9 (API 28)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Log.d(TAG, "[Glide] Skipping image preload - Android version below 9 (API " + Build.VERSION.SDK_INT + ")");
            return;
        }
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        try {
            // Create a simple cache-bust salt when forcing
            // This makes Glide consider URL+salt as a different cache key, effectively refreshing
            final long salt = force ? System.currentTimeMillis() : -1L;
            // With force, every URL gets a signature of the current time plus its hash; a salt of
            // 1000 and a URL hash of 42 give '1000|42'. That new key misses any earlier cache
            // entry, so the image is fetched again. Without force no signature is set and cached
            // copies are reused. Null or empty entries are skipped.
            for (String url : imageUrls) {
                if (url == null || url.isEmpty()) continue;
                RequestBuilder<Drawable> request = Glide.with(this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .dontAnimate();
                if (force) {
                    request = request.signature(new ObjectKey(salt + "|" + url.hashCode()));
                }
                request.preload();
            }
            Log.d(TAG, "[Glide] Preload completed. forceRefresh=" + force + ", items=" + imageUrls.length);
        } catch (Exception e) {
            Log.e(TAG, "[Glide] Error during image preload", e);
        }
    }

    /**
     * Called by the refresh button and by pull-to-refresh. It starts the spinning icon and runs
     * loadAppConfig on the UI thread, which sends the config request and then the home request.
     * This method stops the spinner and the pull indicator only on its own error path.
     */
    private void refreshAllHomeData() {
        try {
            Log.d(TAG, "Starting complete home data refresh...");

            // Start refresh animation
            startRefreshAnimation();

            // Trigger refresh on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // loadAppConfig() requests get_config and then calls loadHome2Data()
                        loadAppConfig();

                        Log.d(TAG, "Refresh triggered (get_config + home2 via loadAppConfig); UI will update when responses arrive");

                        // Don't stop animation here - it will be stopped when all operations complete

                    } catch (Exception e) {
                        Log.e(TAG, "Error during refresh", e);

                        // Stop animations on error
                        stopRefreshAnimation();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        Toast.makeText(HomeActivity.this, getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error starting refresh process", e);
            stopRefreshAnimation();
        }

    }

    /**
     * Reverses animateMenuButton: the outer lines rotate back to 0 and return to their places, the
     * bottom line gets its normal width back, and the middle line fades in again. Runs when the
     * drawer closes.
     */
    private void resetMenuButton() {
        if (menuLine1 != null && menuLine2 != null && menuLine3 != null) {
            menuLine1.animate().rotation(0f).translationY(0f).setDuration(300).start();
            menuLine2.animate().alpha(1f).scaleX(1f).setDuration(200).start();
            menuLine3.animate().rotation(0f).translationY(0f).scaleX(1f).setDuration(300).start();
        }
    }

    /**
     * Runs from onResume and puts the screen back at its top without animation: the app bar
     * expands at once and the outer scroll jumps to 0,0, unlike the animated handleGoToTopClick.
     * The list scroll and relayout are posted so they run after pending layout, and the bottom
     * navigation is shown again.
     */
    private void resetScrollBehavior() {
        try {
            Log.d(TAG, "Resetting scroll behavior after refresh");

            // 1. Expand app bar layout to ensure bottom navigation shows
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, false);
            }

            // 2. Scroll NestedScrollView to top
            if (mainContentScroll != null) {
                mainContentScroll.scrollTo(0, 0);
            }

            // 3. Scroll RecyclerView to top
            if (marketResultsRecycler != null && marketAdapter != null && marketAdapter.getItemCount() > 0) {
                marketResultsRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) marketResultsRecycler.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                });
            }

            // 4. Force refresh RecyclerView to fix any loading issues
            if (marketResultsRecycler != null) {
                marketResultsRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        marketResultsRecycler.invalidate();
                        marketResultsRecycler.requestLayout();
                    }
                });
            }

            // 5. Show bottom navigation
            View bottomNav = findViewById(R.id.bottom_navigation);
            if (bottomNav != null) {
                SmoothBottomNavigationBehavior.showBottomNavigation(bottomNav);
            }

            Log.d(TAG, "Scroll behavior reset completed");

        } catch (Exception e) {
            Log.e(TAG, "Error resetting scroll behavior", e);
        }
    }



    /**
     * Returns the first argument that is neither null nor only whitespace, as given and not
     * trimmed. A null varargs array or no match gives null; for (null, '  ', ' x') the result is '
     * x'.
     */
    private String safeFirstNonEmpty(String... values) {
        if (values == null) return null;
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) return v;
        }
        return null;
    }

    /**
     * Attaches a listener to each interactive view. The menu, Telegram, refresh, wallet card, news
     * icon, deposit, withdrawal, WhatsApp group, live chat, main Starline and jackpot, raw data
     * and go-to-top views are used without null checks, so activity_home must contain them; the
     * others are optional. It ends by wiring the go-to-top visibility listeners.
     */
    private void setClickListeners() {
        // Menu button
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMenuClick();
            }
        });

        // Telegram button
        btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTelegramClick();
            }
        });

        // Refresh button
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRefreshClick();
            }
        });

        // Bell notifications button
        if (bellNotificationsButton != null) {
            bellNotificationsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the notifications as seen before opening the list screen; the request
                    // runs in the background while the screen opens.
                    markBellNotificationsAsSeen();
                    Intent intent = new Intent(HomeActivity.this, BellNotificationsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }

        // Wallet amount card
        walletAmountCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWalletClick();
            }
        });

        // News control icon
        newsControlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNewsControl();
            }
        });

        // Bottom deposit button
        btnDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDepositClick();
            }
        });

        // Bottom withdrawal button
        btnWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWithdrawalClick();
            }
        });

        // WhatsApp Contact button
        if (btnWhatsappContact != null) {
            // Fills the number labels from the current config before the row becomes clickable.
            updateWhatsappNumberDisplay();
            btnWhatsappContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleWhatsAppContactClick();
                }
            });
        }

        // SwipeRefreshLayout refresh
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // User pulled to refresh - fetch latest from API (get_config + home2 via loadAppConfig)
                    refreshAllHomeData();
                }
            });
        }

        // WhatsApp Owner button
        if (btnWhatsappOwner != null) {
            btnWhatsappOwner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleWhatsappOwnerContactClick();
                }
            });
        }

        // Bottom Contact - WhatsApp group button
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWhatsAppClick();
            }
        });

        // Bottom Contact - Live Chat button
        btnLiveChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLiveChatClick();
            }
        });


        // Main Starline/Jackpot buttons (open new activities)
        btnMainStarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStarlineActivity();
            }
        });

        btnMainJackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJackpotActivity();
            }
        });

        // Tab buttons (Starline and Jackpot)
        if (tabStarline != null) {
            tabStarline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open Main Starline Activity
                    openStarlineActivity();
                }
            });
        }

        if (tabGaliDisawar != null) {
            tabGaliDisawar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open Main Jackpot Activity
                    openJackpotActivity();
                }
            });
        }

        // Bottom Contact - Raw Data button
        btnRawData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRawDataClick();
            }
        });

        // Go to top button
        goToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGoToTopClick();
            }
        });

        // Setup go to top button visibility
        setupGoToTopButtonVisibility();
    }

    /**
     * Gives each bottom-navigation item a HomeNavClickListener with a fixed code from 0 to 4. The
     * chart item may be absent from the layout and is wired only when present.
     */
    private void setupBottomNavigation() {
        // Navigation items
        View navMyBid = findViewById(R.id.nav_my_bid);
        View navFund = findViewById(R.id.nav_fund);
        View navPassbook = findViewById(R.id.nav_passbook);
        View navHome = findViewById(R.id.nav_home);
        View navChart = findViewById(R.id.nav_chart);


        // Set click listeners
        navMyBid.setOnClickListener(new HomeNavClickListener(this, 1));
        navFund.setOnClickListener(new HomeNavClickListener(this, 2));
        navPassbook.setOnClickListener(new HomeNavClickListener(this, 3));
        navHome.setOnClickListener(new HomeNavClickListener(this, 4));
        if (navChart != null) {
            navChart.setOnClickListener(new HomeNavClickListener(this, 0));
        }

    }

    /**
     * Keeps the menu icon in step with the drawer: an X when fully open and three lines when
     * closed, whether the drawer was opened by the button or by a swipe.
     */
    private void setupDrawerListener() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Reset menu button when drawer closes
                resetMenuButton();
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Animate menu button to X
                animateMenuButtonToX();
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

    }

    /**
     * Two sources control the go-to-top button: the outer scroll view shows it past 200 px of
     * scroll, and the market list shows it once its first item is partly or fully off screen.
     * Whichever listener fires last decides the state. The button starts hidden.
     */
    private void setupGoToTopButtonVisibility() {
        try {
            // Initially hide the button
            if (goToTopButton != null) {
                goToTopButton.setVisibility(View.GONE);
            }

            // Listen to NestedScrollView scroll
            if (mainContentScroll != null) {
                mainContentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        updateGoToTopButtonVisibility(scrollY);
                    }
                });
            }

            // Listen to RecyclerView scroll
            if (marketResultsRecycler != null) {
                marketResultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                            
                            // Show button if scrolled past first item
                            if (firstVisibleItemPosition > 0 || (firstVisibleView != null && firstVisibleView.getTop() < 0)) {
                                // Past the first item means either a later position is now first,
                                // or item 0 has its top above the list edge, for example top -30
                                // after a short scroll.
                                if (goToTopButton != null && goToTopButton.getVisibility() != View.VISIBLE) {
                                    goToTopButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (goToTopButton != null && goToTopButton.getVisibility() != View.GONE) {
                                    goToTopButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting up go to top button visibility", e);
        }
    }

    /**
     * Builds the horizontal banner slider: the adapter kept in imageSliderAdapter, PagerSnapHelper
     * snapping one page per swipe, a dot update on every scroll, and the auto-slide runnable.
     * Nested scrolling is off, so the slider does not pass its scrolling to the outer
     * NestedScrollView.
     */
    private void setupImageSlider() {
        try {
            Log.d(TAG, "Setting up image slider");

            if (imageSliderRecycler != null) {
                // Setup horizontal linear layout manager
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                imageSliderRecycler.setLayoutManager(layoutManager);

                // Create and set adapter
                imageSliderAdapter = new ImageSliderAdapter(this);
                imageSliderRecycler.setAdapter(imageSliderAdapter);

                // Enable smooth scrolling
                imageSliderRecycler.setHasFixedSize(true);
                imageSliderRecycler.setNestedScrollingEnabled(false);
                imageSliderRecycler.setClipToPadding(false);

                // Snap to images (like ViewPager)
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(imageSliderRecycler);

                // Add scroll listener for dots indicator
                imageSliderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        updateDotsIndicator();
                    }
                });

                // Setup auto-scroll timer
                imageAutoSlideHandler = new Handler();
                // Moves one banner per run and wraps around: with 4 items and item 3 showing, the
                // next is (3 + 1) % 4 = 0. If no item is fully visible, the first partly visible
                // one is used; if none is visible at all, -1 leads to position 0. The finally
                // block reposts even after an early return, so the loop keeps going until
                // stopImageAutoSlide removes it.
                imageAutoSlideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (imageSliderRecycler == null || imageSliderAdapter == null) {
                                return;
                            }
                            int itemCount = imageSliderAdapter.getItemCount();
                            if (itemCount == 0) {
                                return;
                            }
                            RecyclerView.LayoutManager sliderLayoutManager = imageSliderRecycler.getLayoutManager();
                            if (!(sliderLayoutManager instanceof LinearLayoutManager)) {
                                return;
                            }
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) sliderLayoutManager;
                            int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            if (position == -1) {
                                position = linearLayoutManager.findFirstVisibleItemPosition();
                            }
                            int nextPosition = (position + 1) % itemCount;
                            imageSliderRecycler.smoothScrollToPosition(nextPosition);
                            currentImagePosition = nextPosition;
                            updateDotsAppearance();
                        } finally {
                            // Always schedule the next slide
                            if (imageAutoSlideHandler != null) {
                                imageAutoSlideHandler.postDelayed(this, IMAGE_AUTO_SLIDE_INTERVAL_MS);
                            }
                        }
                    }
                };

                Log.d(TAG, "Image slider setup completed");
            } else {
                Log.e(TAG, "imageSliderRecycler is null!");
            }

        } catch (Exception e) {
            Log.e(TAG, "Error setting up image slider", e);
        }

    }

    /**
     * Sets a layout manager that turns off predictive item animations, stores a new adapter in
     * marketAdapter, makes the list visible and fixed-size, adds 8 px below the last item and
     * queues a relayout. It then shows any results already cached in AppConfig.
     */
    private void setupMarketResultsRecycler() {
        try {
            Log.d(TAG, "Setting up market results RecyclerView");

            if (marketResultsRecycler != null) {
                // Create a simple LinearLayoutManager without complex configurations
                LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false; // Disable predictive animations
                    }
                };
                marketResultsRecycler.setLayoutManager(layoutManager);
                Log.d(TAG, "RecyclerView layout manager set");

                // Create and set adapter with empty data initially
                marketAdapter = new MarketAdapter(new JSONArray());
                marketResultsRecycler.setAdapter(marketAdapter);
                Log.d(TAG, "Market adapter set on RecyclerView");

                // Ensure RecyclerView is visible and properly configured
                marketResultsRecycler.setVisibility(View.VISIBLE);
                marketResultsRecycler.setHasFixedSize(true);
                marketResultsRecycler.setNestedScrollingEnabled(true);

                // Enable all interactions for RecyclerView
                marketResultsRecycler.setClickable(true);
                marketResultsRecycler.setFocusable(false); // No keyboard focus needed
                marketResultsRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); // Allow children interactions

                // Set proper dimensions
                marketResultsRecycler.setPadding(marketResultsRecycler.getPaddingLeft(), marketResultsRecycler.getPaddingTop(), marketResultsRecycler.getPaddingRight(), marketResultsRecycler.getPaddingBottom());

                // Item spacing decoration
                marketResultsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // The last item is the one whose adapter position equals itemCount - 1; in
                        // a list of 5, position 4 gets the 8 px bottom offset and the others get
                        // none.
                        int position = parent.getChildAdapterPosition(view);
                        int itemCount = state.getItemCount();
                        outRect.top = 0;
                        // Add bottom spacing for last item
                        if (position == itemCount - 1) {
                            outRect.bottom = 8; // 8px bottom padding
                        }
                    }
                });

                // Scroll listener (no extra handling)
                marketResultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });

                // Force initial layout
                marketResultsRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        marketResultsRecycler.invalidate();
                        marketResultsRecycler.requestLayout();
                    }
                });

                // Display market results
                displayMarketResults();

                // Ensure RecyclerView visibility after setup
                ensureRecyclerViewVisibility();

                Log.d(TAG, "Market results RecyclerView setup completed");
            } else {
                Log.e(TAG, "marketResultsRecycler is null!");
            }

        } catch (Exception e) {
            Log.e(TAG, "Error setting up market results RecyclerView", e);
        }

    }

    /**
     * Handles drawer item taps, closing the drawer after each one and reporting it as handled. It
     * then fills the profile header and links the menu icon animation to the drawer.
     */
    private void setupNavigationDrawer() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                handleNavigationItemSelected(item);
                drawerLayout.closeDrawers();
                return true;
            }
        });

        setupProfileHeader();
        setupDrawerListener();
    }

    /**
     * Starts the news marquee, loads the news text and starts both live-dot animations.
     * newsMarqueeText is used without a null check, so the layout must contain it.
     */
    private void setupNewsMarquee() {
        newsMarqueeText.setSelected(true);
        loadLatestNews();

        // Simple pulse animation for live dot
        startSimplePulse();
        
        // Start animated drawable for live dot
        startAnimatedDrawable();
    }

    /**
     * Fills the drawer header from AuthManager. A logged-in user gets the name, or the user
     * string, with its first letter in upper case as the initial; the mobile appears as +91, the
     * first five digits, a space and the rest, so 1234567890 shows as '+91 12345 67890'. A guest
     * gets the guest texts and G. This runs on create, on each resume and after home data, and
     * each run's copy listener replaces the previous one.
     */
    private void setupProfileHeader() {
        View headerView = navigationView.getHeaderView(0);
        ImageView profileImage = headerView.findViewById(R.id.nav_profile_image);
        TextView profileInitial = headerView.findViewById(R.id.nav_profile_initial);
        TextView profileName = headerView.findViewById(R.id.nav_user_name);
        TextView mobileNumber = headerView.findViewById(R.id.nav_mobile_number);
        TextView referralCode = headerView.findViewById(R.id.nav_referral_code);

        // Always use AuthManager for user data
        AuthManager authManager = AuthManager.getInstance(this);

        if (authManager.isLoggedIn()) {
            String phoneNumber = authManager.getMobileNumber();
            String userName = authManager.getUserName();

            // Set profile name from AuthManager
            if (userName != null && !userName.trim().isEmpty()) {
                profileName.setText(userName);
                profileName.setSelected(true);
                // Set initial
                if (profileInitial != null) {
                    String initial = userName.trim().substring(0, 1).toUpperCase();
                    profileInitial.setText(initial);
                    profileInitial.setVisibility(View.VISIBLE);
                }
                if (profileImage != null) {
                    profileImage.setVisibility(View.GONE);
                }
            } else {
                profileName.setText(getString(R.string.user));
                profileName.setSelected(true);
                if (profileInitial != null) {
                    profileInitial.setText("U");
                    profileInitial.setVisibility(View.VISIBLE);
                }
                if (profileImage != null) {
                    profileImage.setVisibility(View.GONE);
                }
            }

            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                String formattedNumber = "+91 " + phoneNumber.substring(0, 5) + " " + phoneNumber.substring(5);
                mobileNumber.setText(formattedNumber);
            } else {
                mobileNumber.setText(getString(R.string.mobile_not_available));
            }

            // Fetch and display referral code from API
            loadReferralCode(referralCode);

            // Setup click to copy referral code
            if (referralCode != null) {
                referralCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyReferralCode(referralCode.getText().toString());
                    }
                });
            }
        } else {
            profileName.setText(getString(R.string.guest_user));
            profileName.setSelected(true);
            mobileNumber.setText(getString(R.string.not_logged_in));
            if (referralCode != null) {
                referralCode.setText(getString(R.string.not_available));
            }
            if (profileInitial != null) {
                profileInitial.setText("G");
                profileInitial.setVisibility(View.VISIBLE);
            }
            if (profileImage != null) {
                profileImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shares a text through the system chooser. The link comes from the config share link, or a
     * fixed default when blank; the app name comes from resources, with a fixed fallback. The
     * trimmed link goes into the download section of the fixed promotional text, and any failure
     * shows the unable-to-share toast.
     */
    private void shareApp() {
        try {
            // Get share link from config, with a default link as fallback
            String shareLink = "";
            if (appConfig != null) {
                shareLink = appConfig.getShareLink();
            }

            if (shareLink == null || shareLink.trim().isEmpty()) {
                Log.w(TAG, "Share link not available in config, using API base URL");
                shareLink = "https://share-link.example/";
            }

            // Get app name from string resources
            String appName;
            try {
                appName = getString(R.string.app_name);
            } catch (Exception e) {
                Log.w(TAG, "Could not get app name from resources", e);
                appName = "STAR PLAY";
            }

            final String linkToShare = shareLink.trim();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // Subject
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName + " - Best Satta Matka App");

            // Main message
            String mainMessage = "\uD83C\uDFAF *" + appName + " - Best Satta Matka App*\n\n" + "\uD83D\uDD25 *Why Choose " + appName + "?*\n" + "✅ Fast & Secure Transactions\n" + "✅ 24/7 Customer Support\n" + "✅ Multiple Payment Options\n" + "✅ Instant Withdrawals\n" + "✅ Real-time Results\n" + "✅ Best Winning Rates\n" + "✅ Easy to Use Interface\n" + "✅ Multiple Markets Available\n\n" + "\uD83C\uDFAE *Available Games:*\n" + "• Main Matka Games\n" + "• Starline Games\n" + "• Jackpot Games\n" + "• Delhi Games\n\n" + "\uD83C\uDFB2 *Betting Panels Available:*\n" + "\uD83D\uDCCA *BOX Panels:*\n" + "• Single Digit BOX\n" + "• Jodi Digit BOX\n" + "• Single Pana BOX\n" + "• Double Pana BOX\n" + "• Triple Pana BOX\n" + "• All In One\n\n" + "\uD83D\uDD22 *Single & Ank Panels:*\n" + "• Single Ank\n" + "• Single Ank Bulk\n" + "• ODD EVEN\n" + "• Red Bracket\n\n" + "\uD83D\uDD17 *Jodi Panels:*\n" + "• Jodi Digit\n" + "• Jodi Bulk\n" + "• Family Jodi (Group)\n" + "• Digit Base Jodi\n\n" + "\uD83D\uDCC8 *Pana Panels:*\n" + "• Single Pana\n" + "• Single Pana Bulk\n" + "• Double Pana\n" + "• Double Pana Bulk\n" + "• Triple Pana\n" + "• Panel Family Group\n" + "• SP-DP-TP\n" + "• Choice Pana SP-DP\n\n" + "\uD83C\uDFCD\uFE0F *Motor Panels:*\n" + "• SP Motor\n" + "• DP Motor\n" + "• Two Digit Panel (CP Panel)\n\n" + "\uD83C\uDFAF *Sangam Panels:*\n" + "• Full Sangam\n" + "• Half Sangam - Open\n" + "• Half Sangam - Close\n" + "• Half Sangam Family A\n" + "• Half Sangam Family B\n" + "• Full Sangam Family\n\n" + "\uD83D\uDC8E *Key Features:*\n" + "• 27+ Betting Panels\n" + "• Multiple Game Types\n" + "• Live Results\n" + "• Chart & History\n" + "• Wallet Management\n" + "• Referral Rewards\n" + "• Transaction History\n" + "• Secure Payments\n\n" + "\uD83D\uDCF1 *Download Now:*\n" + linkToShare + "\n\n" + "\uD83C\uDFB2 *Play Smart, Win Big!* \uD83D\uDE80\n" + "Join thousands of winners today!\n" + "Experience the best Matka gaming platform.\n\n" + "#StarPlay #SattaMatka #MatkaApp #MatkaGame #Satta";

            shareIntent.putExtra(Intent.EXTRA_TEXT, mainMessage);

            // Create chooser
            Intent chooser = Intent.createChooser(shareIntent, "Share STAR PLAY");
            startActivity(chooser);

            Log.d(TAG, "Share app called with URL: " + shareLink);

        } catch (Exception e) {
            Log.e(TAG, "Error sharing app", e);

            showToast(getString(R.string.unable_to_share_app));
        }

    }

    /**
     * Makes the bell container visible and brings it to the front. A container that is already
     * visible returns at once, so repeated callbacks do no extra work. Otherwise it reloads the
     * bell drawable, sets its bounds, shows and raises the icon and the container, and on the next
     * frame checks size and drawable again and redraws.
     */
    private void showBellNotification() {
        Log.d(TAG, "[BellNotifications] showBellNotification() called");
        if (bellNotificationsContainer != null) {
            int previousVisibility = bellNotificationsContainer.getVisibility();
            if (previousVisibility == View.VISIBLE) {
                // Already visible, nothing to do
                Log.d(TAG, "[BellNotifications] Container already visible, skipping");
                return;
            }
            bellNotificationsContainer.setVisibility(View.VISIBLE);
            
            // Ensure the bell icon ImageView is also visible and has content
            if (bellNotificationsButton != null) {
                Log.d(TAG, "[BellNotifications] Bell icon ImageView state BEFORE show:");
                ErrorLogger.logLabeled("[BellNotifications]   Visibility: ", getVisibilityString(bellNotificationsButton.getVisibility()), TAG);
                Drawable currentDrawable = bellNotificationsButton.getDrawable();
                Log.d(TAG, "[BellNotifications]   Drawable exists: " + (currentDrawable != null));
                
                // Force set the drawable resource
                try {
                    Log.d(TAG, "[BellNotifications]   Force setting drawable resource R.drawable.ic_bell");
                    Drawable bellDrawable = getResources().getDrawable(R.drawable.ic_bell, getTheme());
                    if (bellDrawable != null) {
                        // mutate() gives this view its own drawable state, so setting alpha does
                        // not change other users of the same bell resource.
                        Drawable mutableDrawable = bellDrawable.mutate();
                        // Color is already set in XML; just ensure full alpha
                        mutableDrawable.setAlpha(255);
                        bellNotificationsButton.setImageDrawable(mutableDrawable);
                        Log.d(TAG, "[BellNotifications]   Drawable set with alpha 255 (color already in XML)");
                    } else {
                        // Fallback to setImageResource
                        bellNotificationsButton.setImageResource(R.drawable.ic_bell);
                        Log.d(TAG, "[BellNotifications]   Using setImageResource as fallback");
                    }
                    
                    // Verify drawable was set
                    Drawable verifyDrawable = bellNotificationsButton.getDrawable();
                    Log.d(TAG, "[BellNotifications]   Drawable after setting: " + (verifyDrawable != null ? "EXISTS" : "NULL"));
                    
                    if (verifyDrawable != null) {
                        // Force drawable bounds
                        int width = bellNotificationsButton.getWidth();
                        int height = bellNotificationsButton.getHeight();
                        // Before the first layout, width and height are 0, so the bounds fall back
                        // to the drawable's intrinsic size; if that is unknown too, the bounds are
                        // left unchanged.
                        if (width > 0 && height > 0) {
                            verifyDrawable.setBounds(0, 0, width, height);
                            Log.d(TAG, "[BellNotifications]   Drawable bounds set to: " + verifyDrawable.getBounds());
                        } else {
                            // Use intrinsic bounds if view dimensions not ready
                            int intrinsicWidth = verifyDrawable.getIntrinsicWidth();
                            int intrinsicHeight = verifyDrawable.getIntrinsicHeight();
                            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                                verifyDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                                Log.d(TAG, "[BellNotifications]   Drawable bounds set to intrinsic: " + verifyDrawable.getBounds());
                            }
                        }
                        Log.d(TAG, "[BellNotifications]   Drawable intrinsic size: " + verifyDrawable.getIntrinsicWidth() + "x" + verifyDrawable.getIntrinsicHeight());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "[BellNotifications]   Exception setting drawable: " + e.getMessage(), e);
                    // Try fallback
                    try {
                        bellNotificationsButton.setImageResource(R.drawable.ic_bell);
                    } catch (Exception e2) {
                        ResponseLogger.logException(e2, new StringBuilder("[BellNotifications]   Fallback also failed: "), TAG);
                    }
                }
                
                bellNotificationsButton.setVisibility(View.VISIBLE);
                Log.d(TAG, "[BellNotifications]   ImageView visibility set to VISIBLE");
                
                // Bring ImageView to front within container
                bellNotificationsButton.bringToFront();
                Log.d(TAG, "[BellNotifications]   ImageView brought to front");
                
                // Force layout update
                bellNotificationsButton.invalidate();
                bellNotificationsButton.requestLayout();
                Log.d(TAG, "[BellNotifications]   ImageView invalidated and layout requested");
            } else {
                Log.e(TAG, "[BellNotifications] ERROR: bellNotificationsButton is NULL in showBellNotification()!");
            }
            
            // Bring to front using z-order
            bellNotificationsContainer.bringToFront();
            
            // Also ensure it's at the top of the parent's z-order
            ViewGroup parent = (ViewGroup) bellNotificationsContainer.getParent();
            // Only a CoordinatorLayout parent is asked to move the container to the front of its
            // children.
            if (parent != null && parent instanceof CoordinatorLayout) {
                // Move to front in parent
                parent.bringChildToFront(bellNotificationsContainer);
                Log.d(TAG, "[BellNotifications] Container brought to front in CoordinatorLayout");
            }
            
            // Force layout update
            bellNotificationsContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (bellNotificationsContainer != null) {
                        bellNotificationsContainer.requestLayout();
                        bellNotificationsContainer.invalidate();
                        
                            // Final check and force if needed
                            if (bellNotificationsButton != null) {
                                Log.d(TAG, "[BellNotifications] Bell icon ImageView state AFTER layout:");
                                Log.d(TAG, "[BellNotifications]   Visibility: " + getVisibilityString(bellNotificationsButton.getVisibility()));
                                Log.d(TAG, "[BellNotifications]   Width: " + bellNotificationsButton.getWidth() + ", Height: " + bellNotificationsButton.getHeight());
                                Drawable finalDrawable = bellNotificationsButton.getDrawable();
                                Log.d(TAG, "[BellNotifications]   Drawable: " + (finalDrawable != null ? "EXISTS" : "NULL"));
                                
                                if (finalDrawable != null) {
                                    // Force drawable bounds update
                                    int width = bellNotificationsButton.getWidth();
                                    int height = bellNotificationsButton.getHeight();
                                    if (width > 0 && height > 0) {
                                        finalDrawable.setBounds(0, 0, width, height);
                                        Log.d(TAG, "[BellNotifications]   Drawable bounds set to view size: " + finalDrawable.getBounds());
                                    } else {
                                        int intrinsicWidth = finalDrawable.getIntrinsicWidth();
                                        int intrinsicHeight = finalDrawable.getIntrinsicHeight();
                                        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                                            finalDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                                            Log.d(TAG, "[BellNotifications]   Drawable bounds set to intrinsic: " + finalDrawable.getBounds());
                                        }
                                    }
                                    
                                    Log.d(TAG, "[BellNotifications]   Drawable bounds: " + finalDrawable.getBounds());
                                    Log.d(TAG, "[BellNotifications]   Drawable intrinsic size: " + finalDrawable.getIntrinsicWidth() + "x" + finalDrawable.getIntrinsicHeight());
                                    Log.d(TAG, "[BellNotifications]   Drawable opacity: " + finalDrawable.getOpacity());
                                    
                                    // Force full alpha to ensure visibility
                                    finalDrawable.setAlpha(255);
                                    
                                    // Invalidate multiple times to force redraw
                                    bellNotificationsButton.invalidate();
                                    bellNotificationsButton.postInvalidate();
                                    bellNotificationsButton.requestLayout();
                                    
                                    // Also invalidate parent container
                                    if (bellNotificationsContainer != null) {
                                        bellNotificationsContainer.invalidate();
                                        bellNotificationsContainer.postInvalidate();
                                    }
                                    
                                    Log.d(TAG, "[BellNotifications]   Forced complete redraw of ImageView and container");
                                } else {
                                    Log.e(TAG, "[BellNotifications]   ERROR: Drawable is still NULL after layout! Force setting again...");
                                    // Force set again
                                    try {
                                        Drawable bellDrawable = getResources().getDrawable(R.drawable.ic_bell, getTheme());
                                        if (bellDrawable != null) {
                                            Drawable mutable = bellDrawable.mutate();
                                            mutable.setAlpha(255);
                                            bellNotificationsButton.setImageDrawable(mutable);
                                            bellNotificationsButton.invalidate();
                                            bellNotificationsButton.postInvalidate();
                                            Log.d(TAG, "[BellNotifications]   Drawable set again with alpha 255, new state: " + (bellNotificationsButton.getDrawable() != null ? "EXISTS" : "NULL"));
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "[BellNotifications]   Exception: " + e.getMessage(), e);
                                    }
                                }
                        } else {
                            Log.e(TAG, "[BellNotifications]   ERROR: bellNotificationsButton is NULL after layout!");
                        }
                    }
                }
            });
            
            ErrorLogger.logVisibilityChange(new StringBuilder("[BellNotifications] Container visibility changed from "), previousVisibility == View.VISIBLE ? "VISIBLE" : previousVisibility == View.GONE ? "GONE" : "INVISIBLE", " to VISIBLE, brought to front", TAG);
        } else {
            Log.w(TAG, "[BellNotifications] Container is null, cannot show");
        }

    }

    /**
     * Shows the configured launch popup, one at a time thanks to launchDialogShown, and decides
     * using stored preferences: the highest id seen, the last shown id and date, and today's
     * count. The id comes from the first key present among id, message_id, popup_id and msg_id; -1
     * or no key skips. A higher id shows; the same id shows on a new day or after a different id,
     * otherwise up to three times a day; a lower id does not show.
     */
    private void showLaunchDialogIfNeeded() {
        try {
            // Check if dialog is already showing
            if (launchDialogShown) {
                Log.d(TAG, "[LaunchDialog] Dialog already showing, skipping duplicate call");
                return;
            }

            // Get message from the 'msgs' object in config (single message)
            JSONObject msgs = appConfig.getLaunchMessage();

            if (msgs == null) {
                Log.d(TAG, "[LaunchDialog] No messages found, skipping");
                return;
            }

            // Extract message data from msgs object only
            int messageId = -1;
            // Check for different possible id keys in the object
            if (msgs.has("id")) {
                messageId = msgs.optInt("id", -1);
            } else if (msgs.has("message_id")) {
                messageId = msgs.optInt("message_id", -1);
            } else if (msgs.has("popup_id")) {
                messageId = msgs.optInt("popup_id", -1);
            } else if (msgs.has("msg_id")) {
                messageId = msgs.optInt("msg_id", -1);
            }
            if (messageId == -1) {
                Log.d(TAG, "[LaunchDialog] No valid message ID found in msgs object, skipping");
                Log.d(TAG, "[LaunchDialog] Available keys in msgs: " + msgs.toString());
                return;
            }
            Log.d(TAG, "[LaunchDialog] Current message ID from API: " + messageId);


            // Get stored highest message ID and current date
            SharedPreferences prefs = getSharedPreferences("launch_dialog_prefs", MODE_PRIVATE);
            // On a first run the defaults are highest 0, no date, last id -1 and count 0, so any
            // id of 0 or more shows.
            int highestSeenMessageId = prefs.getInt("highest_message_id", 0);
            String lastShownDate = prefs.getString("last_shown_date", "");
            int lastShownMessageId = prefs.getInt("last_shown_message_id", -1);
            int showCountToday = prefs.getInt("show_count_today", 0);

            // Get current date in YYYY-MM-DD format
            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

            // The day key uses the device time zone in yyyy-MM-dd form, so the daily count starts
            // over at local midnight.
            Log.d(TAG, "[LaunchDialog] Highest seen ID: " + highestSeenMessageId + ", Last shown date: " + lastShownDate + ", Current date: " + currentDate + ", Show count today: " + showCountToday);

            // Check show conditions
            boolean shouldShow = false;

            // Example with highest 5: id 6 shows and resets the count; id 5 on a day it already
            // showed with count 2 shows a third time; the next call that day finds count 3 and
            // skips; id 4 skips.
            if (messageId >= highestSeenMessageId) {
                if (messageId > highestSeenMessageId) {
                    // New higher ID, always show (reset count)
                    shouldShow = true;
                    showCountToday = 0; // Reset count for new ID
                    Log.d(TAG, "[LaunchDialog] New higher ID detected, will show (resetting count)");
                } else if (messageId == highestSeenMessageId) {
                    // Same ID, check if new day
                    if (!currentDate.equals(lastShownDate) || lastShownMessageId != messageId) {
                        // New day or different ID, show and reset count
                        shouldShow = true;
                        showCountToday = 0;
                        Log.d(TAG, "[LaunchDialog] Same ID but new day or different ID, will show (resetting count)");
                    } else if (showCountToday < 3) {
                        // Same ID, same day, but haven't reached limit
                        shouldShow = true;
                        Log.d(TAG, "[LaunchDialog] Same ID, same day, show count: " + showCountToday + " < 3, will show");
                    } else {
                        Log.d(TAG, "[LaunchDialog] Same ID already shown 3 times today, skipping");
                    }
                }
            } else {
                Log.d(TAG, "[LaunchDialog] Current ID (" + messageId + ") is lower than highest seen (" + highestSeenMessageId + "), skipping");
            }

            if (shouldShow) {
                Log.d(TAG, "[LaunchDialog] Attempting to show launch dialog");

                // Create dialog
                final Dialog dialog = new Dialog(this);
                // The dialog takes the full width and the height of its content. The window
                // background is transparent so the layout's own shape shows; screenHeight is only
                // logged.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_home_popup);
                dialog.setCancelable(true);

                // Full width, wrap_content height, centered
                Window window = dialog.getWindow();
                if (window != null) {
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    window.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(Gravity.CENTER);
                    Log.d(TAG, "[LaunchDialog] Dialog using wrap_content height (max screen: " + screenHeight + "px)");
                }

                // Get dialog UI components
                ShapeableImageView img = dialog.findViewById(R.id.img_message);
                ProgressBar progress = dialog.findViewById(R.id.progress);
                TextView tvMessage = dialog.findViewById(R.id.tv_message);
                MaterialButton btnDontShow = dialog.findViewById(R.id.btn_dont_show);

                Log.d(TAG, "[LaunchDialog] UI components initialized - img: " + (img != null ? "OK" : "NULL") + ", progress: " + (progress != null ? "OK" : "NULL") + ", tvMessage: " + (tvMessage != null ? "OK" : "NULL"));

                // Set content from the msgs object
                String textMsg = msgs.optString("text_msg", null);
                // optString with a null default returns null when the key is missing. A blank or
                // missing image falls back to the image field of the first slider entry.
                String imageUrl = msgs.optString("image_msg", null);

                Log.d(TAG, "[LaunchDialog] === POPUP IMAGE LOADING START ===");
                Log.d(TAG, "[LaunchDialog] Raw message from API: " + (textMsg != null && !textMsg.trim().isEmpty() ? "present (" + textMsg.length() + " chars)" : "empty/null"));
                Log.d(TAG, "[LaunchDialog] Raw imageUrl from API: " + (imageUrl != null && !imageUrl.trim().isEmpty() ? imageUrl : "empty/null"));

                // ---- Fallback image: if popup image is empty, use home slider images from AppConfig ----
                if (imageUrl == null || imageUrl.trim().isEmpty()) {
                    try {
                        JSONArray sliderImages = appConfig.getImageSliders();
                        if (sliderImages != null && sliderImages.length() > 0) {
                            // Use first slider image as static fallback
                            JSONObject first = sliderImages.getJSONObject(0);
                            String fallback = first.optString("image", "");
                            if (fallback != null && !fallback.trim().isEmpty()) {
                                imageUrl = fallback;
                                Log.d(TAG, "[LaunchDialog] Using fallback image from images[0]: " + imageUrl);
                            } else {
                                Log.d(TAG, "[LaunchDialog] Fallback images[0].image is empty");
                            }
                        } else {
                            Log.d(TAG, "[LaunchDialog] No images available in AppConfig for fallback");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "[LaunchDialog] Error while fetching fallback image from AppConfig", e);
                    }
                }

                // Normalize image URL before using
                // If imageUrl is relative, prepend base URL
                if (imageUrl != null && !imageUrl.trim().isEmpty() && !imageUrl.startsWith("http")) {
                    String baseUrl = ApiService.getHostRoot() + "/";
                    if (imageUrl.startsWith("/")) {
                        imageUrl = baseUrl + imageUrl.substring(1);
                    } else {
                        imageUrl = baseUrl + imageUrl;
                    }
                    Log.d(TAG, "[LaunchDialog] Normalized imageUrl: " + imageUrl);
                }

                boolean hasMessage = textMsg != null && !textMsg.trim().isEmpty();

                // Update TextView
                if (tvMessage != null) {
                    // The message's parent is hidden along with an empty message, so no empty box
                    // remains.
                    tvMessage.setText(hasMessage ? textMsg : "");
                    // Show/hide message container based on content
                    View messageContainer = (View) tvMessage.getParent();
                    if (messageContainer != null) {
                        messageContainer.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
                        Log.d(TAG, "[LaunchDialog] Text container visibility: " + (hasMessage ? "VISIBLE" : "GONE"));
                    }
                }

                // Three outcomes: a URL goes to ImageLoaderHelper together with the progress bar;
                // an exception there, or no URL, shows the platform placeholder image and hides
                // the progress bar.
                if (img != null && imageUrl != null && !imageUrl.trim().isEmpty()) {
                    try {
                        Log.d(TAG, "[LaunchDialog] Starting image load with ImageLoaderHelper");
                        Log.d(TAG, "[LaunchDialog] Final imageUrl to load: " + imageUrl);
                        Log.d(TAG, "[LaunchDialog] ImageView: " + (img != null ? "OK" : "NULL"));
                        Log.d(TAG, "[LaunchDialog] ProgressBar: " + (progress != null ? "OK" : "NULL"));
                        
                        // Use ImageLoaderHelper to load the image
                        ImageLoaderHelper.loadImage(this, imageUrl, img, progress);

                        Log.d(TAG, "[LaunchDialog] ImageLoaderHelper.loadImage() called successfully");
                    } catch (Exception e) {
                        Log.e(TAG, "[LaunchDialog] Exception during image load", e);
                        Log.e(TAG, "[LaunchDialog] Exception message: " + e.getMessage());
                        e.printStackTrace();
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                            Log.d(TAG, "[LaunchDialog] Progress bar hidden due to error");
                        }
                        // Set placeholder on error
                        img.setImageResource(android.R.drawable.ic_menu_report_image);
                        Log.d(TAG, "[LaunchDialog] Placeholder image set due to error");
                    }
                } else if (img != null) {
                    // No image URL → show placeholder and hide progress
                    Log.w(TAG, "[LaunchDialog] No image URL provided, setting placeholder.");
                    Log.w(TAG, "[LaunchDialog] img null: " + (img == null) + ", imageUrl null/empty: " + (imageUrl == null || imageUrl.trim().isEmpty()));
                    img.setImageResource(android.R.drawable.ic_menu_report_image);
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                        Log.d(TAG, "[LaunchDialog] Progress bar hidden (no URL)");
                    }
                } else {
                    Log.e(TAG, "[LaunchDialog] ImageView is NULL! Cannot load image.");
                }

                Log.d(TAG, "[LaunchDialog] === POPUP IMAGE LOADING END ===");

                // This button dismisses the popup and lifts the highest seen ID above the one just
                // shown, so the ID rules never show it again while a newer ID still shows.
                if (btnDontShow != null) {
                    btnDontShow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preferences are written right after show(), so when this is
                            // tapped last_shown_message_id holds this popup's id. For id 7 the
                            // highest becomes 8; after that, id 7 is lower and skipped, while id 8
                            // still shows because its last shown id differs.
                            prefs.edit().putInt("highest_message_id", prefs.getInt("last_shown_message_id", 0) + 1).apply();
                            dialog.dismiss();
                            launchDialogShown = false; // Reset flag when dialog is dismissed
                            Log.d(TAG, "[LaunchDialog] Dialog dismissed, flag reset");
                        }
                    });
                }
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This also fires on Back and on outside taps, so the guard is cleared
                        // however the popup closes.
                        launchDialogShown = false; // Reset flag when dialog is dismissed
                        Log.d(TAG, "[LaunchDialog] Dialog dismissed (onDismiss), flag reset");
                    }
                });

                // Mark as shown before showing dialog
                launchDialogShown = true;

                // Show dialog
                dialog.show();
                Log.d(TAG, "[LaunchDialog] Dialog shown, flag set to true");

                // Save shown message ID, date, and increment count
                int newCount = showCountToday + 1;
                // Written in the same call, right after show(). The count grows by one per show,
                // and because the reset branches first set the count to 0, a new day or a new id
                // stores 1.
                SharedPreferences.Editor editor = prefs.edit();

                // Update highest seen ID if current ID is not lower
                if (messageId >= highestSeenMessageId) {
                    // The highest id is raised only here and by the don't-show button. shouldShow
                    // already requires the id not to be below it, so this condition holds on every
                    // path that gets here.
                    editor.putInt("highest_message_id", messageId);
                    Log.d(TAG, "[LaunchDialog] Updated highest_message_id to: " + messageId);
                }

                editor.putInt("last_shown_message_id", messageId);
                editor.putString("last_shown_date", currentDate);
                editor.putInt("show_count_today", newCount);
                editor.apply();

                Log.d(TAG, "[LaunchDialog] Saved message ID: " + messageId + ", Date: " + currentDate + ", Show count: " + newCount);

            }

        } catch (Exception e) {
            Log.e(TAG, "Error showing launch dialog", e);
        }

    }

    /**
     * Keeps the shimmer visible until the first banner image has loaded or failed, using a Glide
     * preload with a listener. The listener returns false, so Glide still handles the result as
     * usual. Below API 28 the shimmer is just hidden; an empty URL list leaves it as the caller
     * set it; an empty first URL hides it.
     */
    private void showSliderProgressWhileFirstImageLoads(String[] urls) {
        // Skip slider first image preload below Android 9 (API 28)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Log.d(TAG, "[Glide] Skipping first slider image load - Android version below 9 (API " + Build.VERSION.SDK_INT + ")");
            if (shimmerLoading != null) {
                shimmerLoading.setVisibility(View.GONE);
            }
            return;
        }
        try {
            if (urls == null || urls.length == 0) return;
            // Show progress area while the banner is loading
            if (shimmerLoading != null) shimmerLoading.setVisibility(View.VISIBLE);

            // Validate first URL before loading
            String firstUrl = urls[0];
            if (firstUrl == null || firstUrl.isEmpty()) {
                if (shimmerLoading != null) shimmerLoading.setVisibility(View.GONE);
                return;
            }

            // Load the first image with a listener to hide the shimmer when done
            RequestBuilder<Drawable> req = Glide.with(this)
                    .load(firstUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate();

            req.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e(TAG, "[Glide] First slider image load failed", e);
                    if (shimmerLoading != null) shimmerLoading.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (shimmerLoading != null) shimmerLoading.setVisibility(View.GONE);
                    return false;
                }
            }).preload();
        } catch (Exception e) {
            Log.e(TAG, "[Glide] Error showing slider progress for first image", e);
            if (shimmerLoading != null) shimmerLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Short toast; the invokeShowToast bridge lets callback classes show messages through it.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the withdrawal-disabled dialog from its custom layout, with a fixed English sentence
     * when the message is null or empty. The OK view gets a DialogDismissListener with code 1 for
     * this dialog, and tapping outside also closes it because it is cancelable.
     */
    private void showWithdrawalDisabledDialog(String message) {
        // Inflate custom layout
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_withdrawal_disabled, null);
        TextView alertTitle = dialogView.findViewById(R.id.alert_title);
        TextView alertMessage = dialogView.findViewById(R.id.alert_message);
        TextView btnOk = dialogView.findViewById(R.id.btn_ok);

        // Set message
        String displayMessage = (message == null || message.isEmpty()) ?
                "Withdrawal is currently disabled. Please try again later." : message;
        alertMessage.setText(displayMessage);

        // Create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();

        // Set OK button click listener
        btnOk.setOnClickListener(new DialogDismissListener(dialog, 1));

        // Show dialog
        dialog.show();
    }

    /**
     * Closes the given dialog; reached through invokeDismissWithdrawalDialog.
     */
    private static void dismissWithdrawalDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Start animated drawable for live dot
     */
    private void startAnimatedDrawable() {
        // Sets live_dot_animated as the background and starts it only if it is an
        // AnimationDrawable. This runs after startSimplePulse, so the frame animation and the
        // scale and alpha pulse play together on the same dot.
        if (livePulseDot != null) {
            try {
                // Set background to animated drawable
                livePulseDot.setBackgroundResource(R.drawable.live_dot_animated);
                
                // Start the animation
                Drawable background = livePulseDot.getBackground();
                if (background instanceof AnimationDrawable) {
                    ((AnimationDrawable) background).start();
                    Log.d(TAG, "Animated drawable started");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error starting animated drawable", e);
            }
        }
    }

    /**
     * Starts an endless 8 px upward bounce over 1500 ms and a swing between -5 and 5 degrees over
     * 2000 ms, both reversing. isBellAnimationRunning turns repeated calls into no-ops until
     * stopBellIconAnimation clears it; onPause does that, and onResume does not call this method
     * directly.
     */
    private void startBellIconAnimation() {
        if (bellNotificationsButton == null) {
            Log.w(TAG, "[BellNotifications] Cannot start animation - button is null");
            return;
        }
        
        // Check if animation is already running
        if (isBellAnimationRunning) {
            Log.d(TAG, "[BellNotifications] Animation already running, skipping restart");
            return;
        }
        
        Log.d(TAG, "[BellNotifications] Starting bell icon animation");
        
        // Stop existing animations
        stopBellIconAnimation();
        
        // Create subtle translation animation (vertical bounce)
        bellIconAnimator = ObjectAnimator.ofFloat(bellNotificationsButton, "translationY", 0f, -8f, 0f);
        bellIconAnimator.setDuration(1500);
        bellIconAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bellIconAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        bellIconAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bellIconAnimator.start();
        
        // Create smooth rotation animation (subtle swinging motion)
        bellRotateAnimator = ObjectAnimator.ofFloat(bellNotificationsButton, "rotation", -5f, 5f, -5f);
        bellRotateAnimator.setDuration(2000);
        bellRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bellRotateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        bellRotateAnimator.setInterpolator(new LinearInterpolator());
        bellRotateAnimator.start();
        
        isBellAnimationRunning = true;
    }

    /**
     * Starts the banner loop only when handler, runnable and adapter exist and there are at least
     * two banners; a single banner has nothing to slide to. Removing pending callbacks first keeps
     * a single chain running, even when onResume and updateImageSlider both call this.
     */
    private void startImageAutoSlide() {
        try {
            if (imageAutoSlideHandler != null && imageAutoSlideRunnable != null && imageSliderAdapter != null && imageSliderAdapter.getItemCount() > 1) {
                // Remove any existing callbacks to avoid duplicates
                imageAutoSlideHandler.removeCallbacks(imageAutoSlideRunnable);
                // Start auto-slide with 3 second interval
                imageAutoSlideHandler.postDelayed(imageAutoSlideRunnable, IMAGE_AUTO_SLIDE_INTERVAL_MS);
            }
        } catch (Exception e) {
            // Ignore
        }

    }

    /**
     * Spins the refresh button one full turn every 1000 ms without end. Any earlier spinner is
     * cancelled first, so quick repeated refreshes do not stack. It goes through runOnUiThread, so
     * callback threads can call it.
     */
    private void startRefreshAnimation() {
        if (refreshButton != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshAnimator != null) refreshAnimator.cancel();
                    refreshAnimator = ObjectAnimator.ofFloat(refreshButton, "rotation", 0f, 360f);
                    refreshAnimator.setDuration(1000);
                    refreshAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    refreshAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    refreshAnimator.start();
                }
            });

        }

    }

    /**
     * Pulses the live dot: scale from 1 to 1.5 and back, alpha from 1 to 0.3 and back, each over
     * 1000 ms and repeating without end. The three animators are started one after another and
     * stay in step only because they share a duration and start together.
     */
    private void startSimplePulse() {
        // Ensure livePulseDot is initialized
        if (livePulseDot != null) {
            // Simple pulse animation
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(livePulseDot, "scaleX", 1f, 1.5f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(livePulseDot, "scaleY", 1f, 1.5f, 1f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(livePulseDot, "alpha", 1f, 0.3f, 1f);

            scaleX.setDuration(1000);
            scaleY.setDuration(1000);
            alpha.setDuration(1000);

            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            alpha.setRepeatCount(ObjectAnimator.INFINITE);

            // Three independent infinite animators, kept so that onDestroy cancels them.
            livePulseAnimators = new ObjectAnimator[]{scaleX, scaleY, alpha};
            scaleX.start();
            scaleY.start();
            alpha.start();

            Log.d(TAG, "Live pulse animation started");
        } else {
            Log.e(TAG, "livePulseDot is null - cannot start pulse animation");
        }

    }

    /**
     * Cancels and drops both bell animators and puts the icon back at zero translation and
     * rotation, because cancel() leaves the properties where they stopped. It also clears the
     * running flag so the next start is allowed.
     */
    private void stopBellIconAnimation() {
        if (bellIconAnimator != null) {
            bellIconAnimator.cancel();
            bellIconAnimator = null;
        }
        if (bellRotateAnimator != null) {
            bellRotateAnimator.cancel();
            bellRotateAnimator = null;
        }
        if (bellNotificationsButton != null) {
            bellNotificationsButton.clearAnimation();
            // Reset to default position
            bellNotificationsButton.setTranslationY(0f);
            bellNotificationsButton.setRotation(0f);
        }
        isBellAnimationRunning = false;
    }

    /**
     * Removes pending auto-slide posts. The runnable only reposts while it runs, so once removed
     * the loop stays stopped.
     */
    private void stopImageAutoSlide() {
        try {
            if (imageAutoSlideHandler != null && imageAutoSlideRunnable != null) {
                imageAutoSlideHandler.removeCallbacks(imageAutoSlideRunnable);
            }
        } catch (Exception e) {
            // Ignore
        }

    }

    /**
     * Cancels the spinner and turns the button back to 0 degrees on the UI thread. Called on
     * refresh errors and through invokeStopRefreshAnimation.
     */
    private void stopRefreshAnimation() {
        if (refreshButton != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshAnimator != null) {
                        refreshAnimator.cancel();
                        refreshAnimator = null;
                    }
                    refreshButton.setRotation(0f);
                }
            });

        }

    }

    /**
     * Marks the dot at currentImagePosition as active and all others as inactive; a position past
     * the last dot leaves every dot inactive.
     */
    private void updateDotsAppearance() {
        try {
            if (dotsIndicator != null) {
                for (int i = 0; i < dotsIndicator.getChildCount(); i++) {
                    View child = dotsIndicator.getChildAt(i);
                    if (child instanceof ImageView) {
                        ImageView dot = (ImageView) child;
                        if (i == currentImagePosition) {
                            dot.setImageResource(R.drawable.dot_active);
                        } else {
                            dot.setImageResource(R.drawable.dot_inactive);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating dots appearance", e);
        }

    }

    /**
     * Follows manual scrolling: it takes the first fully visible banner, or the first partly
     * visible one mid-scroll, and repaints the dots only when that index changed. A -1, meaning
     * nothing visible, is ignored.
     */
    private void updateDotsIndicator() {
        try {
            if (dotsIndicator != null && imageSliderRecycler != null) {
                RecyclerView.LayoutManager layoutManager = imageSliderRecycler.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int visiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (visiblePosition == -1) {
                        visiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    }

                    if (visiblePosition != -1 && visiblePosition != currentImagePosition) {
                        currentImagePosition = visiblePosition;
                        updateDotsAppearance();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating dots indicator", e);
        }

    }

    // Update game visibility based on config values
    private void updateGameVisibility() {
        try {
            Log.d(TAG, "=== UPDATING GAME VISIBILITY ===");

            String starlineEnable = appConfig.getStarlineEnabled();
            String delhiEnable = appConfig.getJackpotEnabled();

            Log.d(TAG, "starline_enable: " + starlineEnable);
            Log.d(TAG, "delhi_enable: " + delhiEnable);

            // Only the exact string 1 enables a game; null, empty or 0 disables it. The second
            // game's value comes from getJackpotEnabled and drives both the jackpot tab and the
            // jackpot button.
            boolean isStarlineEnabled = "1".equals(starlineEnable);
            boolean isJackpotEnabled = "1".equals(delhiEnable);

            // Update tab buttons visibility
            if (tabStarline != null) {
                tabStarline.setVisibility(isStarlineEnabled ? View.VISIBLE : View.GONE);
                tabStarline.setEnabled(isStarlineEnabled);
                Log.d(TAG, "Starline tab - visibility: " + (isStarlineEnabled ? "VISIBLE" : "GONE") + ", enabled: " + isStarlineEnabled);
            }

            if (tabGaliDisawar != null) {
                tabGaliDisawar.setVisibility(isJackpotEnabled ? View.VISIBLE : View.GONE);
                tabGaliDisawar.setEnabled(isJackpotEnabled);
                Log.d(TAG, "Jackpot tab - visibility: " + (isJackpotEnabled ? "VISIBLE" : "GONE") + ", enabled: " + isJackpotEnabled);
            }

            // Update main buttons (alternative layout)
            if (btnMainStarline != null) {
                btnMainStarline.setVisibility(isStarlineEnabled ? View.VISIBLE : View.GONE);
                btnMainStarline.setEnabled(isStarlineEnabled);
            }

            if (btnMainJackpot != null) {
                btnMainJackpot.setVisibility(isJackpotEnabled ? View.VISIBLE : View.GONE);
                btnMainJackpot.setEnabled(isJackpotEnabled);
            }

            // Hide entire tab container if both are disabled
            if (tabContainer != null) {
                boolean showContainer = isStarlineEnabled || isJackpotEnabled;
                tabContainer.setVisibility(showContainer ? View.VISIBLE : View.GONE);
                Log.d(TAG, "Tab container - visibility: " + (showContainer ? "VISIBLE" : "GONE"));
            }

            // Hide entire main container if both are disabled
            if (mainStarlineJackpotContainer != null) {
                boolean showMainContainer = isStarlineEnabled || isJackpotEnabled;
                mainStarlineJackpotContainer.setVisibility(showMainContainer ? View.VISIBLE : View.GONE);
                Log.d(TAG, "Starline/Jackpot container - visibility: " + (showMainContainer ? "VISIBLE" : "GONE"));
            }
            
            // Show/hide "Guide for Starline" menu item based on starline_enable
            if (navigationView != null) {
                // The Starline guide menu item is hidden together with the Starline game;
                // handleNavigationItemSelected also checks that the tab is visible before starting
                // the guide.
                MenuItem guideStarlineMenuItem = navigationView.getMenu().findItem(R.id.nav_guide_starline);
                if (guideStarlineMenuItem != null) {
                    guideStarlineMenuItem.setVisible(isStarlineEnabled);
                    Log.d(TAG, "Guide for Starline menu - visible: " + isStarlineEnabled);
                }
            }

            Log.d(TAG, "=== GAME VISIBILITY UPDATE COMPLETE ===");

        } catch (Exception e) {
            Log.e(TAG, "Error updating game visibility", e);
            e.printStackTrace();
        }

    }

    /**
     * Threshold for the outer scroll: more than 200 px shows the button, 200 or less hides it, so
     * scrollY 150 hides and 250 shows. The visibility is set only when it changes.
     */
    private void updateGoToTopButtonVisibility(int scrollY) {
        try {
            if (goToTopButton != null) {
                // Show button if scrolled more than 200px
                if (scrollY > 200) {
                    if (goToTopButton.getVisibility() != View.VISIBLE) {
                        goToTopButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (goToTopButton.getVisibility() != View.GONE) {
                        goToTopButton.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating go to top button visibility", e);
        }

    }

    /**
     * Redraws the screen from AppConfig after home data arrives; reached through
     * invokeUpdateHome2UI. Game visibility is applied before the spotlight check, because that
     * check needs the Starline tab to be visible, and HomeRunnable code 5 runs 500 ms later. The
     * launch popup comes last, after the rest of the screen is filled.
     */
    private void updateHome2UI() {
        try {
            Log.d(TAG, "=== [Banner/Popup] Starting updateHome2UI() ===");

            updateWalletDisplay();
            displayMarketResults();
            loadLatestNews();
            
            // Update image slider with API data
            Log.d(TAG, "[Banner/Popup] Calling updateImageSlider() for banner images");
            updateImageSlider();

            // Update game visibility based on config
            updateGameVisibility();
            
            // Show starline spotlight guide on first visit (if not completed and step 0)
            if (!GuideHelper.isSpotlightCompleted(this) && GuideHelper.getGuideStep(this) == 0) {
                if (tabStarline != null && tabStarline.getVisibility() == View.VISIBLE) {
                    // Delay slightly to ensure UI is fully rendered
                    tabStarline.postDelayed(new HomeRunnable(this, 5), 500);
                }
            }

            // Update profile header information
            setupProfileHeader();

            Log.d(TAG, "[Banner/Popup] Home2 UI updated successfully");

            // Check if we need to show launch dialog (after UI is fully updated)
            showLaunchDialogIfNeeded();
            Log.d(TAG, "=== [Banner/Popup] updateHome2UI() completed ===");
        } catch (Exception e) {
            Log.e(TAG, "[Banner/Popup] Error updating home2 UI", e);
            e.printStackTrace();
        }

    }

    /**
     * Like loadImageSliderData, but used on each home update. With images it also starts the
     * auto-slide; with none it shows the shimmer, hides the slider and stops the auto-slide, so an
     * emptied banner list leaves the loading placeholder on screen.
     */
    private void updateImageSlider() {
        try {
            Log.d(TAG, "=== [Banner] Starting updateImageSlider() ===");
            if (imageSliderAdapter != null) {
                Log.d(TAG, "[Banner] imageSliderAdapter is available");
                // Load images ONLY from AppConfig (no sample/fallback images)
                JSONArray imagesData = appConfig.getImageSliders();
                Log.d(TAG, "[Banner] Images data from AppConfig: " + (imagesData != null ? imagesData.length() + " items" : "null"));

                if (imagesData != null && imagesData.length() > 0) {
                    Log.d(TAG, "[Banner] Found " + imagesData.length() + " images to display");
                    // Log first few URLs for debugging
                    for (int i = 0; i < Math.min(imagesData.length(), 3); i++) {
                        try {
                            JSONObject img = imagesData.getJSONObject(i);
                            String imageUrl = img.optString("image", "");
                            Log.d(TAG, "[Banner] Image[" + i + "] URL: " + (!imageUrl.isEmpty() ? imageUrl : "empty"));
                        } catch (Exception e) {
                            Log.e(TAG, "[Banner] Error reading image[" + i + "]", e);
                        }
                    }
                    
                    imageSliderAdapter.updateImageData(imagesData);
                    createDotsIndicator(imagesData.length());

                    // Hide shimmer, show actual content
                    if (shimmerLoading != null) {
                        shimmerLoading.setVisibility(View.GONE);
                    }
                    if (imageSliderRecycler != null) {
                        imageSliderRecycler.setVisibility(View.VISIBLE);
                    }

                    // Glide preloading and change detection
                    String[] imageUrls = imageSliderAdapter.getAllImageUrls();
                    Log.d(TAG, "[Banner] Raw URLs from adapter: " + (imageUrls != null ? imageUrls.length + " URLs" : "null"));
                    if (imageUrls != null && imageUrls.length > 0) {
                        for (int i = 0; i < Math.min(imageUrls.length, 3); i++) {
                            Log.d(TAG, "[Banner] Raw URL[" + i + "]: " + imageUrls[i]);
                        }
                    }
                    
                    String[] normalizedUrls = normalizeImageUrls(imageUrls);
                    Log.d(TAG, "[Banner] Normalized URLs: " + (normalizedUrls != null ? normalizedUrls.length + " URLs" : "null"));
                    if (normalizedUrls != null && normalizedUrls.length > 0) {
                        for (int i = 0; i < Math.min(normalizedUrls.length, 3); i++) {
                            Log.d(TAG, "[Banner] Normalized URL[" + i + "]: " + normalizedUrls[i]);
                        }
                    }
                    
                    boolean changed = haveImageUrlsChanged(normalizedUrls, lastImageUrlsCache);
                    Log.d(TAG, "[Banner] Images changed: " + changed + ", Total count: " + normalizedUrls.length);
                    // The shimmer was hidden a few lines above; this call shows it again until the
                    // first image is ready, except below API 28, where it stays hidden.
                    showSliderProgressWhileFirstImageLoads(normalizedUrls);
                    preloadImagesWithGlide(normalizedUrls, changed);
                    lastImageUrlsCache = normalizedUrls;

                    // Start auto-slide after images are loaded
                    startImageAutoSlide();

                } else {
                    // No images available - show shimmer, hide RecyclerView
                    Log.w(TAG, "[Banner] No images data available, showing shimmer loading");
                    Log.w(TAG, "[Banner] imagesData is " + (imagesData == null ? "null" : "empty (length=0)"));
                    if (shimmerLoading != null) {
                        shimmerLoading.setVisibility(View.VISIBLE);
                        Log.d(TAG, "[Banner] Shimmer loading shown");
                    } else {
                        Log.w(TAG, "[Banner] shimmerLoading view is null");
                    }
                    if (imageSliderRecycler != null) {
                        imageSliderRecycler.setVisibility(View.GONE);
                        Log.d(TAG, "[Banner] Image slider RecyclerView hidden");
                    } else {
                        Log.w(TAG, "[Banner] imageSliderRecycler is null");
                    }
                    // Stop auto-slide when no images
                    stopImageAutoSlide();
                }
            } else {
                Log.e(TAG, "[Banner] imageSliderAdapter is null - cannot update slider");
            }
            Log.d(TAG, "=== [Banner] updateImageSlider() completed ===");
        } catch (Exception e) {
            Log.e(TAG, "[Banner] Error updating image slider", e);
            e.printStackTrace();
        }

    }

    /**
     * Shows the AppConfig wallet amount with everything from the first dot onward removed, so
     * '250.75' shows as the currency symbol and 250, cut off rather than rounded. Null, empty or
     * any exception shows 0.
     */
    private void updateWalletDisplay() {
        try {
            // Get wallet amount from AppConfig
            String walletAmount = appConfig.getWalletAmount();

            if (walletAmount != null && !walletAmount.isEmpty()) {
                if (walletAmountText != null) {
                    // Format with currency symbol and remove decimals if present
                    String displayAmount = walletAmount;
                    if (displayAmount.contains(".")) {
                        displayAmount = displayAmount.substring(0, displayAmount.indexOf("."));
                    }
                    walletAmountText.setText("\u20b9" + displayAmount);
                    Log.d(TAG, "Wallet updated: \u20b9" + displayAmount);
                }
            } else {
                // Wallet amount not available in config - set to 0
                if (walletAmountText != null) {
                    walletAmountText.setText("\u20b90");
                    Log.d(TAG, "Wallet set to default: \u20b90");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating wallet display", e);
            if (walletAmountText != null) {
                walletAmountText.setText("\u20b90");
            }
        }
    }

    /**
     * Numeric variant reached through invokeUpdateWalletDisplayValue. Positive amounts are
     * formatted with %.0f by ResponseLogger.setFormattedText with the currency prefix; zero or
     * negative amounts show 0.
     */
    private void updateWalletDisplay(double amount) {
        if (walletAmountText != null) {
            if (amount > 0.0) {
                ResponseLogger.setFormattedText("%.0f", new Object[]{amount}, "\u20b9", walletAmountText);
                return;
            }
            walletAmountText.setText("\u20b90");
        }
    }

    /**
     * Updates both TextView sections of the WhatsApp buttons:
     * - Primary (highlighted): WhatsApp number from config
     * - Owner: owner WhatsApp number from config (separate row)
     * NOTE: The bottom contact "WhatsApp" button uses the group link, not these numbers.
     */
    private void updateWhatsappNumberDisplay() {
        // The primary label falls back to the whatsapp_contact_number string, the same fallback
        // handleWhatsAppContactClick uses, so label and chat match when the config is empty. The
        // owner label shows not-available instead.
        String fallback = getString(R.string.whatsapp_contact_number);

        String primary = appConfig != null ? appConfig.getWhatsappNumber() : "";
        String owner = appConfig != null ? appConfig.getOwnerWhatsappNumber() : "";

        // Primary highlighted number section
        if (whatsappNumberText != null) {
            if (primary != null && !primary.trim().isEmpty()) {
                whatsappNumberText.setText(primary.trim());
            } else {
                whatsappNumberText.setText(fallback);
            }
        }

        // Owner number
        if (whatsappOwnerNumberText != null) {
            if (owner != null && !owner.trim().isEmpty()) {
                whatsappOwnerNumberText.setText(owner.trim());
            } else {
                whatsappOwnerNumberText.setText(getString(R.string.not_available));
            }
        }
    }

    /**
     * Override attachBaseContext to apply saved locale before activity is created
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.setLocale before any resources load, so
        // getString returns text in the saved language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    /**
     * Back first closes an open drawer. Otherwise it does the normal back and then finishAffinity,
     * which also finishes the activities below this one with the same task affinity.
     */
    @Override
    public void onBackPressed() {
        // Check if navigation drawer is open, close it first
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
                return;
            }
        }
        // Close the app when back button is pressed
        super.onBackPressed();
        finishAffinity();

    }

    /**
     * Order matters here. The MPIN lock check runs right after setContentView and ends this screen
     * when the lock is needed. The services come next, because loadUserData and loadAppConfig use
     * apiService, sharedPreferences, appConfig and loadingHelper. Views are bound only after the
     * requests are sent, and setupImageSlider must run before loadImageSliderData, which reads the
     * adapter it creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        AuthManager authManager = AuthManager.getInstance(this);
        // Redirects to MpinLockActivity when the user is logged in with MPIN enabled and AppConfig
        // has not recorded the lock as passed.
        if (authManager.isLoggedIn() && authManager.isMpinEnabled() && !AppConfig.getInstance(this).isMpinLockPassed()) {
            startActivity(new Intent(this, MpinLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }

        // Initialize services
        apiService = ApiService.getInstance(this);
        sharedPreferences = getSharedPreferences("user_session", MODE_PRIVATE);
        appConfig = AppConfig.getInstance(this);
        loadingHelper = new LoadingHelper(this);

        // Check if user is logged in; a redirect to login ends this screen here
        checkLoginState();
        // checkLoginState may have finished the activity; without this return, the rest of
        // onCreate would build a screen that is already closing.
        if (isFinishing()) return;

        // Load user data (including wallet)
        loadUserData();

        // Load app config and home data
        loadAppConfig();

        // Initialize UI components
        initializeViews();

        // Setup RecyclerView for market results
        setupMarketResultsRecycler();

        // Setup Image Slider
        setupImageSlider();
        loadImageSliderData();

        // Force display market results after everything is set up
        forceDisplayMarketResults();

        // Setup drawer navigation
        setupNavigationDrawer();

        // Set click listeners
        setClickListeners();
    }

    /**
     * Stops the endless animations and detaches the loading overlay; the banner auto-slide was
     * already stopped in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop bell icon animation
        stopBellIconAnimation();
        if (livePulseAnimators != null) {
            for (ObjectAnimator animator : livePulseAnimators) animator.cancel();
        }
        // Release the loading overlay
        if (loadingHelper != null) {
            loadingHelper.detach();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Update the intent so that getIntent() returns the new intent
        setIntent(intent);
    }

    /**
     * Stops the banner loop and the bell animation while the screen is not in front. onResume
     * restarts the loop; the bell animation restarts only through a later start call.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stop auto-slide when activity is paused
        stopImageAutoSlide();
        // Stop bell icon animation when paused
        stopBellIconAnimation();
    }

    /**
     * Each return to the screen refreshes the header and rebinds the wallet. After the first
     * resume it also refreshes the wallet from the server with HomeRunnable code 3. It then
     * rechecks bell notifications, restarts the auto-slide, resets scrolling, reapplies game
     * visibility and refreshes the session through SessionRefresher when a token exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupProfileHeader();
        // Refresh wallet when returning to Home
        try {
            WalletHelper.bindWalletAmount(walletAmountText, HomeActivity.this);
            if (skipWalletRefreshOnNextResume) {
                skipWalletRefreshOnNextResume = false;
            } else {
                WalletHelper.refreshWallet(HomeActivity.this, new HomeRunnable(HomeActivity.this, 3));
            }
        } catch (Exception e) {
            // ignore
        }
        // Always check notifications when returning to Home
        Log.d(TAG, "[BellNotifications] onResume() called, checking bell notifications");
        checkBellNotifications();
        startImageAutoSlide();

        // Ensure scroll behavior is properly reset when returning to home
        resetScrollBehavior();

        // Update game visibility in case settings were changed
        updateGameVisibility();

        // Refresh the session in background when logged in
        AuthManager authManager = AuthManager.getInstance(this);
        if (authManager.isLoggedIn()) {
            String sessionToken = authManager.getSessionToken();
            if (sessionToken != null && !sessionToken.isEmpty()) {
                // Runs on each resume when AuthManager reports a login and the token is non-empty;
                // otherwise no session refresh happens.
                new SessionRefresher(this).refresh(sessionToken);
            }
        }

        // Fix bottom navigation visibility after resume
        View bottomNav = findViewById(R.id.bottom_navigation);
        if (bottomNav != null) {
            // Posted so the bottom navigation is shown after the layout pass that follows resume;
            // the view is looked up again inside the runnable.
            bottomNav.post(new Runnable() {
                @Override
                public void run() {
                    View nav = findViewById(R.id.bottom_navigation);
                    if (nav != null) {
                        SmoothBottomNavigationBehavior.showBottomNavigation(nav);
                    }
                }
            });
        }
    }

    /**
     * Schedules a bell check 300 ms after the screen becomes visible. When the screen comes back
     * from the stopped state, onStart and onResume each run a check.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Always check notifications when Home becomes visible
        // Use a small delay to ensure views are ready
        Log.d(TAG, "[BellNotifications] onStart() called, scheduling checkBellNotifications() with 300ms delay");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[BellNotifications] onStart delayed checkBellNotifications() executing");
                checkBellNotifications();
            }
        }, 300);
    }

    /**
     * Same targets as animateMenuButton. The drawer listener calls it when the drawer finishes
     * opening, so a drawer opened by a swipe also shows the X.
     */
    private void animateMenuButtonToX() {
        if (menuLine1 != null && menuLine2 != null && menuLine3 != null) {
            menuLine1.animate().rotation(45f).translationY(dp(6)).setDuration(300).start();
            menuLine2.animate().alpha(0f).scaleX(0f).setDuration(200).start();
            menuLine3.animate().rotation(-45f).translationY(-dp(6)).scaleX(1.67f).setDuration(300).start();
        }
    }

    private void handleWalletClick() {
    }

    // Bridges for the callbacks and the dispatchers in app.support, which reach the private parts.
    static AppConfig getAppConfig(HomeActivity a) { return a.appConfig; }
    /**
     * The package-private bridges serve callers inside com.evrovo.matka, such as the callback
     * classes created in this file.
     */
    static LoadingHelper getLoadingHelper(HomeActivity a) { return a.loadingHelper; }
    static SwipeRefreshLayout getSwipeRefreshLayout(HomeActivity a) { return a.swipeRefreshLayout; }
    static ImageButton getGoToTopButton(HomeActivity a) { return a.goToTopButton; }
    static RecyclerView getMarketResultsRecycler(HomeActivity a) { return a.marketResultsRecycler; }
    static void invokeHideBellNotification(HomeActivity a) { a.hideBellNotification(); }
    static void invokeShowBellNotification(HomeActivity a) { a.showBellNotification(); }
    static void invokeStartBellIconAnimation(HomeActivity a) { a.startBellIconAnimation(); }
    static void invokeStopBellIconAnimation(HomeActivity a) { a.stopBellIconAnimation(); }
    static void invokeLoadLatestNews(HomeActivity a) { a.loadLatestNews(); }
    static void invokeUpdateWhatsappNumberDisplay(HomeActivity a) { a.updateWhatsappNumberDisplay(); }
    static void invokeUpdateGameVisibility(HomeActivity a) { a.updateGameVisibility(); }
    static void invokeUpdateHome2UI(HomeActivity a) { a.updateHome2UI(); }
    static void invokeStopRefreshAnimation(HomeActivity a) { a.stopRefreshAnimation(); }
    static void invokeShowToast(HomeActivity a, String message) { a.showToast(message); }
    static void invokeUpdateWalletDisplayValue(HomeActivity a, double amount) { a.updateWalletDisplay(amount); }
    /**
     * Public from here on, because callers such as HomeRunnable and HomeNavClickListener live in
     * app.support, outside this package.
     */
    public static void invokeOpenStarlineFromHomeGuide(HomeActivity a) { a.openStarlineFromHomeGuide(); }
    public static void invokeRebindWalletAmount(HomeActivity a) { a.rebindWalletAmount(); }
    public static void invokeOpenStarlineFromMenuGuide(HomeActivity a) { a.openStarlineFromMenuGuide(); }
    public static void invokeOnWalletRefreshed(HomeActivity a) { a.onWalletRefreshed(); }
    public static void invokeShowStarlineGuideFromMenu(HomeActivity a) { a.showStarlineGuideFromMenu(); }
    public static void invokeShowStarlineGuideOnHome(HomeActivity a) { a.showStarlineGuideOnHome(); }
    public static void invokeOpenMarketChartFromBottomNav(HomeActivity a, View v) { a.openMarketChartFromBottomNav(v); }
    public static void invokeOpenMyBids(HomeActivity a, View v) { a.openMyBids(v); }
    public static void invokeOpenFunds(HomeActivity a, View v) { a.openFunds(v); }
    public static void invokeOpenPassbookAndFinish(HomeActivity a, View v) { a.openPassbookAndFinish(v); }
    public static void invokeScrollToTop(HomeActivity a, View v) { a.scrollToTop(v); }
    public static void invokeDismissWithdrawalDialog(AlertDialog dialog, View v) { dismissWithdrawalDialog(dialog, v); }

}
