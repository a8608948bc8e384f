/*
 * Dialog button listener that opens the image at the stored content URI through the activity's
 * content resolver and passes the stream to the wallpaper manager. Try-with-resources closes the
 * stream afterwards, and an I/O failure shows a short error toast instead of propagating.
 */
package ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.prisanex.lettertext.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * SET in the wallpaper dialog: the image behind the URI becomes the device wallpaper.
 */
public class SetWallpaperClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Uri imageUri;

    public SetWallpaperClickListener(Activity activity, Uri imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so every button this listener is attached to sets the
        // wallpaper.
        try (InputStream in = activity.getContentResolver().openInputStream(imageUri)) {
            WallpaperManager.getInstance(activity).setStream(in);
        } catch (IOException e) {
            Toast.makeText(activity, R.string.string_something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
