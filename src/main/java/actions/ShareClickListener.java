/*
 * Builds a send intent for the preview's current image and opens it through the system chooser;
 * the WhatsApp listener reuses the same intent with a package set.
 */
package actions;

import android.content.Intent;
import android.view.View;

import in.melnorix.ui.ImagePreviewActivity;

/**
 * Shares the image on the current page through the system chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public ShareClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    public Intent shareIntent() {
        // The read-grant flag gives the receiving app temporary read access to the image's content
        // address, which it could not otherwise open.
        return new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, activity.getCurrentUri())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(Intent.createChooser(shareIntent(), "Share to"));
    }
}
