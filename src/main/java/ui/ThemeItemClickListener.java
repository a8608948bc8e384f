package ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.prisanex.lettertext.activity.MainActivity;

import theme.ThemeUtils;

/**
 * A tap on a theme swatch: the theme is saved and checked, the dialog closes, and the activity
 * that showed it is recreated in the new theme.
 */
public class ThemeItemClickListener implements View.OnClickListener {
    public final MainActivity.ColorPickerAdapter.ColorViewHolder holder;

    public ThemeItemClickListener(MainActivity.ColorPickerAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MainActivity.ColorPickerAdapter adapter = (MainActivity.ColorPickerAdapter) holder.getBindingAdapter();
        // The saved theme is the key stored at the tapped position, not the position itself.
        adapter.selectedTheme = adapter.colorResources.keyAt(holder.getBindingAdapterPosition());
        ThemeUtils.saveTheme(v.getContext(), adapter.selectedTheme);
        // Every swatch is rebound so the check mark leaves the old theme and lands on the new one.
        adapter.notifyDataSetChanged();
        adapter.dialog.dismiss();

        // The dialog's context wraps the activity that showed it.
        Context context = adapter.dialog.getContext();
        // Wrappers are peeled off until an Activity appears. If the chain ends without one,
        // nothing is recreated.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) ((Activity) context).recreate();
    }
}
