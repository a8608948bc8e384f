/*
 * Each grid row is just an image view, its layout's root, which ImageListFragment loads a
 * wallpaper into with Glide.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;

import com.prisanex.lettertext.R;

public class RowImageListBinding extends BaseBinding {
    public final ImageView imageView;

    public RowImageListBinding(DataBindingComponent component, View root) {
        super(component, root);
        imageView = (ImageView) root;
    }
}
