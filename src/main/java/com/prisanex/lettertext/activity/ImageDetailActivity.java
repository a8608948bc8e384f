/*
 * Shows one image named by the "image_url" extra and lets the user save, share, set as wallpaper
 * or delete it through a group of floating buttons. On creation it searches the media store for a
 * copy already saved under the storage directory with the same file name. If it finds one,
 * imageUri switches to that content URI and isRemoteImage becomes false, so later actions need no
 * download. The save, share and wallpaper buttons store their choice in pendingAction and call
 * downloadImage, which either acts at once on a local image or enqueues a DownloadManager request.
 * DownloadCompleteReceiver is registered in onCreate and unregistered in onDestroy, and it
 * finishes the pending action when the matching download completes.
 */
package com.prisanex.lettertext.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.prisanex.lettertext.R;

import bindings.ActivityImageDetailBinding;

import java.io.File;

import storage.StorageUtils;

import theme.ThemeUtils;

import ui.CancelClickListener;
import ui.SetWallpaperClickListener;

import util.GlideApp;
import util.NetworkUtils;

public class ImageDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int ACTION_NONE = 0;
    public ActivityImageDetailBinding binding;
    /**
     * True while the secondary buttons are visible; each press of the main button that passes the
     * permission check flips it.
     */
    public boolean isFabExpanded = false;
    /**
     * Starts as the intent extra and is replaced by a media store content URI once a saved copy is
     * found or a download completes, so every later action works on the local file.
     */
    public String imageUri;
    /**
     * Id returned by the most recent enqueue; the receiver reacts only to a completion that
     * carries this id.
     */
    public long downloadId;
    // 1 = save, 2 = share, 3 = set as wallpaper
    public byte pendingAction = ACTION_NONE;
    /**
     * True while imageUri is still an http(s) address. It decides whether the save or the delete
     * button is offered and whether downloadImage has to fetch the file.
     */
    public boolean isRemoteImage;
    public Context appContext;
    public Interstitial interstitialAd;
    public final DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver();

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it; the same expression also caches the application context that the toasts and
        // permission checks use.
        setTheme(ThemeUtils.getSavedTheme(appContext = getApplicationContext()));
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_detail);
        binding.bannerView.loadAd(new BannerAdRequest());
        interstitialAd = new Interstitial(this, getString(R.string.appnext_full));
        interstitialAd.loadAd();
        interstitialAd.showAd();

        imageUri = getIntent().getStringExtra("image_url");
        isRemoteImage = imageUri.startsWith("http");

        // Look for an already saved copy of this image in the media store
        Cursor cursor = getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                "relative_path = ? AND " + MediaStore.Images.Media.DISPLAY_NAME + " = ?" :
                                MediaStore.Images.Media.DATA + " LIKE ?",
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                new String[]{StorageUtils.getDirectoryPath() + File.separator,
                                        imageUri.substring(imageUri.lastIndexOf("/") + 1)} :
                                new String[]{"%" + StorageUtils.getDirectoryPath() + File.separator +
                                        imageUri.substring(imageUri.lastIndexOf("/") + 1)},
                        null);

        if (cursor != null && cursor.moveToNext()) {
            // Appends the row id to the external images URI, e.g. id 42 gives that URI followed by
            // "/42". Clearing isRemoteImage makes the menu offer delete instead of save.
            imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    .buildUpon()
                    .appendPath(String.valueOf(
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    ))
                    .build()
                    .toString();
            isRemoteImage = false;
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        // Both listener callbacks hide the spinner and return false, so Glide still delivers the
        // bitmap or the failure to the view as usual; the logo is shown until then.
        binding.progressBar.setVisibility(View.VISIBLE);
        GlideApp.with(this).asBitmap().load(imageUri)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        binding.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        binding.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .placeholder(R.mipmap.logo)
                .into(binding.imageView);

        // All five buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        binding.fabMain.setOnClickListener(this);
        binding.fabSave.setOnClickListener(this);
        binding.fabShare.setOnClickListener(this);
        binding.fabWallpaper.setOnClickListener(this);
        binding.fabDelete.setOnClickListener(this);

        // The receiver checks the download id itself and ignores completions of other downloads.
        // It is exported because the download provider, another app, sends the completion.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 10 the overload that takes a flags argument is used; older versions
        // register without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, filter);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // On Android 6 and later the main button first checks storage permissions. It requests
        // them with code 123 and returns without toggling only when none of the three is granted;
        // if any one is granted it goes on.
        if (v.getId() == R.id.image_detail_fab_main) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int readExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE),
                        writeExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        readImagesPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);

                if (writeExternalPermission != PackageManager.PERMISSION_GRANTED &&
                        readExternalPermission != PackageManager.PERMISSION_GRANTED &&
                        readImagesPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_IMAGES
                    }, 123);
                    return;
                }
            }

            // Expanding shows save for a remote image or delete for a local one, plus share and
            // wallpaper. Collapsing hides all four buttons whichever were shown.
            isFabExpanded = !isFabExpanded;

            if (isFabExpanded) {
                binding.fabMain.setImageResource(R.drawable.ic_round_remove);
                (isRemoteImage ? binding.fabSave : binding.fabDelete).show();
                binding.fabShare.show();
                binding.fabWallpaper.show();
            } else {
                binding.fabMain.setImageResource(R.drawable.ic_round_add);
                binding.fabSave.hide();
                binding.fabShare.hide();
                binding.fabWallpaper.hide();
                binding.fabDelete.hide();
            }
        } else if (v.getId() == R.id.image_detail_fab_save) {
            // Each action button records its action and runs downloadImage, then clicks the main
            // button to collapse the menu, which is expanded at this point.
            pendingAction = 1;
            downloadImage();
            binding.fabMain.performClick();
        } else if (v.getId() == R.id.image_detail_fab_share) {
            pendingAction = 2;
            downloadImage();
            binding.fabMain.performClick();
        } else if (v.getId() == R.id.image_detail_fab_wallpaper) {
            pendingAction = 3;
            downloadImage();
            binding.fabMain.performClick();
        } else if (v.getId() == R.id.image_detail_fab_delete) {
            // When the delete button is visible the stored URI is a media store content URI. A
            // count above zero means a row was removed, and the activity then closes.
            if (getContentResolver().delete(Uri.parse(imageUri), null, null) > 0) {
                Toast.makeText(appContext, "Wallpaper deleted", Toast.LENGTH_LONG).show();

                finish();
            } else {
                Toast.makeText(appContext, R.string.string_something_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Carries out pendingAction. On Android 10 and earlier it needs WRITE_EXTERNAL_STORAGE, and if
     * that is missing it requests the permission and returns without acting. A remote image is
     * looked up in the media store again, because an earlier download may have saved it. A new
     * download is enqueued only when no copy exists, and the action then finishes in
     * DownloadCompleteReceiver.
     */
    public final void downloadImage() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_MEDIA_IMAGES
                }, 101);
                return;
            }
        }

        if (isRemoteImage) {
            Cursor cursor = getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                    "relative_path = ? AND " + MediaStore.Images.Media.DISPLAY_NAME + " = ?" :
                                    MediaStore.Images.Media.DATA + " LIKE ?",
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                    new String[]{StorageUtils.getDirectoryPath() + File.separator,
                                            imageUri.substring(imageUri.lastIndexOf("/") + 1)} :
                                    new String[]{"%" + StorageUtils.getDirectoryPath() + File.separator +
                                            imageUri.substring(imageUri.lastIndexOf("/") + 1)},
                            null);

            // A saved copy exists, so the code switches to its content URI and performs the action
            // right away with no download.
            if (cursor != null && cursor.moveToNext()) {
                isRemoteImage = false;
                imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        .buildUpon()
                        .appendPath(String.valueOf(
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        ))
                        .build()
                        .toString();
                if (pendingAction == 2) {
                    shareImage(Uri.parse(imageUri));
                } else if (pendingAction == 3) {
                    setAsWallpaper(Uri.parse(imageUri));
                } else {
                    Toast.makeText(appContext, getString(R.string.string_wallpaper_downloaded), Toast.LENGTH_SHORT).show();
                }
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // No saved copy: the download starts only when a network is available, and the
                // spinner stays up until the receiver hides it.
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                    // The file is written to Pictures/Letter Wallpaper under the name taken after
                    // the last "/" of the URL, the same name the media store lookups match on. The
                    // system notification is hidden.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUri))
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                                    "Letter Wallpaper" + File.separator + imageUri.substring(imageUri.lastIndexOf("/") + 1));
                    // Only the latest id is kept. If a second download is enqueued before the
                    // first finishes, the receiver ignores the first completion.
                    downloadId = downloadManager.enqueue(request);
                } else {
                    Toast.makeText(appContext, R.string.string_no_internet_message, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Local image: act at once. Action 1 (save) only reports that the image is already
            // downloaded.
            if (pendingAction == 2) {
                shareImage(Uri.parse(imageUri));
            } else if (pendingAction == 3) {
                setAsWallpaper(Uri.parse(imageUri));
            } else {
                Toast.makeText(appContext, getString(R.string.string_wallpaper_downloaded), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks for confirmation first. The positive button's listener receives this activity and the
     * URI, and Cancel gets its own listener.
     */
    public final void setAsWallpaper(Uri imageUri) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Wallpaper");
        dialog.setMessage("Are you sure to set this wallpaper is your device wallpaper ?");

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "SET", new SetWallpaperClickListener(this, imageUri));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelClickListener());
        dialog.show();
    }

    /**
     * Sends the image as EXTRA_STREAM along with text holding the app name and a store link built
     * from the package name. The read-grant flag lets the receiving app open a content URI.
     */
    public final void shareImage(Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Hey!" + "\nTry This '" + getResources().getString(R.string.app_name) +
                "' App at" + "\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, "Share to");
        startActivity(chooser);
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as this
        // activity.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can read and update the activity's downloadId, imageUri,
     * isRemoteImage and pendingAction.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // -1 is the fallback when the broadcast carries no id.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // Completions of other downloads, or of an earlier download replaced by a newer
                // enqueue, are ignored.
                if (downloadId == id) {
                    binding.progressBar.setVisibility(View.GONE);
                    // For a real id, DownloadManager returns the URI of the finished file, which
                    // is null when the file is unavailable, for instance after a failed download;
                    // an id of -1 falls back to the current imageUri.
                    Uri imageUri = downloadId != -1 ?
                            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE))
                                    .getUriForDownloadedFile(downloadId) :
                            Uri.parse(ImageDetailActivity.this.imageUri);
                    Toast toast;

                    // On success the local URI is stored so that later actions skip the download.
                    // Share or wallpaper then runs and returns without a toast, while save shows
                    // the downloaded toast.
                    if (imageUri != null) {
                        isRemoteImage = false;
                        ImageDetailActivity.this.imageUri = imageUri.toString();

                        if (pendingAction != 1) {
                            if (pendingAction == 2) {
                                shareImage(imageUri);
                            } else if (pendingAction == 3) {
                                setAsWallpaper(imageUri);
                            }

                            return;
                        }

                        toast = Toast.makeText(ImageDetailActivity.this, getString(R.string.string_wallpaper_downloaded), Toast.LENGTH_SHORT);
                    } else {
                        // A null URI means the downloaded file could not be resolved, so a generic
                        // error is shown.
                        toast = Toast.makeText(context, R.string.string_something_went_wrong, Toast.LENGTH_SHORT);
                    }

                    toast.show();
                }
            }
        }
    }
}
