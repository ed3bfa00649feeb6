/*
 * Starts one Glide request per call and ties the progress bar's visibility to that request's
 * outcome through a RequestListener. The bar is shown before the request starts, and it is hidden
 * by whichever callback fires. A null bar is allowed, and every visibility change checks for it.
 */
package com.evrovo.matka;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image URL into a view with Glide, showing the progress bar until it has loaded or
 * failed; a failure shows the platform's broken-image placeholder.
 */
final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    static void loadImage(Context context, String url, ImageView view, ProgressBar progress) {
        if (progress != null) progress.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).error(android.R.drawable.ic_menu_report_image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (progress != null) progress.setVisibility(View.GONE);
                        // Returning false lets Glide go on and apply the error drawable set above;
                        // returning true would mean the listener handled the failure itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (progress != null) progress.setVisibility(View.GONE);
                        // False lets Glide put the drawable into the view as usual.
                        return false;
                    }
                }).into(view);
    }
}
