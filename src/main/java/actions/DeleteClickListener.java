package actions;

import android.app.AlertDialog;
import android.view.View;

import in.melnorix.ui.ImagePreviewActivity;

/**
 * Asks whether the image on the current page is to be deleted.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public DeleteClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the activity's deleteDialog value, which must be an AlertDialog or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((AlertDialog) activity.deleteDialog.getValue()).show();
    }
}
