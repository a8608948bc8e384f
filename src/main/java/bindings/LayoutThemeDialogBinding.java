/*
 * The dialog layout's root is the recycler view itself, so it is cast, not looked up; a different
 * root type would throw here.
 */
package bindings;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.prisanex.lettertext.R;

public class LayoutThemeDialogBinding extends BaseBinding {
    public final RecyclerView recyclerView;

    public LayoutThemeDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = (RecyclerView) root;
    }
}
