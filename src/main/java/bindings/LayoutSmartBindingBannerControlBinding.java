/*
 * Exposes none of its layout's views; only the shared base setup runs for it.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutSmartBindingBannerControlBinding extends BaseBinding {
    public LayoutSmartBindingBannerControlBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
