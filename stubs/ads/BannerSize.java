/* Stand-in for the gallery's ad SDK: a banner size as wide as the given width in dp. */
package ads;

import android.content.Context;

public class BannerSize {
    public final int widthDp;

    public BannerSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static BannerSize forWidth(Context context, int widthDp) {
        return new BannerSize(widthDp);
    }
}
