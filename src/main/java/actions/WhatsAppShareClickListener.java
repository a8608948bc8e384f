/*
 * Sends the current image straight to the app with package com.whatsapp, skipping the chooser;
 * when no such app can take the intent, a short toast is shown instead.
 */
package actions;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import in.melnorix.ui.ImagePreviewActivity;

/**
 * Shares the image on the current page straight to WhatsApp.
 */
public class WhatsAppShareClickListener extends ShareClickListener {
    public WhatsAppShareClickListener(ImagePreviewActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(shareIntent().setPackage("com.whatsapp"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
