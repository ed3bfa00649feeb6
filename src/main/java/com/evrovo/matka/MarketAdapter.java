/*
 * Backs a RecyclerView of market cards from a JSON array, one object per card. onBindViewHolder
 * passes each object to the holder's bind, then sets margins by position. bind fills the times,
 * name, result and a status badge from the active, is_open and is_close fields. Tapping a card
 * reuses the last bound object: a closed market opens a closed-market dialog, and any other starts
 * PanelListActivity with the market's name, flags and times. bind and the tap handler both read
 * the flags through normalizeFlag, so they agree on which markets count as closed.
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketViewHolder> {

    /**
     * May be null, which the adapter treats as an empty list.
     */
    public JSONArray markets;

    public MarketAdapter(JSONArray markets) {
        this.markets = markets;
    }

    /** Replaces the data set and refreshes the list. */
    public void updateData(JSONArray newMarkets) {
        this.markets = newMarkets;
        int count = newMarkets != null ? newMarkets.length() : 0;
        Log.d("HomeMarketAdapter", "updateData: home market list size=" + count);
        // Every row is rebound after a replace, which also recomputes the first-row and last-row
        // margins.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return markets != null ? markets.length() : 0;
    }

    @NonNull
    @Override
    public MarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game_card, parent, false);
        return new MarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketViewHolder holder, int position) {
        try {
            // getJSONObject throws when the entry is not an object. The error is only logged, and
            // the reused holder keeps what it showed before.
            holder.bind(markets.getJSONObject(position));
            applyItemMargins(holder.itemView, position);
        } catch (JSONException e) {
            Log.e("HomeMarketAdapter", "Error binding market at position " + position, e);
        }
    }

    private void applyItemMargins(View itemView, int position) {
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (lp == null) return;
        float dp = itemView.getContext().getResources().getDisplayMetrics().density;
        int horizontal = (int) (dp * 12);
        int top = position == 0 ? 0 : (int) (dp * 4);
        // E.g. at density 3 with three items, every card gets 36 px left and right. The first gets
        // top 0 and the others 12 px; the last gets bottom 72 px and the others 12 px. A single
        // item gets top 0 and bottom 24 dp.
        int bottom = position == getItemCount() - 1 ? (int) (dp * 24) : (int) (dp * 4);
        lp.setMargins(horizontal, top, horizontal, bottom);
    }

    public static class MarketViewHolder extends RecyclerView.ViewHolder {
        public final TextView startTimeView;
        public final TextView endTimeView;
        public final TextView gameNameView;
        public final TextView resultView;
        public final TextView fakeUsersView;
        public final TextView statusTextView;
        public final ImageView statusBadge;
        /**
         * Set by bind and read by the tap handler, so a tap acts on the most recently bound
         * market; null until the first bind.
         */
        public JSONObject marketJson;

        public MarketViewHolder(@NonNull View itemView) {
            super(itemView);
            startTimeView = itemView.findViewById(R.id.game_time_start);
            endTimeView = itemView.findViewById(R.id.game_time_end);
            gameNameView = itemView.findViewById(R.id.game_name);
            resultView = itemView.findViewById(R.id.game_result_placeholder);
            fakeUsersView = itemView.findViewById(R.id.fake_users);
            statusTextView = itemView.findViewById(R.id.game_market_status_text);
            statusBadge = itemView.findViewById(R.id.game_status_badge);

            itemView.setOnClickListener(v -> {
                try {
                    // A tap on a holder that was never bound is ignored.
                    if (marketJson == null) return;
                    // getString throws if "market" is missing, which skips both the dialog and the
                    // navigation and only logs.
                    String marketName = marketJson.getString("market");
                    String active = marketJson.optString("active", "yes").trim();
                    String isOpen = normalizeFlag(marketJson.optString("is_open", "0"));
                    String isClose = normalizeFlag(marketJson.optString("is_close", "0"));

                    // As on the card, a market is closed when active is "no" (any case) or the
                    // normalized close flag is "0". A missing flag defaults to "0".
                    boolean isInactive = INACTIVE.equalsIgnoreCase(active);
                    boolean isClosed = NOT_OPEN_FLAG.equals(isClose);
                    // is_open plays no part here: a market with is_open 0 and is_close 1 still
                    // opens the panel list, matching its yellow running-close card.
                    if (isInactive || isClosed) {
                        onClosedMarketTapped(this);
                    } else {
                        Context ctx = itemView.getContext();
                        Intent intent = new Intent(ctx, PanelListActivity.class);
                        intent.putExtra("market_name", marketName);
                        intent.putExtra("game_type", "main");
                        // The flags are passed in normalized form, always "1" or "0".
                        intent.putExtra("is_open", isOpen);
                        intent.putExtra("is_close", isClose);
                        intent.putExtra("open_time", marketJson.optString("open_time", ""));
                        intent.putExtra("close_time", marketJson.optString("close_time", ""));
                        ctx.startActivity(intent);
                    }
                } catch (JSONException e) {
                    Log.e("HomeMarketViewHolder", "Error on market click", e);
                }
            });
        }

        private static final String INACTIVE = "no";
        private static final String NOT_OPEN_FLAG = "0";

        /**
         * Static entry point that only shows the dialog for the given holder.
         */
        public static void onClosedMarketTapped(MarketViewHolder holder) {
            holder.showMarketClosedDialog();
        }
        private void showMarketClosedDialog() {
            try {
                Context context = itemView.getContext();
                if (marketJson == null) return;
                // Both dialog callbacks are empty, so the dialog's buttons trigger nothing here;
                // any exception while building or showing it is logged.
                MarketClosedDialog dialog = new MarketClosedDialog(context, marketJson,
                    new MarketClosedDialog.MarketDialogCallbacks() {
                    @Override public void onPrimaryAction() {}
                    @Override public void onSecondaryAction() {}
                });
                dialog.show();
            } catch (Exception e) {
                Log.e("HomeMarketViewHolder", "Error showing market closed dialog", e);
            }
        }

        /**
         * Normalizes a server open/close flag to "1" / "0".
         *
         * <p>Both "1" and "true" (case-insensitive) count as set.
         */
        private String normalizeFlag(String raw) {
            if (raw == null) return NOT_OPEN_FLAG;
            String trimmed = raw.trim();
            // E.g. " TRUE " and "1" give "1", while "yes", "2" and "" give "0".
            return ("1".equals(trimmed) || "true".equalsIgnoreCase(trimmed))
                    ? "1" : NOT_OPEN_FLAG;
        }

        public void bind(JSONObject market) {
            try {
                // Stored first, so the tap handler has the object even if a later step of bind
                // throws.
                marketJson = market;
                String startTime = market.optString("open_time", "");
                String endTime = market.optString("close_time", "");
                String gameName = market.optString("market", "");
                String result = market.optString("result", "XXX-XX-XXX");
                String active = market.optString("active", "yes").trim();
                String isOpen = normalizeFlag(market.optString("is_open", "0"));
                String isClose = normalizeFlag(market.optString("is_close", "0"));

                startTimeView.setText(startTime);
                endTimeView.setText(endTime);
                gameNameView.setText(gameName);

                // A missing result key shows the literal default. Only an empty, blank or "--"
                // result is replaced by the placeholder string resource.
                if (result == null || result.trim().isEmpty() || "--".equals(result.trim())) {
                    resultView.setText(itemView.getContext().getString(R.string.result_placeholder));
                } else {
                    resultView.setText(result);
                }

                // Inactive markets (active="no") always show as closed.
                boolean isInactive = INACTIVE.equalsIgnoreCase(active);
                Context ctx = itemView.getContext();
                TextView statusText = statusTextView;
                ImageView badge = statusBadge;
                if (isInactive) {
                    badge.setImageResource(R.drawable.ic_material_cancel);
                    badge.setBackgroundResource(R.drawable.status_closed_circle);
                    badge.setContentDescription(ctx.getString(R.string.market_closed));
                    statusText.setText(R.string.market_status_label_closed);
                    statusText.setTextColor(ContextCompat.getColor(ctx, R.color.market_status_red));
                } else if ("1".equals(isOpen) && "1".equals(isClose)) {
                    badge.setImageResource(R.drawable.ic_material_play_circle);
                    badge.setBackgroundResource(R.drawable.status_running_circle);
                    badge.setContentDescription(ctx.getString(R.string.market_running));
                    statusText.setText(R.string.market_running);
                    statusText.setTextColor(ContextCompat.getColor(ctx, R.color.market_status_green));
                } else if ("0".equals(isOpen) && "1".equals(isClose)) {
                    badge.setImageResource(R.drawable.ic_material_timer);
                    badge.setBackgroundResource(R.drawable.status_running_close_circle);
                    badge.setContentDescription(ctx.getString(R.string.market_running_close));
                    statusText.setText(R.string.market_running_close);
                    statusText.setTextColor(ContextCompat.getColor(ctx, R.color.market_status_yellow));
                } else {
                    badge.setImageResource(R.drawable.ic_material_cancel);
                    badge.setBackgroundResource(R.drawable.status_closed_circle);
                    badge.setContentDescription(ctx.getString(R.string.market_closed));
                    statusText.setText(R.string.market_status_label_closed);
                    statusText.setTextColor(ContextCompat.getColor(ctx, R.color.market_status_red));
                }

                // The fake_users line is always cleared and hidden.
                fakeUsersView.setText("");
                fakeUsersView.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.e("HomeMarketViewHolder", "Error binding market", e);
            }
        }
    }
}
