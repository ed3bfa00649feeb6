/*
 * Exercises HomeActivity end to end through the Phone helper, which boots the app, signs in
 * against the data held by ApiStandIn, taps views and reports which screen was started next. Tests
 * edit the user or config JSON from Phone.server() before a tap, refresh or resume. They then read
 * text, visibility, dialogs, toasts and saved preferences to check that Home reflects the new
 * data. The helpers read a TextView by id, the first seeded user, the short class name of the last
 * started intent, the joined text of a showing dialog and the index of the highlighted slider dot.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's jobs, each from the launcher icon with the API stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set by open(); text() reads from it, so it needs open() to have run first.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Phone.boot();
    }

    /** Logs the seed's first user in and taps the launcher icon; Home shows. */
    private HomeActivity open() throws Exception {
        // These are the first seeded user's credentials, so edits made through user() apply to
        // this account.
        Phone.login("9876543210", "demo1234");
        home = (HomeActivity) Phone.launch();
        // Called for its effect of taking the intent started so far, so later started() checks see
        // only what the test's own taps start.
        Phone.started();
        return home;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static JsonObject user() throws Exception {
        // Returns the live JSON object, so property changes made on it are what the next server
        // call answers with.
        return Phone.server().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static String startedClass() {
        Intent i = Phone.started();
        // Returns null when nothing was started; otherwise it gives the short class name with dots
        // removed, so ".HomeActivity" becomes "HomeActivity".
        return i == null ? null : i.getComponent().getShortClassName().replace(".", "");
    }

    private static String shownDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string unless the latest dialog is still showing, so a dismissed dialog
        // never matches a contains check; its texts are joined with "|".
        return d != null && d.isShowing() ? String.join("|", Phone.texts(d.getWindow().getDecorView())) : "";
    }

    private static int activeDot(android.view.ViewGroup dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            android.widget.ImageView dot = (android.widget.ImageView) dots.getChildAt(i);
            // The active dot is recognised by the drawable resource it was created from; -1 means
            // no dot is active.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.dot_active) return i;
        }
        return -1;
    }

    @Test
    public void startNotLoggedInShowsLogin() throws Exception {
        Activity shown = Phone.launch();
        assertTrue(shown instanceof LoginActivity);
        // The first launched screen finishes itself once it has routed to LoginActivity.
        assertTrue(Phone.screens.get(0).get().isFinishing());
    }

    @Test
    public void homeShowsServerDataAndReloads() throws Exception {
        // whole rupees: the home call's reply rounds ("%.0f"), the cached balance is cut off
        user().addProperty("wallet", 1250);
        open();
        // The reply's 1250 shows as ₹1250, with no decimals.
        assertEquals("\u20b91250", text(R.id.wallet_amount_text));
        assertEquals("Welcome bonus on your first deposit.", text(R.id.home_bonus_text));
        assertEquals("9000000001", text(R.id.whatsapp_number_text));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_starline).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab_gali_disawar).getVisibility());
        // The counts follow the seeded server lists: three market results and two slider images,
        // one dot per image.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.market_results_recycler)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.image_slider_recycler)).getAdapter().getItemCount());
        android.view.ViewGroup dots = home.findViewById(R.id.dots_indicator);
        assertEquals(2, dots.getChildCount());
        int active = activeDot(dots);
        // After 3000 ms the slider moves on by one, wrapping from the second of two dots back to
        // index 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        assertEquals((active + 1) % 2, activeDot(dots));
        // A popup with the server's message is showing after the first load, and the loading
        // overlay has been hidden by then.
        assertTrue(shownDialogText().contains("Markets open at 10 AM."));
        assertFalse(HomeActivity.getLoadingHelper(home).isVisible());

        user().addProperty("wallet", 500);
        // Refresh fetches from the server again, so the wallet change to 500 shows without a
        // relaunch.
        Phone.tap(home, R.id.refresh_button);
        assertEquals("\u20b9500", text(R.id.wallet_amount_text));

        user().addProperty("wallet", 900);
        // Pause then resume also reloads. The cached balance keeps the decimal form 900.0 while
        // the label shows whole rupees.
        Phone.screens.get(0).pause().resume();
        Phone.settle();
        assertEquals("\u20b9900", text(R.id.wallet_amount_text));
        assertEquals("900.0", AppConfig.getInstance(home).getWalletAmount());
    }

    @Test
    public void resumeWithASessionTheServerEndedSignsOut() throws Exception {
        open();
        // Resetting ApiStandIn drops the session it knew, so the reload on resume is refused and
        // Home signs the user out.
        com.evrovo.matka.standin.ApiStandIn.reset();
        Phone.screens.get(0).pause().resume();
        Phone.settle();
        assertFalse(AuthManager.getInstance(home).isLoggedIn());
    }

    @Test
    public void blockedUserIsToldAndSignedOut() throws Exception {
        // With the blocked flag set, the launch goes to LoginActivity, shows the account_blocked
        // toast and clears the session.
        user().addProperty("blocked", true);
        Phone.login("9876543210", "demo1234");
        Phone.launch();
        assertEquals("LoginActivity", startedClass());
        assertEquals(Phone.app().getString(R.string.account_blocked), ShadowToast.getTextOfLatestToast());
        assertFalse(AuthManager.getInstance(Phone.app()).isLoggedIn());
    }

    @Test
    public void bellShowsUnreadAndTapMarksThemSeen() throws Exception {
        open();
        View bell = home.findViewById(R.id.bell_notifications_container);
        assertEquals(View.VISIBLE, bell.getVisibility());
        Phone.tap(home, R.id.bell_notifications_button);
        assertEquals("BellNotificationsActivity", startedClass());
        // Tapping the bell hides the badge at once and saves both unread ids, comma-joined, in
        // bell_notifications_prefs. A resume keeps the badge hidden because those ids are now
        // stored as read.
        assertEquals(View.GONE, bell.getVisibility());
        SharedPreferences prefs = home.getSharedPreferences("bell_notifications_prefs", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getString("read_notification_ids", "").split(",").length);
        Phone.screens.get(0).pause().resume();
        Phone.settle();
        assertEquals(View.GONE, bell.getVisibility());
    }

    @Test
    public void drawerHeaderItemsAndLogout() throws Exception {
        open();
        Phone.tap(home, R.id.menu_button);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(androidx.core.view.GravityCompat.START));
        NavigationView nav = home.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        // The header shows the name's first letter and the full name. The number 9876543210
        // appears as +91 98765 43210.
        assertEquals("D", ((TextView) header.findViewById(R.id.nav_profile_initial)).getText().toString());
        assertEquals("Demo Player", ((TextView) header.findViewById(R.id.nav_user_name)).getText().toString());
        assertEquals("+91 98765 43210", ((TextView) header.findViewById(R.id.nav_mobile_number)).getText().toString());
        TextView referral = header.findViewById(R.id.nav_referral_code);
        assertEquals("DP1001", referral.getText().toString());
        // Tapping the referral code copies it to the clipboard as the first item of the primary
        // clip.
        referral.performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DP1001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_how_to_play, 0);
        Intent howTo = Phone.started();
        // How to play passes the video address from config as the videoUrl extra.
        assertEquals("https://video.example/withdraw", howTo.getStringExtra("videoUrl"));
        nav.getMenu().performIdentifierAction(R.id.nav_passbook, 0);
        assertEquals("PassbookActivity", startedClass());
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share starts a chooser whose wrapped share intent sits in EXTRA_INTENT; that intent's
        // text carries the configured share link.
        Intent share = Phone.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://share-link.example/app"));

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // settle lets the logout confirmation show before its positive button is pressed;
        // confirming starts LoginActivity and ends the session.
        Phone.settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("LoginActivity", startedClass());
        assertFalse(AuthManager.getInstance(home).isLoggedIn());
    }

    @Test
    public void blankStoredNameShowsTheDefaultName() throws Exception {
        open();
        AuthManager auth = AuthManager.getInstance(home);
        // A name of only spaces counts as blank, so after the resume the header falls back to the
        // user string resource.
        auth.saveSession(auth.getSessionToken(), auth.getUserId(), "   ", auth.getMobileNumber(), false);
        Phone.screens.get(0).pause().resume();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(home.getString(R.string.user), ((TextView) header.findViewById(R.id.nav_user_name)).getText().toString());
    }

    @Test
    public void buttonsAndBottomBarOpenTheirScreens() throws Exception {
        open();
        // Each row holds one view id, and taps[i] must line up with screens[i].
        int[][] taps = {{R.id.btn_deposit}, {R.id.btn_withdrawal}, {R.id.btn_raw_data}, {R.id.tab_starline},
                {R.id.nav_chart}, {R.id.nav_my_bid}, {R.id.nav_fund}};
        String[] screens = {"DepositActivity", "WithdrawalActivity", "RawDataActivity", "MainStarlineActivity",
                "MarketChartActivity", "MyBidsActivity", "FundsActivity"};
        for (int i = 0; i < taps.length; i++) {
            Phone.tap(home, taps[i][0]);
            assertEquals(screens[i], startedClass());
        }
        Phone.tap(home, R.id.btn_whatsapp_contact);
        // The contact text is percent-encoded, with ":" as %3A and spaces as %20, and the
        // ten-digit number 9000000001 gains the 91 prefix.
        assertTrue(Phone.started().getDataString().startsWith("https://wa.me/919000000001?text=Name%3A%20Demo%20Player"));
        Phone.tap(home, R.id.btn_whatsapp_owner);
        assertTrue(Phone.started().getDataString().startsWith("https://wa.me/919000000002?text="));
        Phone.tap(home, R.id.whatsapp_button);
        assertEquals("https://chat.whatsapp.com/example", Phone.started().getDataString());
        Phone.tap(home, R.id.btn_telegram);
        assertEquals("https://t.me/example_group", Phone.started().getDataString());
        // The loop runs four times, for i from 1 to 4. Live chat starts nothing on each of those
        // taps and shows Coming soon; the fifth tap opens RawDataActivity.
        for (int i = 1; i < 5; i++) {
            Phone.tap(home, R.id.btn_live_chat);
            assertNull(Phone.started());
            assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        }
        Phone.tap(home, R.id.btn_live_chat);
        assertEquals("RawDataActivity", startedClass());
        View top = home.findViewById(R.id.go_to_top_button);
        // The button is forced visible so the tap can be seen to hide it again.
        top.setVisibility(View.VISIBLE);
        Phone.tap(home, R.id.go_to_top_button);
        assertEquals(View.GONE, top.getVisibility());
        Phone.tap(home, R.id.nav_passbook);
        assertEquals("PassbookActivity", startedClass());
        // Opening the passbook from the bottom bar also finishes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void withdrawalDisabledByConfigShowsItsDialog() throws Exception {
        open();
        // The config value is the string "1", and it takes effect only after the refresh fetches
        // config again.
        Phone.server().getAsJsonObject("config").addProperty("withdraw_disabled", "1");
        Phone.tap(home, R.id.refresh_button);
        Phone.tap(home, R.id.btn_withdrawal);
        assertNull(Phone.started());
        assertTrue(shownDialogText().contains("Withdrawals are paused for maintenance."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disabledGamesTellTheyAreUnavailable() throws Exception {
        open();
        // Jackpot is off in the seeded config, so the tap starts nothing and only shows a toast.
        Phone.tap(home, R.id.btn_main_jackpot);
        assertNull(Phone.started());
        assertEquals("Jackpot is not available right now", ShadowToast.getTextOfLatestToast());
        Phone.server().getAsJsonObject("config").addProperty("starline_enable", "0");
        Phone.tap(home, R.id.refresh_button);
        // With starline_enable at "0", the refresh hides the whole tab row and the starline button
        // only shows a toast.
        assertEquals(View.GONE, home.findViewById(R.id.tab_container).getVisibility());
        Phone.tap(home, R.id.btn_main_starline);
        assertNull(Phone.started());
        assertEquals("Starline is not available right now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() throws Exception {
        open();
        Phone.tap(home, R.id.menu_button);
        // The first back closes the open drawer and leaves Home running; only the second back
        // finishes it.
        home.onBackPressed();
        Phone.settle();
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(androidx.core.view.GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void starlineGuideOnFirstVisitOpensStarline() throws Exception {
        open();
        // get_config and home2 race on a first start; on a refresh the settings are at hand
        Phone.tap(home, R.id.refresh_button);
        // After the refresh the starline spotlight is showing. Its got-it button opens
        // MainStarlineActivity and stores guide step 1.
        View gotIt = home.getWindow().getDecorView().findViewById(R.id.spotlight_got_it);
        assertTrue(gotIt.isShown());
        gotIt.performClick();
        Phone.settle();
        assertEquals("MainStarlineActivity", startedClass());
        assertEquals(1, GuideHelper.getGuideStep(home));

        // the drawer's guide item replays it
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_guide_starline, 0);
        // Replaying from the drawer shows the spotlight again, and got it again opens
        // MainStarlineActivity.
        Phone.settle();
        home.getWindow().getDecorView().findViewById(R.id.spotlight_got_it).performClick();
        Phone.settle();
        assertEquals("MainStarlineActivity", startedClass());
    }

    @Test
    public void withAnMpinHomeOpensTheLockFirst() throws Exception {
        Phone.login("9876543210", "demo1234");
        // With a local PIN saved, the launch goes to MpinLockActivity and the launched screen
        // finishes. Once the lock is marked passed, a new launch reaches Home.
        AuthManager.getInstance(Phone.app()).saveLocalPin("1234");
        assertTrue(Phone.launch() instanceof MpinLockActivity);
        assertTrue(Phone.screens.get(0).get().isFinishing());
        AppConfig.getInstance(Phone.app()).setMpinLockPassed(true);
        assertTrue(Phone.launch() instanceof HomeActivity);
    }

    @Test
    public void launchPopupShowsUpToThreeTimesADayAndNotForOlderIds() throws Exception {
        open();
        SharedPreferences prefs = home.getSharedPreferences("launch_dialog_prefs", Context.MODE_PRIVATE);
        // open() already showed the popup once, so shown runs from 2 to 4. The second and third
        // loads show it, the fourth does not, and the daily count stays at 3.
        for (int shown = 2; shown <= 4; shown++) {
            ShadowDialog.getLatestDialog().dismiss();
            Phone.settle();
            HomeActivity.invokeUpdateHome2UI(home);
            assertEquals(shown <= 3, ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(3, prefs.getInt("show_count_today", 0));
        // An older last_shown_date makes the day a new one, so the popup shows again and the count
        // restarts at 1.
        prefs.edit().putString("last_shown_date", "2000-01-01").commit();
        HomeActivity.invokeUpdateHome2UI(home);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, prefs.getInt("show_count_today", 0));
        ShadowDialog.getLatestDialog().dismiss();
        Phone.settle();
        // Raising highest_message_id to 5 marks the server's messages as already seen, so even on
        // a new day the popup stays hidden.
        prefs.edit().putInt("highest_message_id", 5).putString("last_shown_date", "2000-01-01").commit();
        HomeActivity.invokeUpdateHome2UI(home);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
