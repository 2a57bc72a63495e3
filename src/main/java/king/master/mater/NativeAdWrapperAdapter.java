/*
 * Wraps another RecyclerView adapter and inserts a Facebook native ad row after every adInterval
 * content rows. Positions that RecyclerView sees are remapped: isAdPosition marks every
 * (adInterval + 1)th slot, getOriginalPosition turns the other slots back into the wrapped
 * adapter's index, and getItemCount adds one slot per full interval. Ad slots have their own view
 * type, are built by createAdViewHolder and filled by loadNativeAd, which requests an ad and
 * renders it when it arrives. When a GridLayoutManager is configured, the constructor checks that
 * the interval fits the column count and installs a span lookup.
 */
package king.master.mater;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import king.master.englishlove.R;
import lib.recycler.wrapper.AdapterWrapper;

public class NativeAdWrapperAdapter extends AdapterWrapper {

    public static class Builder {
        private final Config config;

        /**
         * Private, so instances come only from create.
         */
        private Builder(Config config) {
            this.config = config;
        }

        /**
         * Defaults: an ad after every 5 rows, the outline item layout with its ad_container, and a
         * fresh ad request on every bind.
         */
        public static Builder create(Context context, String placementId,
                                     RecyclerView.Adapter adapter) {
            Config config = new Config();
            config.placementId = placementId;
            config.context = context;
            config.wrappedAdapter = adapter;
            config.adInterval = 5;
            config.itemLayoutRes = R.layout.item_facebook_native_ad_outline;
            config.containerId = R.id.ad_container;
            config.alwaysLoad = true;
            return new Builder(config);
        }


        public NativeAdWrapperAdapter build() {
            return new NativeAdWrapperAdapter(config);
        }
    }

    /**
     * Ad rows use this type; it must not match any type the wrapped adapter returns, or those rows
     * would be sent to createAdViewHolder.
     */
    private static final int AD_VIEW_TYPE = 900;

    private final String TAG = NativeAdWrapperAdapter.class.getSimpleName();

    private final Config config;

    /**
     * Validation runs before the span lookup is replaced, so a bad interval throws before the
     * layout manager is changed.
     */
    private NativeAdWrapperAdapter(Config config) {
        super(config.wrappedAdapter);
        this.config = config;
        validateColumns();
        configureSpanSize();
    }

    /**
     * With adInterval 5, slot 7 maps to 7 - 8/6 = 6 and slot 13 to 13 - 14/6 = 11; the result is
     * only used for slots that isAdPosition rejects.
     */
    private int getOriginalPosition(int position) {
        // Origin position is derived from this formula.
        // adInterval * x + x - 1 = position
        // adInterval * x + x = position + 1
        // (adInterval + 1) * x = position + 1
        // x = (position + 1) / (adInterval + 1)
        // origPosition = position - x
        return position - ((position + 1) / (config.adInterval + 1));
    }

    /**
     * With adInterval 5 the cycle is 6 slots, so slots 5, 11, 17 hold ads: (5 + 1) % 6 == 0.
     */
    private boolean isAdPosition(int position) {
        // Check if ad belongs to this position
        return ((position + 1) % (config.adInterval + 1)) == 0;
    }

    /**
     * Requires adInterval to be a whole multiple of the span count: interval 5 passes with 1 or 5
     * columns and throws IllegalArgumentException with 2. Without a GridLayoutManager nothing is
     * checked.
     */
    private void validateColumns() {
        if (config.gridLayoutManager == null) {
            return;
        }
        int numColumns = config.gridLayoutManager.getSpanCount();
        if (config.adInterval % numColumns != 0) {
            throw new IllegalArgumentException(String.format(
                    "The adItemInterval (%d) is not divisible by number of " +
                            "columns in GridLayoutManager (%d)", config.adInterval,
                    numColumns));
        }
    }

