/*
 * Holds the container an ad banner is loaded into; the ad unit is set during binding and read
 * later, when bindAd asks AdBannerLoader to fill the container.
 */
package app.list;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdBannerLoader;

import rs.evvalix.app.R;

// Ad view holders.
class AdViewHolder extends RecyclerView.ViewHolder {

    private final FrameLayout adContainer;
    private String adUnit;

    AdViewHolder(View view) {
        super(view);
        adContainer = view.findViewById(R.id.ad_container);
    }

    /**
     * Renders ad banner.
     */
    void bindAd(Activity activity) {
        AdBannerLoader.loadBanner(activity, adContainer, adUnit, 20);
    }

    void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }
}
