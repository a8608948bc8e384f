/*
 * Looks up the image detail screen's banner, progress bar, image view and five floating buttons by
 * id, once, in the constructor, so callers reach them as plain fields. The buttons are one main
 * button plus four extended buttons for save, share, wallpaper and delete.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.appnext.banners.BannerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.databinding.DataBindingComponent;

import com.prisanex.lettertext.R;

public class ActivityImageDetailBinding extends BaseBinding {
    public final BannerView bannerView;
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final FloatingActionButton fabMain;
    public final ExtendedFloatingActionButton fabSave;
    public final ExtendedFloatingActionButton fabShare;
    public final ExtendedFloatingActionButton fabWallpaper;
    public final ExtendedFloatingActionButton fabDelete;

    public ActivityImageDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup searches the whole tree under root; findViewById returns null for an id the
        // inflated layout lacks, so such a field only fails when it is used.
        bannerView = root.findViewById(R.id.banner_view);
        progressBar = root.findViewById(R.id.progress_bar);
        imageView = root.findViewById(R.id.image_view);
        fabMain = root.findViewById(R.id.image_detail_fab_main);
        fabSave = root.findViewById(R.id.image_detail_fab_save);
        fabShare = root.findViewById(R.id.image_detail_fab_share);
        fabWallpaper = root.findViewById(R.id.image_detail_fab_wallpaper);
        fabDelete = root.findViewById(R.id.image_detail_fab_delete);
    }
}
