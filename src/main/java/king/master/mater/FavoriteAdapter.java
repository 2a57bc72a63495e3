/*
 * Shows word rows, possibly mixed with AdMob unified native ads, in a RecyclerView.
 * getItemViewType separates the two by runtime type, onCreateViewHolder inflates cardview or
 * ad_unified to match, and onBindViewHolder either fills the ad template or sets the row text and
 * a click handler. A row click first goes through FbInterstitialManager.show, and only in its
 * callback plays a bounce animation and opens Page3Activity with the row id and the category id
 * given to the constructor.
 */
package king.master.mater;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import king.master.englishlove.R;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int CONTENT_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    Context context;
    /**
     * Set from the adItems argument; every entry must be a RecyclerItem or a UnifiedNativeAd,
     * because onBindViewHolder casts to one of those.
     */
    List<Object> items;
    int categoryId;
    /**
     * Shared by every instance; the overshoot makes a view pass full size briefly before settling
     * back.
     */
    public static Interpolator bounceInterpolator= new OvershootInterpolator();


    /**
     * The displayed list comes only from adItems; catId is kept to be sent with the click intent.
     */
    public FavoriteAdapter(Context context, List<RecyclerItem> items, int catId, List<Object> adItems)
    {
        this.context = context;
        this.categoryId=catId;
        this.items = adItems;
    }

    /**
     * Starts the view at 90% scale and animates it back to 100% over 200 ms; a null view is
     * ignored.
     */
    public static void animateBounce(View button)
    {
        if(button !=null)
        {
            button.setScaleY(0.9f);
            button.setScaleX(0.9f);
            button.animate()
                    .scaleY(1).scaleX(1)
                    .setDuration(200)
                    .setInterpolator(bounceInterpolator)
                    .start();
        }
    }


    /**
     * Finds the Name text and the cardview once per inflated row, so binding only sets values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        CardView cardView;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.Name);
            cardView=itemView.findViewById(R.id.cardview);
        }
    }

    /**
     * Expects the ad view to have headline, body, call-to-action, icon, price, store, star rating
     * and advertiser views registered, since each getter's result is cast and used without a null
     * check.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when the ad does not provide them.
        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE rather than GONE keeps the missing asset's space, so the template layout does
        // not shift between ads.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been filled for this ad.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount()
    {
        // Logs at error level on every call, and RecyclerView calls this often.
        Log.e("Size", String.valueOf(items.size()));
        return items.size();
    }

    /**
     * Anything that is not a UnifiedNativeAd counts as content, so a RecyclerItem row gets type 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return CONTENT_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_unified, parent, false);
                return new NativeAdViewHolder(itemView);
            // Unknown view types also fall through to the content layout.
            case CONTENT_VIEW_TYPE:
            default:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview, parent, false);
                return new ItemViewHolder(itemView);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from position rather than taken from the holder; it matches
        // because both come from getItemViewType on the same list.
        switch (getItemViewType(position)) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                UnifiedNativeAd nativeAd =
                        (UnifiedNativeAd) items.get(position);
                populateAdView(nativeAd, ((NativeAdViewHolder) holder).getAdView());
                break;
            case CONTENT_VIEW_TYPE:
            default:
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // position and item are final and captured by the click handler, so a tap uses the
                // values from this bind: a row bound at position 2 with id 5 logs "25".
                final RecyclerItem item = (RecyclerItem) items.get(position);
                itemHolder.nameView.setText(item.getText());

                itemHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // show calls onDismissed at once when no usable interstitial is loaded,
                        // otherwise after the user closes the ad, so navigation happens either
                        // way.
                        FbInterstitialManager.getInstance().show(new FbInterstitialManager.OnAdDismissedListener() {
                            @Override
                            public void onDismissed() {
                                Log.e("position", String.valueOf(position) + String.valueOf(item.id));
                                animateBounce(view);
                                Intent intent = new Intent(context, Page3Activity.class);
                                // Page3Activity receives the tag main2activity, the row's id as
                                // position and the adapter's category id as id.
                                intent.putExtra("activity", "main2activity");
                                intent.putExtra("position", item.id);
                                intent.putExtra("id", categoryId);
                                context.startActivity(intent);

                            }
                        });
                    }
                });
                break;
        }



    }


}
