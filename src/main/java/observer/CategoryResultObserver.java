package observer;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayoutMediator;
import com.prisanex.lettertext.activity.MainActivity;
import com.prisanex.lettertext.model.Category;

import java.util.ArrayList;

import ui.CategoryTabConfiguration;

/**
 * Shows a load's result: the tabs and pages of the loaded categories, or the error panel when the
 * load failed (null).
 */
public class CategoryResultObserver implements Observer<ArrayList<Category>> {
    public final MainActivity activity;

    public CategoryResultObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<Category> result) {
        // The spinner and the no-internet panel are hidden for both outcomes, before the error
        // panel is chosen.
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.noInternetLayout.container.setVisibility(View.GONE);
        if (result == null) {
            activity.binding.errorLayout.container.setVisibility(View.VISIBLE);
            return;
        }
        activity.binding.errorLayout.container.setVisibility(View.GONE);
        activity.binding.tabLayout.setVisibility(View.VISIBLE);
        activity.binding.viewPager.setVisibility(View.VISIBLE);

        // A recreated activity gets the last result again: the list is replaced, not added to.
        activity.categories.clear();
        activity.categories.addAll(result);
        // A fresh adapter sized from the list just copied; the mediator then makes one tab per
        // page, titled from that same list, so it must be filled first.
        activity.binding.viewPager.setAdapter(activity.new CategoryPagerAdapter(activity, activity.categories.size()));
        new TabLayoutMediator(activity.binding.tabLayout, activity.binding.viewPager,
                new CategoryTabConfiguration(activity)).attach();
    }
}
