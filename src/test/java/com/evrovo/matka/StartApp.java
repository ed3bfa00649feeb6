/*
 * A single Robolectric test that runs the app from the launcher through Phone and leaves an image
 * and a text dump for a person to look at; it asserts nothing. The optional login is typed in only
 * when the launcher lands on LoginActivity.
 */
package com.evrovo.matka;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays a phone under Robolectric. Starts the API stand-in, points BASE_URL at it,
 * taps the launcher icon, saves what shows as target/start.png and prints its visible texts.
 * With -Dstart.login=MOBILE:PASSWORD that user of the stand-in's seed logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.boot();
        Activity screen = Phone.launch();
        // split with limit 2 keeps any further colons in the password. Without the property, the
        // empty string gives one part, so login is skipped.
        String[] login = System.getProperty("start.login", "").split(":", 2);
        if (login.length == 2 && screen instanceof LoginActivity) {
            ((EditText) screen.findViewById(R.id.mobile_edittext)).setText(login[0]);
            ((EditText) screen.findViewById(R.id.password_edittext)).setText(login[1]);
            Phone.tap(screen, R.id.login_button);
            // The login button may hand over to another screen, so top follows a finished login
            // screen to the one it started.
            screen = Phone.top();
        }
        View decor = screen.getWindow().getDecorView();
        // The size is at least 1 by 1 because createBitmap rejects a zero size, and the decor may
        // not have been laid out.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "  (screenshot " + file.getAbsolutePath() + ")");
        System.out.println("Texts: " + Phone.texts(decor));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + Phone.texts(dialog.getWindow().getDecorView()));
        }
    }
}
