package actions;

import androidx.activity.result.ActivityResultCallback;

import in.melnorix.ui.ImagePreviewActivity;

/**
 * The answer to the storage permission request; the preview works either way, so it is only taken.
 */
public class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public PermissionResultCallback(ImagePreviewActivity activity) {
    }

    /**
     * Nothing happens for a grant, a denial or a null answer.
     */
    @Override
    public void onActivityResult(Boolean granted) {
    }
}
