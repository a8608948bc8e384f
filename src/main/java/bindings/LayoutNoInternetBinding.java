/*
 * Keeps the panel's root, which CategoryResultObserver hides, and its retry button, which is found
 * by id inside that panel only.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.prisanex.lettertext.R;

public class LayoutNoInternetBinding extends BaseBinding {
    public final View container;
    public final View retryButton;

    public LayoutNoInternetBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root;
        retryButton = root.findViewById(R.id.retry_button);
    }
}
