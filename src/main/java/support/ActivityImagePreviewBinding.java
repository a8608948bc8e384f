/*
 * Holds the preview screen's root, ad container, three action buttons and image pager, all passed
 * in by whoever inflated the layout; it does no lookups itself. getRoot returns that root layout,
 * as ViewBinding requires.
 */
package support;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of activity_image_preview, as view binding names them.
 */
public final class ActivityImagePreviewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout previewAdContainer;
    public final FloatingActionButton previewDelete;
    public final FloatingActionButton previewShare;
    public final FloatingActionButton previewShareToWhatsapp;
    public final ViewPager2 viewPagerImagePreview;

    /**
     * Every view is stored exactly as given, with no null or type checks.
     */
    public ActivityImagePreviewBinding(ConstraintLayout root, FrameLayout previewAdContainer,
            FloatingActionButton previewDelete, FloatingActionButton previewShare,
            FloatingActionButton previewShareToWhatsapp, ViewPager2 viewPagerImagePreview) {
        this.root = root;
        this.previewAdContainer = previewAdContainer;
        this.previewDelete = previewDelete;
        this.previewShare = previewShare;
        this.previewShareToWhatsapp = previewShareToWhatsapp;
        this.viewPagerImagePreview = viewPagerImagePreview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
