/*
 * Exposes none of its layout's views; only the shared base setup runs.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RowDownloadListBinding extends BaseBinding {
    public RowDownloadListBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
