/*
 * updateImageData turns the banner JSON into a plain string array, which replaces the old array
 * and refreshes the whole list. Binding then resolves each string to a full URL and hands it to
 * Glide with the banner placeholder. The array is swapped rather than edited, so a copy returned
 * by getAllImageUrls is not changed by later updates.
 */
package com.evrovo.matka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;

/**
 * The home banner slider: one slide per entry of the images list, showing its "image" URL
 * (a relative path is taken from the API host's root).
 */
class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderAdapter.SlideHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before the first update.
     */
    private String[] imageUrls = new String[0];

    ImageSliderAdapter(Context context) {
        this.context = context;
    }

    void updateImageData(JSONArray images) {
        String[] urls = new String[images == null ? 0 : images.length()];
        for (int i = 0; i < urls.length; i++) {
            org.json.JSONObject image = images.optJSONObject(i);
            // A missing or non-object entry keeps its slot as an empty string, so slide positions
            // stay equal to array indexes.
            urls[i] = image != null ? image.optString("image", "") : "";
        }
        imageUrls = urls;
        notifyDataSetChanged();
    }

    /** The raw "image" values, one per slide. */
    String[] getAllImageUrls() {
        // A copy, so callers can't change the values the slides bind.
        return imageUrls.clone();
    }

    @Override
    public int getItemCount() {
        return imageUrls.length;
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlideHolder(LayoutInflater.from(context).inflate(R.layout.item_image_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        String url = imageUrls[position].trim();
        // For example, "uploads/a.png" and "/uploads/a.png" both become ApiService.getHostRoot() +
        // "/uploads/a.png". A value starting with "http" is used as it is. An empty value is
        // passed to Glide unchanged.
        if (!url.isEmpty() && !url.startsWith("http")) {
            url = ApiService.getHostRoot() + "/" + (url.startsWith("/") ? url.substring(1) : url);
        }
        Glide.with(context).load(url).placeholder(R.drawable.banner_placeholder)
                .error(R.drawable.banner_placeholder).into(holder.image);
    }

    static class SlideHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        SlideHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slider_image);
        }
    }
}
