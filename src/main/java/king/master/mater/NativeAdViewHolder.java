/*
 * Wraps a list row whose root view is a UnifiedNativeAdView. It registers the row's asset child
 * views on the ad view once, when the holder is created, so each later bind only has to fill them
 * and attach an ad.
 */
package king.master.mater;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import king.master.englishlove.R;

/**
 * Holds an ad_unified card, with its asset views registered on the UnifiedNativeAdView.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the row's root is not a UnifiedNativeAdView, so
        // the layout inflated for this holder must have one at its root.
        adView = (UnifiedNativeAdView) itemView;
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
