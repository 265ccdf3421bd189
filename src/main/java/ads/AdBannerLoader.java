package ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Places an Ad Manager banner into a container. No ad unit, no banner.
 */
public final class AdBannerLoader {

    private AdBannerLoader() {
    }

    public static void loadBanner(Activity activity, ViewGroup container, String adUnit) {
        loadBanner(activity, container, adUnit, 0);
    }

    /**
     * verticalPaddingDp spaces the banner from what is above and below it. A banner loaded again
     * replaces the one in the container.
     */
    public static void loadBanner(Activity activity, ViewGroup container, String adUnit, int verticalPaddingDp) {
        if (adUnit == null || adUnit.isEmpty()) {
            return;
        }
        AdManagerAdView adView = new AdManagerAdView(activity);
        adView.setAdUnitId(adUnit);
        adView.setAdSizes(AdSize.BANNER);

        int padding = Math.round(verticalPaddingDp * activity.getResources().getDisplayMetrics().density);
        container.setPadding(container.getPaddingLeft(), padding, container.getPaddingRight(), padding);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdManagerAdRequest.Builder().build());
    }
}
