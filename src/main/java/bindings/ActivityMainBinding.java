/*
 * Gathers the main screen's views by id and wraps the toolbar, no-internet and error panels in
 * their own bindings, so their inner views are reached the same way. CategoryResultObserver
 * toggles these panels and fills the tabs and pager.
 */
package bindings;

import android.view.View;
import android.widget.ProgressBar;
import androidx.viewpager2.widget.ViewPager2;
import com.appnext.banners.BannerView;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.DataBindingComponent;

import com.prisanex.lettertext.R;

public class ActivityMainBinding extends BaseBinding {
    public final BannerView bannerView;
    public final LayoutToolbarBinding toolbarLayout;
    public final ProgressBar progressBar;
    public final LayoutNoInternetBinding noInternetLayout;
    public final LayoutSomethingWentWrongBinding errorLayout;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        bannerView = root.findViewById(R.id.banner_view);
        // Each included layout gets the same component and is bound from its own root view, so the
        // sub-binding's lookups search only inside that panel.
        toolbarLayout = new LayoutToolbarBinding(component, root.findViewById(R.id.toolbar_layout));
        progressBar = root.findViewById(R.id.progress_bar);
        noInternetLayout = new LayoutNoInternetBinding(component, root.findViewById(R.id.no_internet_layout));
        errorLayout = new LayoutSomethingWentWrongBinding(component, root.findViewById(R.id.error_layout));
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
