/*
 * Exposes none of its layout's views; only the shared base setup runs.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDownloadBinding extends BaseBinding {
    public FragmentDownloadBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
