/*
 * Handles the confirming button of the delete question: the activity it holds deletes the image on
 * the preview's current page.
 */
package actions;

import android.content.DialogInterface;

import in.melnorix.ui.ImagePreviewActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ImagePreviewActivity activity;

    public DeleteConfirmListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteCurrentImage();
    }
}
