/* Stand-in for Appnext's banner view (not served by any registry): an empty view that loads no ad. */
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing here, unlike Appnext's banner.
     */
    public void loadAd(BannerAdRequest request) {
    }
}
