/*
 * AppCompat image view subclass that adds nothing beyond its context-only constructor.
 */
package widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One preview page's image.
 */
public class PreviewImageView extends AppCompatImageView {
    public PreviewImageView(Context context) {
        super(context);
    }
}
