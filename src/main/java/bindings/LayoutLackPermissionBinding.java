/*
 * Exposes none of its layout's views; only the shared base setup runs here.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLackPermissionBinding extends BaseBinding {
    public LayoutLackPermissionBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
