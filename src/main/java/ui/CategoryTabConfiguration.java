/*
 * Called by TabLayoutMediator once for each page to title that page's tab with the matching
 * category's name.
 */
package ui;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prisanex.lettertext.activity.MainActivity;

/**
 * Titles each tab with its category's name.
 */
public class CategoryTabConfiguration implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public CategoryTabConfiguration(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position indexes activity.categories, so the pager's item count must not exceed that
        // list's size.
        tab.setText(activity.categories.get(position).name);
    }
}