    private void configureSpanSize() {
        if (config.gridLayoutManager == null) {
            return;
        }

        // The earlier lookup is kept so ad rows take its span size for their position; every
        // content row is forced to span 1.
        final GridLayoutManager.SpanSizeLookup current = config.gridLayoutManager.getSpanSizeLookup();
        config.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (isAdPosition(position)) {
                    return current.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    /**
     * One ad per full group of adInterval items: 12 items give 12 / 5 = 2 ads and 14 slots, with
     * ads at 5 and 11. With 10 items the second ad takes the last slot, 11. Fewer than adInterval
     * items give no ads.
     */
    @Override
    public int getItemCount() {
        int total = super.getItemCount();
        int ads = total / config.adInterval;
        return total + ads;
    }

    /**
     * Builds an ad row by inflating the item layout and nesting native_ad_layout inside its
     * container view.
     */
    public RecyclerView.ViewHolder
    createAdViewHolder(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(config.itemLayoutRes, parent, false);
        ViewGroup container = view.findViewById(config.containerId);

        LinearLayout adContainer = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, parent, false);


        // AdViewHolder then looks up ad_unit anywhere in this combined tree.
        container.addView(adContainer);

        return new AdViewHolder(view);
    }

    /**
     * Ad slots never reach the wrapped adapter; other slots report its type for the remapped
     * index.
     */
    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return AD_VIEW_TYPE;
        } else {
            int normalizedPosition = getOriginalPosition(position);
            return super.getItemViewType(normalizedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            return createAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // Content slots are bound with the remapped index, e.g. slot 7 binds wrapped item 6.
        int viewType = getItemViewType(position);
        if (viewType == AD_VIEW_TYPE) {
            loadNativeAd(holder);
        } else {
            super.onBindViewHolder(holder, getOriginalPosition(position));
        }
    }

    public void loadNativeAd(RecyclerView.ViewHolder holder)
    {
        // The cast holds because only ad slots reach this method, and their holders come from
        // createAdViewHolder.
        final AdViewHolder adHolder = (AdViewHolder) holder;
        // When alwaysLoad is true every bind fetches a new ad even if this holder already shows
        // one; the holder's earlier ad is destroyed first.
        if (config.alwaysLoad || !adHolder.adLoaded)
        {
            // Replacing adHolder.nativeAd makes any late onAdLoaded from the earlier request fail
            // the identity check below.
            if (adHolder.nativeAd != null) {
                adHolder.nativeAd.destroy();
            }
            // Uses the ad container's Context, while rendering later uses config.context.
            final NativeAd nativeAd = new NativeAd(adHolder.getAdContext(), config.placementId);
            adHolder.nativeAd = nativeAd;

            nativeAd.setAdListener(new NativeAdListener()
            {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad)
                {
                    // Ignore callbacks that belong to another ad.
                    if (nativeAd == null || adHolder.nativeAd != ad)
                    {
                        return;
                    }




                    // Reveals the container, renders the ad with NativeAdView's template and swaps
                    // it in for any earlier ad view.
                    adHolder.adContainer.setVisibility(View.VISIBLE);
                    View adView = NativeAdView.render(config.context, nativeAd);
                    adHolder.adContainer.removeAllViews();
                    // 250 dp converted to pixels for the screen's density, e.g. 500 px at density
                    // 2.0.
                    int adHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            250, config.context.getResources().getDisplayMetrics()
                    );
                    adHolder.adContainer.addView(adView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, adHeight
                    ));

                    // Read only when alwaysLoad is false, where it stops a rebound holder from
                    // requesting again.
                    adHolder.adLoaded = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "Native ad impression logged!");
                }
            });
            // The request is asynchronous; nothing is rendered until onAdLoaded passes its check,
            // and onError only logs.
            nativeAd.loadAd();
        }
    }

    /**
     * Holds the ad container and the request this row currently owns, so rebinding can destroy and
     * replace it.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        boolean adLoaded;

        NativeAd nativeAd;

        AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_unit);
            adLoaded = false;
        }

        public Context getAdContext() {
            return adContainer.getContext();
        }
    }

    /**
     * Settings record filled by Builder.create and read by the adapter and its ad listener.
     */
    private static class Config {
        String placementId;
        int adInterval;
        RecyclerView.Adapter wrappedAdapter;
        GridLayoutManager gridLayoutManager;
        int itemLayoutRes;
        int containerId;
        boolean alwaysLoad;
        Context context;
    }
}
