package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import in.melnorix.ui.ImagePreviewActivity;

/**
 * The user's answer to a delete that needed consent: once given, the delete is finished.
 */
public class DeleteRequestCallback implements ActivityResultCallback<ActivityResult> {
    public final ImagePreviewActivity activity;

    public DeleteRequestCallback(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled or refused consent leaves the image in place; only RESULT_OK repeats the
        // delete of the current page's image.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.deleteCurrentImage();
        }
    }
}
