/*
 * The item layout's root is the image view itself, so this cast throws if that root is ever
 * another kind of view.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;

import com.prisanex.lettertext.R;

public class LayoutDialogItemBinding extends BaseBinding {
    public final ImageView themeColorView;

    public LayoutDialogItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        themeColorView = (ImageView) root;
    }
}
