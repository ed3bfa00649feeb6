/*
 * Test-side driver shared by StartApp and other tests. boot resets ApiStandIn and the screen list;
 * launch resolves the launcher activity and passes it to open; open builds each activity through
 * its lifecycle, then settles and follows redirects through top. The static screens list is the
 * state all these methods share, and settle and top read its last entry, so open must have run
 * before either is called.
 */
package com.evrovo.matka;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovo.matka.standin.ApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the phone for the start and the tests: the API stand-in, the launcher intent resolved
 * by the package manager, the screens each screen starts, and time passing on the main looper
 * while the server answers.
 */
final class Phone {
    /** The controllers of the screens opened so far, the last on top. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Phone() {
    }

    /** The stand-in (started by TestMyApplication) back to its seed data; no screen open. */
    static void boot() throws Exception {
        ApiStandIn.reset();
        screens.clear();
    }

    /** Logs in at the server as the app's login does and stores the session. */
    static void login(String mobile, String password) throws Exception {
        // Goes through ApiService like the app's own login, so the request reaches the server. ok
        // throws if onError is reached, and optBoolean makes a missing is_admin false.
        org.json.JSONObject r = ServiceTestSupport.ok(c -> ApiService.getInstance(app()).login(mobile, password, "", "", c));
        org.json.JSONObject u = r.getJSONObject("user");
        AuthManager.getInstance(app()).saveSession(r.getString("session"), u.getString("id"),
                u.getString("name"), u.getString("mobile"), u.optBoolean("is_admin"));
    }

    /** The stand-in's live data (users, config, popup...), for a test to change what it serves. */
    static com.google.gson.JsonObject server() throws ReflectiveOperationException {
        // The private field is read reflectively and returned as is, so changes show in later
        // replies. reset replaces the object, so fetch it again after boot.
        java.lang.reflect.Field state = ApiStandIn.class.getDeclaredField("state");
        state.setAccessible(true);
        return (com.google.gson.JsonObject) state.get(null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps the launcher icon: the launcher intent goes to the activity the manifest names. */
    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The manifest's launcher entry decides the class; if nothing resolves, resolveActivity
        // gives null and this line throws.
        ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        return open(intent);
    }

    /** Opens the screen the intent names, then the screens it starts in turn, and settles. */
    static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
        screens.add(c);
        // As on a phone, a screen that finishes itself while being created is not shown.
        if (c.get().isFinishing()) c.destroy();
        else c.start().postCreate(null).resume().visible();
        settle();
        // If the screen finished while being created, top opens the intent it started, and so on,
        // so a chain of redirects ends on the first screen that stays.
        return top();
    }

    /** Opens what the top screen started last, if it finished itself to hand over (a redirect). */
    static Activity top() throws Exception {
        Activity a = screens.get(screens.size() - 1).get();
        if (a.isFinishing()) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) return open(next);
        }
        return a;
    }

    /** The intent of the screen started last (null if none), taken off the list. */
    static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = null;
        // Drains the whole queue and keeps only the last intent, so earlier starts are dropped
        // rather than left for a later call.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** Lets time pass until the server has had no request for a while and the replies are in. */
    static void settle() throws InterruptedException {
        int quiet = 0;
        View decor = screens.get(screens.size() - 1).get().getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // Ends after 12 rounds in a row with no new request, which is 1.2 s of looper time and 300
        // ms of real sleep, or after 400 rounds, which is 40 s of looper time. seen starts at -1,
        // so the first round never counts as quiet.
        for (int i = 0, seen = -1; i < 400 && quiet < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(frame); // a frame: animations driven by drawing (the drawer's slide) move on
            // The real sleep lets other threads, such as the server's, make progress; idleFor only
            // moves the looper's clock.
            Thread.sleep(25);
            quiet = ApiStandIn.requestCount == seen ? quiet + 1 : 0;
            seen = ApiStandIn.requestCount;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the screen and settles. */
    static void tap(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        settle();
    }

    /** The texts a user sees in the view tree, in screen order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any of its ancestors is hidden, so a hidden subtree
        // adds nothing.
        if (!v.isShown()) return out;
        if (v instanceof TextView) {
            // An empty field contributes its hint instead, as a user would see it.
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
