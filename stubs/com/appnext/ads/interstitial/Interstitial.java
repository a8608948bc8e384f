/* Stand-in for Appnext's interstitial ad (not served by any registry): it loads and shows nothing. */
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    public Interstitial(Context context, String placementId) {
    }

    /**
     * Does nothing here, unlike Appnext, which requests an ad.
     */
    public void loadAd() {
    }

    public void showAd() {
    }
}
