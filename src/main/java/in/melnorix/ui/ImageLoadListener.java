/*
 * A Glide request listener for a preview page that takes no part in the load: both callbacks
 * return false, so Glide puts the image or its error drawable into the target itself. The
 * constructor's arguments are not stored.
 */
package in.melnorix.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Watches one preview page's load; returning false lets Glide show the image, or its error, itself.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public ImageLoadListener(ImagePreviewActivity activity, ImagePreviewActivity.PreviewViewHolder holder) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
