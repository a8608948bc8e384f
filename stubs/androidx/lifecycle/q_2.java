/* Stand-in for the gallery's ad-manager helper: builds the ad-manager banner view, which loads no ad. */
package androidx.lifecycle;

import android.content.Context;

import ads.BannerRequest;
import ads.BannerSize;
import ads.BannerViewBase;

public final class q_2 {
    private q_2() {
    }

    public static BannerViewBase c(Context context, String adUnitId, BannerSize adSize) {
        BannerViewBase adView = new BannerViewBase(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new BannerRequest(new BannerRequest.Builder()));
        return adView;
    }
}
