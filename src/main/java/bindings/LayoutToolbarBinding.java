/*
 * The included layout's root is the toolbar itself and is cast directly; the title text is then
 * found by id among its children.
 */
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.prisanex.lettertext.R;

public class LayoutToolbarBinding extends BaseBinding {
    public final Toolbar toolbar;
    public final TextView titleText;

    public LayoutToolbarBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = (Toolbar) root;
        titleText = root.findViewById(R.id.title_text);
    }
}
