/* Stand-in for the gallery's ad SDK: the AdMob-style banner view. */
package ads;

import android.content.Context;

public class BannerView extends BannerViewBase {
    public BannerView(Context context) {
        super(context);
    }
}
