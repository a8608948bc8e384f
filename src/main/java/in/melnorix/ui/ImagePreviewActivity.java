/*
 * Shows the images whose URIs arrive in the launching intent as swipeable full-size pages, with
 * two share buttons, a delete button and an optional banner ad. onCreate must finish first: it
 * fills the binding, copies the intent extras into fields, registers two result launchers and
 * gives the pager an adapter that reads imageUris live. The pager's current item is the shared
 * cursor that getCurrentUri and deleteCurrentImage use to index imageUris. A successful delete
 * shrinks the list and sets the deleted flag, which onBackPressed turns into RESULT_OK for the
 * caller.
 */
package in.melnorix.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.DeleteRequestCallback;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prisanex.lettertext.R;

import support.ActivityImagePreviewBinding;

import java.util.ArrayList;

import actions.CancelListener;
import actions.DeleteClickListener;
import actions.DeleteConfirmListener;
import actions.PermissionResultCallback;
import actions.ShareClickListener;
import actions.WhatsAppShareClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import ads.AdManagerBanner;
import ads.BannerRequest;
import ads.BannerSize;
import ads.BannerView;
import ads.BannerViewBase;

import widget.PreviewImageView;

public final class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Filled in onCreate only when all five child views are found; every other method reads it, so
     * none may run before onCreate completes.
     */
    public ActivityImagePreviewBinding binding;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built on first access of its value, not in the constructor; its Yes button hands control to
     * a DeleteConfirmListener holding this activity and its Cancel button to a CancelListener.
     */
    public final Lazy deleteDialog;
    /**
     * Used by deleteCurrentImage to show the system consent screen when a delete is refused; the
     * outcome arrives in DeleteRequestCallback.
     */
    public ActivityResultLauncher intentSenderLauncher;
    /**
     * Set once any image has been removed; onBackPressed reads it to decide whether the caller
     * gets RESULT_OK.
     */
    public boolean deleted;

    /**
     * Backing list for the pager: adapter position i is element i here, so any change must be
     * followed by the matching adapter notification.
     */
    public ArrayList<Uri> imageUris;
    public String adMobAdId;
    public String adManagerAdId;
    /**
     * Page to open first, from the index extra; 0 when the extra is absent.
     */
    public int startIndex;
    /**
     * Color int from the status_bar_color extra; without it 0 is applied, which as ARGB is fully
     * transparent.
     */
    public int statusBarColor;

    /**
     * Only state that needs no intent or window is set up here; everything else waits for
     * onCreate.
     */
    public ImagePreviewActivity() {
        this.imageUris = new ArrayList<>();

        this.deleteDialog = LazyKt.lazy(() -> new AlertDialog.Builder(ImagePreviewActivity.this)
                .setTitle("Delete")
                .setMessage("Are you sure to delete current photo")
                .setPositiveButton("Yes", new DeleteConfirmListener(ImagePreviewActivity.this))
                .setNegativeButton("Cancel", new CancelListener())
                .create());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent, so the root is attached later by setContentView.
        View view = this.getLayoutInflater().inflate(R.layout.activity_image_preview, (ViewGroup) null, false);
        // viewId always holds the last id looked up, so if a lookup below returns null the
        // exception at the end names exactly that view.
        int viewId = R.id.preview_ad_container;
        FrameLayout adContainer = ViewBindings.findChildViewById(view, viewId);
        if (adContainer != null) {
            viewId = R.id.preview_delete;
            FloatingActionButton deleteButton = ViewBindings.findChildViewById(view, viewId);
            if (deleteButton != null) {
                viewId = R.id.preview_share;
                FloatingActionButton shareButton = ViewBindings.findChildViewById(view, viewId);
                if (shareButton != null) {
                    viewId = R.id.preview_share_to_whatsapp;
                    FloatingActionButton whatsappButton = ViewBindings.findChildViewById(view, viewId);
                    if (whatsappButton != null) {
                        viewId = R.id.view_pager_image_preview;
                        ViewPager2 pager = ViewBindings.findChildViewById(view, viewId);
                        if (pager != null) {
                            // Reached only when all five children exist; the root is cast to
                            // ConstraintLayout, so the layout's root must be one.
                            this.binding = new ActivityImagePreviewBinding((ConstraintLayout) view, adContainer,
                                    deleteButton, shareButton, whatsappButton, pager);
                            this.setContentView((ConstraintLayout) this.binding.root);
                            this.startIndex = this.getIntent().getIntExtra("index", 0);
                            ArrayList<Uri> uris = this.imageUris;
                            ArrayList extraUris = this.getIntent().getParcelableArrayListExtra("data");
                            // An absent data extra leaves the list empty, which later yields an
                            // empty pager and no ad.
                            uris.addAll(extraUris == null ? new ArrayList() : extraUris);
                            this.adManagerAdId = this.getIntent().getStringExtra("ad_manager_ad_id");
                            this.adMobAdId = this.getIntent().getStringExtra("ad_mob_ad_id");
                            this.statusBarColor = this.getIntent().getIntExtra("status_bar_color", 0);
                            this.getWindow().setStatusBarColor(this.statusBarColor);
                            this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this));
                            // Registered during onCreate because androidx requires registration
                            // before the activity is started; kept in a field since deletes launch
                            // it later.
                            this.intentSenderLauncher = this.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new DeleteRequestCallback(this));
                            ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
                            ((ViewPager2) this.binding.viewPagerImagePreview).setAdapter(new RecyclerView.Adapter() {
                                @Override
                                public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    // Each page is a PreviewImageView created with the application
                                    // context.
                                    PreviewImageView photoView = new PreviewImageView(ImagePreviewActivity.this.getApplicationContext());
                                    // ViewPager2 requires every page to fill the pager in both
                                    // directions and rejects other layout params.
                                    photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    return new ImagePreviewActivity.PreviewViewHolder(photoView);
                                }

                                @Override
                                public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                                    ImagePreviewActivity.PreviewViewHolder previewHolder = (ImagePreviewActivity.PreviewViewHolder) holder;
                                    Context applicationContext = ImagePreviewActivity.this.getApplicationContext();
                                    // Glide bound to the application context ties the load to the
                                    // app's lifetime rather than this activity's;
                                    // ImageLoadListener receives the activity and this page's
                                    // holder.
                                    Glide.with(applicationContext)
                                            .load(ImagePreviewActivity.this.imageUris.get(position))
                                            .listener(new ImageLoadListener(ImagePreviewActivity.this, previewHolder))
                                            .into(previewHolder.photoView);
                                }

                                @Override
                                public final int getItemCount() {
                                    // Read live, so a removal in deleteCurrentImage changes the
                                    // page count at once.
                                    return ImagePreviewActivity.this.imageUris.size();
                                }
                            });
                            ((ViewPager2) this.binding.viewPagerImagePreview).setCurrentItem(this.startIndex, false);
                            ((FloatingActionButton) this.binding.previewShare).setOnClickListener(new ShareClickListener(this));
                            ((FloatingActionButton) this.binding.previewShareToWhatsapp).setOnClickListener(new WhatsAppShareClickListener(this));
                            ((FloatingActionButton) this.binding.previewDelete).setOnClickListener(new DeleteClickListener(this));
                            ((FrameLayout) this.binding.previewAdContainer).removeAllViews();

                            // The count comes from the adapter just set, so it equals
                            // imageUris.size(); an empty list means no ad is placed.
                            RecyclerView.Adapter adapter = ((ViewPager2) this.binding.viewPagerImagePreview).getAdapter();
                            int itemCount;
                            if (adapter != null) {
                                itemCount = adapter.getItemCount();
                            } else {
                                itemCount = 0;
                            }

                            if (itemCount != 0) {
                                // The ad manager unit wins; the AdMob unit is only used when it is missing.
                                String managerAdId = this.adManagerAdId;
                                // isBlank treats whitespace-only ids as missing, so an id of three
                                // spaces falls through to the other unit.
                                if (managerAdId != null && !StringsKt.isBlank(managerAdId)) {
                                    ViewGroup container = (FrameLayout) this.binding.previewAdContainer;
                                    Context applicationContext = this.getApplicationContext();
                                    String adUnitId = this.adManagerAdId;
                                    container.addView(AdManagerBanner.create(applicationContext, adUnitId, this.createAdSize()));
                                } else {
                                    String mobAdId = this.adMobAdId;
                                    if (mobAdId != null && !StringsKt.isBlank(mobAdId)) {
                                        ViewGroup container = (FrameLayout) this.binding.previewAdContainer;
                                        Context applicationContext = this.getApplicationContext();
                                        String adUnitId = this.adMobAdId;
                                        BannerSize adSize = this.createAdSize();
                                        // The banner gets its size and unit id before loadAd and
                                        // is added to the container afterwards.
                                        BannerViewBase bannerView = new BannerView(applicationContext);
                                        bannerView.setAdSize(adSize);
                                        bannerView.setAdUnitId(adUnitId);
                                        BannerRequest.Builder requestBuilder = new BannerRequest.Builder();
                                        bannerView.loadAd(new BannerRequest(requestBuilder));
                                        container.addView(bannerView);
                                    }
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }

        // viewId names the first view the layout lacked.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Indexes imageUris with the pager's current item; with an empty list this throws
     * IndexOutOfBoundsException.
     */
    public final Uri getCurrentUri() {
        ArrayList<Uri> uris = this.imageUris;
        Object current = uris.get(((ViewPager2) this.binding.viewPagerImagePreview).getCurrentItem());
        return (Uri) current;
    }

    /**
     * Returns a banner size for the window width in dp: API 30 and above read the current window
     * bounds, older versions the default display's metrics.
     */
    public final BannerSize createAdSize() {
        int sdkInt = Build.VERSION.SDK_INT;
        int width;
        if (sdkInt >= 30) {
            WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            width = bounds.width();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }

        // Pixels divided by density give dp, truncated by the cast: 1080 px at density 2.75 is
        // 392.7, passed as 392.
        return BannerSize.forWidth(this, (int) ((float) width / this.getResources().getDisplayMetrics().density));
    }

    public final void deleteCurrentImage() {
        try {
            // The resolver delete comes first; if it throws, the list and pager stay unchanged.
            this.getContentResolver().delete(this.getCurrentUri(), null, null);
            ArrayList<Uri> uris = this.imageUris;
            // getCurrentItem still returns the deleted position because the adapter has not been
            // notified yet; deleting page 2 of 5 removes index 2 and notifies range (2, 1), after
            // which the former page 3 shows.
            uris.remove(((ViewPager2) this.binding.viewPagerImagePreview).getCurrentItem());

            RecyclerView.Adapter adapter = ((ViewPager2) this.binding.viewPagerImagePreview).getAdapter();
            if (adapter != null) {
                int currentItem = ((ViewPager2) this.binding.viewPagerImagePreview).getCurrentItem();
                adapter.notifyItemRangeRemoved(currentItem, 1);
            }

            // Once the last image is gone, onBackPressed runs so the caller receives RESULT_OK and
            // the activity closes.
            this.deleted = true;
            if (this.imageUris.isEmpty()) {
                this.onBackPressed();
            }
        } catch (SecurityException exception) {
            // Media owned by another app needs the user's consent before it can be deleted.
            int sdkInt = Build.VERSION.SDK_INT;
            PendingIntent actionIntent = null;
            IntentSender intentSender = null;
            // On API 30 and above a system delete request is built for the current URI. On 29 a
            // RecoverableSecurityException's user action supplies the IntentSender.
            if (sdkInt >= 30) {
                // On API 30 and above the request is built from the URI alone, whatever kind of
                // SecurityException was thrown.
                PendingIntent deleteRequest = MediaStore.createDeleteRequest(this.getContentResolver(),
                        CollectionsKt.listOf(this.getCurrentUri()));
                intentSender = deleteRequest.getIntentSender();
            } else if (sdkInt == 29 && exception instanceof RecoverableSecurityException) {
                RecoverableSecurityException recoverableException = (RecoverableSecurityException) exception;
                RemoteAction userAction = recoverableException.getUserAction();
                if (userAction != null) {
                    actionIntent = userAction.getActionIntent();
                }

                if (actionIntent != null) {
                    intentSender = actionIntent.getIntentSender();
                }
            }

            // Below API 29, for a plain SecurityException on 29, or when no action intent exists,
            // nothing is launched and the image is left in place.
            if (intentSender != null) {
                ActivityResultLauncher launcher = this.intentSenderLauncher;
                IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
                // Nothing here changes imageUris; any follow-up after the user answers happens in
                // DeleteRequestCallback.
                launcher.launch(request);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (this.deleted) {
            // -1 is Activity.RESULT_OK; without a delete the result is left at its default.
            this.setResult(-1);
        }

        super.onBackPressed();
    }

    /**
     * Inner class holding the page's image view so onBindViewHolder can load into it directly.
     */
    public final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final PreviewImageView photoView;

        public PreviewViewHolder(PreviewImageView photoView) {
            super(photoView);
            this.photoView = photoView;
        }
    }
}
