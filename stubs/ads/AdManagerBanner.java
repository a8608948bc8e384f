/* Stand-in for the gallery's ad-manager helper: builds the ad-manager banner view, which loads no ad. */
package ads;

import android.content.Context;

public final class AdManagerBanner {
    private AdManagerBanner() {
    }

    public static BannerViewBase create(Context context, String adUnitId, BannerSize adSize) {
        BannerViewBase adView = new BannerViewBase(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new BannerRequest(new BannerRequest.Builder()));
        return adView;
    }
}
