/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package actions;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
