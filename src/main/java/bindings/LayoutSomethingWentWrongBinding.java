/*
 * Keeps only the panel's root, which CategoryResultObserver shows when a category load fails and
 * hides otherwise.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.prisanex.lettertext.R;

public class LayoutSomethingWentWrongBinding extends BaseBinding {
    public final View container;

    public LayoutSomethingWentWrongBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root;
    }
}
