/*
 * Manages a full-screen loading overlay that is inflated once into the activity's content frame
 * and then toggled between shown and hidden. showOverlay and dismissOverlay post their view
 * changes through runOnUiThread and track state in the visible flag. The text updaters check that
 * flag before posting. detach removes the overlay and clears the activity, so later calls return
 * early. A blur path captures the content view into a bitmap and blurs it with RenderScript, using
 * a dark colour background if that fails.
 */
package com.evrovo.matka;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class LoadingHelper {
    public Activity activity;
    public View overlayView;
    public ImageView loadingGif;
    public TextView loadingText;
    public TextView progressText;
    /**
     * Becomes true only inside showOverlayNow on the UI thread, and false when hidden or detached;
     * while a hide is still pending it stays true.
     */
    public boolean visible = false;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
        // The overlay is built and attached at construction, so each helper owns exactly one
        // overlay in its activity.
        inflateOverlay();
    }

    private void inflateOverlay() {
        LayoutInflater inflater = activity.getLayoutInflater();
        overlayView = inflater.inflate(R.layout.loading_overlay, null);

        loadingGif = overlayView.findViewById(R.id.loading_gif); // Use ImageView
        loadingText = overlayView.findViewById(R.id.loading_text);
        progressText = overlayView.findViewById(R.id.loading_progress_text);

        ViewGroup root = activity.findViewById(android.R.id.content);
        // Added to the content frame and hidden at once; showOverlayNow later makes it visible and
        // brings it to the front.
        root.addView(overlayView);

        overlayView.setVisibility(View.GONE);
    }

    private void setBlurredBackground(Bitmap blurredBitmap) {
        overlayView.setBackground(new BitmapDrawable(activity.getResources(), blurredBitmap));
    }

    private void setDarkBackground() {
        overlayView.setBackgroundColor(Color.parseColor("#E7050000"));
    }

    private void setDimBackground() {
        overlayView.setBackgroundColor(0xE0000000);
    }

    /**
     * An exception from capture or blur falls back to the dark background. A failure inside
     * blurBitmap does not, since that method returns the unblurred bitmap instead.
     */
    private void blurBackground() {
        try {
            // Get the root view of the activity
            View rootView = activity.findViewById(android.R.id.content);

            // Create bitmap from the view
            Bitmap originalBitmap = captureView(rootView);

            if (originalBitmap != null) {
                // Apply blur effect
                Bitmap blurredBitmap = blurBitmap(originalBitmap, 25f);

                // Set as background
                activity.runOnUiThread(() -> {
                    // Runs via runOnUiThread, so the view's background changes on the UI thread
                    // even if the blur ran elsewhere.
                    setBlurredBackground(blurredBitmap);
                });
            }
        } catch (Exception e) {
            // If blur fails, use a semi-transparent dark background
            showFallbackBackground();
        }
    }

    private void showFallbackBackground() {
        // Use a semi-transparent dark background as fallback
        try {
            // The dim colour is a second choice, used only when this call itself throws.
            activity.runOnUiThread(
                    () -> {
                        setDarkBackground();
                    }
            );

        } catch (Exception ex) {
            // If all else fails, use a plain dim background
            activity.runOnUiThread(
                    () -> {
                        setDimBackground();
                    }
            );
        }
    }

    private Bitmap captureView(View view) {
        // The bitmap takes the view's current size. A view not yet laid out has width or height 0,
        // which makes createBitmap throw; blurBackground's catch then uses the fallback.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private Bitmap blurBitmap(Bitmap bitmap, float radius) {
        try {
            RenderScript rs = RenderScript.create(activity);
            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // ScriptIntrinsicBlur accepts radii above 0 up to 25, so 25f is the strongest blur it
            // allows.
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            // The result is a new bitmap of the same size and config, and the captured input is
            // left unchanged.
            Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            output.copyTo(blurredBitmap);
            rs.destroy();
            return blurredBitmap;
        } catch (Exception e) {
            // On any failure the original, unblurred bitmap is returned, so the caller always gets
            // a bitmap back.
            return bitmap;
        }
    }

    public void showSubmittingBid() {
        showOverlay("Submitting Bid...", false);
    }

    public void showMessage(String message) {
        showOverlay(message, false);
    }

    public void showOverlay(String message, boolean showProgress) {
        if (activity == null || overlayView == null) return;

        // An overlay already showing is hidden first. Both changes go through runOnUiThread in
        // call order, so the hide runs before the new show.
        if (visible) {
            dismissOverlay();
        }

        activity.runOnUiThread(() -> {
            showOverlayNow(message, showProgress);
        });
    }

    private void showOverlayNow(String message, boolean showProgress) {
        if (loadingText != null) {
            loadingText.setText(message);
        }

        if (progressText != null) {
            progressText.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }

        // Load the loading GIF
        if (loadingGif != null) {
            // The GIF is loaded into the ImageView again on every show.
            Glide.with(activity)
                    .load(R.drawable.loading_gif)
                    .into(loadingGif);

        }

        // Apply dark background
        showFallbackBackground();

        // Show overlay
        if (overlayView != null) {
            // bringToFront keeps the overlay above any views added to the content frame after it.
            overlayView.setVisibility(View.VISIBLE);
            overlayView.bringToFront();
        }

        visible = true;
    }

    public void dismissOverlay() {
        // When nothing is visible, or after detach, the flag is only reset to false and no hide is
        // posted.
        if (!visible || activity == null || overlayView == null) {
            visible = false;
            return;
        }
        // visible stays true until the posted hide has run.
        activity.runOnUiThread(() -> hideOverlayNow());
    }

    private void hideOverlayNow() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    private void setMessage(String message) {
        loadingText.setText(message);
    }

    private void setProgressText(String message) {
        // Setting progress text also reveals the progress line, even if the overlay was opened
        // with showProgress false.
        progressText.setText(message);
        progressText.setVisibility(View.VISIBLE);
    }

    /** Updates only the message text when the overlay is already shown. */
    public void setMessageIfShown(String message) {
        // visible is read at call time, so an update issued before a posted show has run is
        // dropped.
        if (!visible) return;
        activity.runOnUiThread(() -> setMessage(message));
    }

    /** Updates only the progress text when the overlay is already shown. */
    public void setProgressTextIfShown(String message) {
        if (!visible) return;
        activity.runOnUiThread(() -> setProgressText(message));
    }

    /**
     * After detach, showOverlay and dismissOverlay return early because activity and overlayView
     * are null, and the text updates return early because nothing is visible.
     */
    public void detach() {
        // The overlay is removed only if it is still attached to a parent.
        if (overlayView != null && overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = null;
        this.activity = null;
        visible = false;
    }
}
