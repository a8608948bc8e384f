/*
 * Runs the main screen: a toolbar, a banner and a tab layout with one page per image category.
 * Categories come from MainViewModel. onCreate reuses categoryData when the view model already
 * holds a non-empty list; otherwise refreshContent launches LoadCategoriesTask on the IO
 * dispatcher, and CategoryResultObserver receives categoryResponse. The options menu opens the
 * downloaded-images gallery, a theme picker, a web page or the privacy policy, and the back key
 * asks for confirmation before leaving. Both inner adapters read the activity's categories list
 * and application context.
 */
package com.prisanex.lettertext.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prisanex.lettertext.R;
import com.prisanex.lettertext.fragment.ImageListFragment;
import com.prisanex.lettertext.model.Category;

import bindings.ActivityMainBinding;
import bindings.LayoutDialogItemBinding;
import bindings.LayoutThemeDialogBinding;

import in.melnorix.ui.GalleryActivity;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import media.MediaType;

import observer.CategoryResultObserver;

import storage.StorageUtils;

import theme.ThemeUtils;

import ui.CategoryTabConfiguration;
import ui.LoadCategoriesTask;
import ui.MainViewModel;
import ui.ThemeItemClickListener;

import util.NetworkUtils;

public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Backing list for the pager; CategoryPagerAdapter reads it by position, so it must hold at
     * least itemCount entries while that adapter is attached.
     */
    public ArrayList<Category> categories;
    /**
     * Obtained through ViewModelProvider, so it outlives configuration changes; this is why
     * onCreate can reuse its categoryData.
     */
    public MainViewModel viewModel;
    public ActivityMainBinding binding;
    public Context appContext;
    public Interstitial interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate but before setContentView, so the layout inflates with the
        // saved theme; the same expression also caches the application context.
        setTheme(ThemeUtils.getSavedTheme(appContext = getApplicationContext()));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        interstitialAd = new Interstitial(this, getString(R.string.appnext_full));
        interstitialAd.loadAd();
        binding.bannerView.loadAd(new BannerAdRequest());

        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.titleText.setText(R.string.app_name);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        categories = new ArrayList<>();

        // The observer is attached before any load starts, so results triggered by refreshContent
        // reach it.
        viewModel.categoryResponse.observe(this, new CategoryResultObserver(this));

        ArrayList<Category> categoryList = viewModel.categoryData.getValue();
        // With a cached list, the tabs are shown directly and the pager adapter is sized to the
        // list. TabLayoutMediator links tabs to pages, and CategoryTabConfiguration sets up each
        // tab. A null or empty list calls refreshContent instead.
        if (categoryList != null && categoryList.size() != 0)  {
            binding.progressBar.setVisibility(View.GONE);
            binding.noInternetLayout.container.setVisibility(View.GONE);
            binding.errorLayout.container.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.VISIBLE);

            categories.addAll(categoryList);
            binding.viewPager.setAdapter(new CategoryPagerAdapter(this, categories.size()));

            new TabLayoutMediator(binding.tabLayout,
                    binding.viewPager,
                    new CategoryTabConfiguration(this)).attach();
        } else refreshContent();

        // Asks for storage permissions only when neither READ_EXTERNAL_STORAGE nor
        // READ_MEDIA_IMAGES is granted; the result arrives in onRequestPermissionsResult with code
        // 100.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_IMAGES
            }, 100);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        // Shows the interstitial, then opens the gallery for the storage directory with colors
        // read for colorPrimary and colorPrimaryVariant. Each TypedArray is recycled after its
        // single read, and 0 is the fallback color.
        if (item.getItemId() == R.id.menu_download) {
            interstitialAd.showAd();
            Context context = getApplicationContext();
            String dirPath = StorageUtils.getDirectoryPath(),
                    adManagerAdId = getResources().getString(R.string.appnext_banner);
            TypedValue typedValue = new TypedValue();
            TypedArray a = obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
            int color = a.getColor(0, 0);
            a.recycle();

            a = obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorPrimaryVariant});
            int colorPrimaryDark = a.getColor(0, 0);
            a.recycle();

            // The (String) cast on null selects the String overload of putExtra, since a bare null
            // would be ambiguous between overloads.
            intent = new Intent(context, GalleryActivity.class)
                    .putExtra("dir_path", dirPath)
                    .putExtra("media_type", MediaType.IMAGE)
                    .putExtra("ad_manager_ad_id", adManagerAdId)
                    .putExtra("ad_mob_ad_id", (String) null)
                    .putExtra("tool_bar_color", color)
                    .putExtra("status_bar_color", colorPrimaryDark);
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_theme) {
            // The dialog is shown before its RecyclerView is set up. The grid has 5 columns, and
            // the adapter keeps a reference to the dialog.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            LayoutThemeDialogBinding themeDialogBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(appContext), R.layout.layout_theme_dialog, null, false);
            builder.setView(themeDialogBinding.getRoot());
            AlertDialog dialog = builder.create();

            dialog.show();
            themeDialogBinding.recyclerView.setHasFixedSize(true);
            themeDialogBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            themeDialogBinding.recyclerView.setAdapter(new ColorPickerAdapter(dialog));
        } else if (item.getItemId() == R.id.menu_game) {
            // Pins the custom tab to the browser package named here when that package is installed
            // and enabled. NameNotFoundException means it is absent, and the intent then stays
            // unpinned so any handler can open the link.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            try {
                if (getPackageManager().getApplicationInfo("com.android.chrome", 0).enabled) {
                    customTabsIntent.intent.setPackage("com.android.chrome");
                }
            } catch (PackageManager.NameNotFoundException e) { }

            Uri uri = Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
            customTabsIntent.intent.setData(uri);
            ContextCompat.startActivity(this, customTabsIntent.intent, null);
        } else if (item.getItemId() == R.id.menu_policy) {
            intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }

        // Every branch falls through to here, so the superclass result is returned even for items
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            int length = grantResults.length;
        }
    }

    /**
     * Three outcomes. With a network, everything but the spinner is hidden and loading starts.
     * Without a network and with no categories yet, the no-internet layout appears, and its retry
     * button calls this method again. Without a network but with categories already shown, they
     * stay and only a toast appears.
     */
    public final void refreshContent() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.noInternetLayout.container.setVisibility(View.GONE);
            binding.errorLayout.container.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);

            // Load the categories in the view model's scope
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadCategoriesTask(viewModel, null));
        } else if (categories.size() == 0) {
            binding.progressBar.setVisibility(View.GONE);

            binding.noInternetLayout.container.setVisibility(View.VISIBLE);
            binding.noInternetLayout.retryButton.setOnClickListener(v -> refreshContent());

            binding.errorLayout.container.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
        } else Toast.makeText(appContext, R.string.string_no_internet_connection_desc, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Category must be Parcelable for this call, since the list is stored as parcelables under
        // "category".
        outState.putParcelableArrayList("category", categories);

        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces immediate exit with a dialog that cannot be cancelled and holds a banner. Only the
     * exit button leaves, through confirmExit; cancel just dismisses it.
     */
    @Override
    public final void onBackPressed() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_exit_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Are you sure to exit ?")
                .setView(view);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        ((BannerView) view.findViewById(R.id.banner)).loadAd(new BannerAdRequest());
        view.findViewById(R.id.exit_dialog_exit_button)
                .setOnClickListener(v -> confirmExit(this, dialog));
        view.findViewById(R.id.exit_dialog_cancel_button)
                .setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The dialog is dismissed before the superclass back handling runs, so it is closed when the
     * activity goes away.
     */
    public static void confirmExit(MainActivity mainActivity, AlertDialog dialog) {
        dialog.dismiss();
        mainActivity.superOnBackPressed();
    }

    /**
     * The page count is fixed when the adapter is built; createFragment builds each page from the
     * category at that position.
     */
    public final class CategoryPagerAdapter extends FragmentStateAdapter {
        public int itemCount;

        public CategoryPagerAdapter(FragmentActivity activity, int itemCount) {
            super(activity);
            this.itemCount = itemCount;
        }

        @Override
        public final int getItemCount() {
            return itemCount;
        }

        @Override
        public final Fragment createFragment(int position) {
            return ImageListFragment.newInstance(categories.get(position));
        }
    }

    /**
     * SparseIntArray keeps keys in ascending order. Positions therefore follow style id order, not
     * insertion order, and selectedTheme is compared against those style ids.
     */
    public final class ColorPickerAdapter extends RecyclerView.Adapter {
        /**
         * Style id of the saved theme; the item whose key equals it shows a check mark.
         */
        public int selectedTheme;
        public AlertDialog dialog;

        // Theme style -> preview color
        public SparseIntArray colorResources = new SparseIntArray();

        /**
         * Maps 19 theme styles to preview colors. Grid order follows ascending style id, as the
         * class comment explains.
         */
        public ColorPickerAdapter(AlertDialog dialog) {
            colorResources.put(R.style.Theme1, R.color.red700);
            colorResources.put(R.style.Theme2, R.color.pink700);
            colorResources.put(R.style.Theme3, R.color.purple700);
            colorResources.put(R.style.Theme4, R.color.deeppurple700);
            colorResources.put(R.style.Theme5, R.color.indigo700);
            colorResources.put(R.style.Theme6, R.color.blue700);
            colorResources.put(R.style.Theme7, R.color.lightblue700);
            colorResources.put(R.style.Theme8, R.color.cyan700);
            colorResources.put(R.style.Theme9, R.color.teal700);
            colorResources.put(R.style.Theme10, R.color.green700);
            colorResources.put(R.style.Theme11, R.color.lightgreen700);
            colorResources.put(R.style.Theme12, R.color.lime700);
            colorResources.put(R.style.Theme13, R.color.yellow700);
            colorResources.put(R.style.Theme14, R.color.amber700);
            colorResources.put(R.style.Theme15, R.color.orange700);
            colorResources.put(R.style.Theme16, R.color.deeporange700);
            colorResources.put(R.style.Theme17, R.color.brown700);
            colorResources.put(R.style.Theme18, R.color.grey700);
            colorResources.put(R.style.Theme19, R.color.bluegrey700);
            selectedTheme = ThemeUtils.getSavedTheme(appContext);
            this.dialog = dialog;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutDialogItemBinding itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(appContext), R.layout.layout_dialog_item, viewGroup, false);
            return new ColorViewHolder(itemBinding);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ColorViewHolder holder = (ColorViewHolder) viewHolder;
            // valueAt and keyAt use the same index, so each cell's color and check mark refer to
            // the same theme. An image resource of 0 clears the check on cells that are not
            // selected.
            holder.binding.themeColorView.setBackgroundResource(colorResources.valueAt(position));
            holder.binding.themeColorView.setImageResource(colorResources.keyAt(position) == selectedTheme ? R.drawable.ic_done : 0);
        }

        @Override
        public final int getItemCount() {
            return colorResources.size();
        }

        public final class ColorViewHolder extends RecyclerView.ViewHolder {
            public LayoutDialogItemBinding binding;

            public ColorViewHolder(LayoutDialogItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                // Clicks on the color cell go to ThemeItemClickListener, which is handed this
                // holder.
                binding.themeColorView.setOnClickListener(new ThemeItemClickListener(this));
            }
        }
    }

    /**
     * Lets the static confirmExit reach the superclass back handling and skip this class's dialog
     * override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
