/* Stand-in for the gallery's ad SDK: a banner view that keeps its size and unit and loads no ad. */
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerViewBase extends FrameLayout {
    public BannerSize adSize;
    public String adUnitId;

    public BannerViewBase(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(BannerRequest request) {
    }
}
