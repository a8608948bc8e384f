package support;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
