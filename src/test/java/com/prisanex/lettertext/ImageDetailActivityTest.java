/*
 * Robolectric tests for the image detail screen, which is opened with an image_url extra. Each
 * test instance installs a fresh FakeMediaStore, takes the shadowed DownloadManager and grants
 * READ_MEDIA_IMAGES before the test body runs. completeDownload marks a queued request successful
 * and broadcasts its completion, which is how save and share finish here. Most tests open an
 * unreachable URL, so nothing loads and only the floating-button menu, downloads, the wallpaper
 * dialog and delete are exercised; one test serves real files to check loading and cropping.
 */
package com.prisanex.lettertext;

import static com.prisanex.lettertext.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prisanex.lettertext.activity.ImageDetailActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

/** The image detail screen; the tests play the media store and the download manager's part. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
    /** Nothing listens there, so Glide fails at once. */
    static final String REMOTE = "http://127.0.0.1:1/wallpapers/a.png";

    final Context app = RuntimeEnvironment.getApplication();
    final FakeMediaStore mediaStore = FakeMediaStore.install();
    final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

    {
        // The instance initializer runs before every test, so each test starts with the media
        // permission granted unless it denies it itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    ImageDetailActivity open(String url) {
        return Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent(app, ImageDetailActivity.class).putExtra("image_url", url)).setup().get();
    }

    static void tap(View view) {
        view.performClick();
        // Advancing the looper clock by a second also runs work posted with a delay, not just what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void completeDownload(ImageDetailActivity activity, long id) {
        // The request is marked successful before the broadcast, so the download already reports
        // success when the completion arrives.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheImageAndPrefersASavedCopy() throws Exception {
        HttpServer server = TestSupport.serve(Paths.get("stubs/server/data").toAbsolutePath());
        try {
            ImageDetailActivity activity = open("http://127.0.0.1:8765/images/a.png");
            assertEquals(View.VISIBLE, activity.binding.progressBar.getVisibility());
            // The progress bar shows while the image loads and is hidden once loading ends.
            waitFor(() -> activity.binding.progressBar.getVisibility() == View.GONE);
            // The loaded image is cropped to the view; the placeholder is not.
            assertEquals(activity.binding.imageView.getHeight(), ((BitmapDrawable) activity.binding.imageView.getDrawable()).getBitmap().getHeight());
        } finally {
            server.stop(0);
        }

        // A saved row named like the URL's file, a.png, makes the activity take its content URI
        // instead of the remote one, and the menu then offers delete rather than save.
        Uri saved = mediaStore.add("a.png");
        ImageDetailActivity activity = open(REMOTE);
        assertEquals(saved.toString(), activity.imageUri);
        tap(activity.binding.fabMain);
        assertEquals(View.VISIBLE, activity.binding.fabDelete.getVisibility());
        assertEquals(View.GONE, activity.binding.fabSave.getVisibility());
    }

    @Test
    public void menuOpensOnlyWithAPermissionAndCloses() {
        // With the permission denied, the first tap requests three permissions instead of opening
        // the menu.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageDetailActivity activity = open(REMOTE);
        tap(activity.binding.fabMain);
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length == 3);
        assertEquals(View.GONE, activity.binding.fabShare.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(activity.binding.fabMain);
        // With the permission, one tap shows save, share and wallpaper but not delete, since
        // nothing is saved, and a second tap hides them again.
        for (View fab : new View[]{activity.binding.fabSave, activity.binding.fabShare, activity.binding.fabWallpaper}) {
            assertEquals(View.VISIBLE, fab.getVisibility());
        }
        assertEquals(View.GONE, activity.binding.fabDelete.getVisibility());
        tap(activity.binding.fabMain);
        assertEquals(View.GONE, activity.binding.fabSave.getVisibility());
        assertEquals(View.GONE, activity.binding.fabShare.getVisibility());
    }

    @Test
    public void saveDownloadsAndReportsOnlyItsOwnCompletion() {
        ImageDetailActivity activity = open(REMOTE);
        // The download provider, another app, sends the completion.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver == activity.downloadReceiver && (r.flags & Context.RECEIVER_EXPORTED) != 0));
        tap(activity.binding.fabSave);
        DownloadManager.Request request = shadowOf(downloads).getRequest(activity.downloadId);
        assertEquals(Uri.parse(REMOTE), shadowOf(request).getUri());
        // The request downloads the remote URL into Pictures/Letter Wallpaper, keeping the file's
        // own name, a.png.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Pictures/Letter Wallpaper/a.png"));

        // A completion for another id, downloadId + 1, is ignored: no toast appears and the image
        // stays remote.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadId + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.isRemoteImage);

        // A completion for its own id shows the downloaded message and clears isRemoteImage.
        completeDownload(activity, activity.downloadId);
        assertEquals(app.getString(R.string.string_wallpaper_downloaded), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isRemoteImage);

        // Offline, save only shows the no-internet toast and queues nothing, so the count stays at
        // the single earlier request.
        MainActivityTest.setNetwork(false);
        ImageDetailActivity offline = open(REMOTE);
        tap(offline.binding.fabSave);
        assertEquals(app.getString(R.string.string_no_internet_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void shareSendsTheLocalUriOnceDownloaded() {
        ImageDetailActivity activity = open(REMOTE);
        // Sharing a remote image queues a download. After it completes, the chooser sends the
        // local content URI rather than the remote one.
        tap(activity.binding.fabShare);
        completeDownload(activity, activity.downloadId);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(activity.imageUri), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(activity.imageUri.startsWith("content://"));
        // The read grant flag lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void wallpaperIsSetOnlyOnSet() {
        mediaStore.add("a.png");
        ImageDetailActivity activity = open(REMOTE);
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);

        // The wallpaper button opens a confirmation. The negative button closes it and leaves the
        // system wallpaper unset.
        tap(activity.binding.fabWallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        tap(activity.binding.fabWallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sets the system wallpaper from the saved row, whose file the
        // provider serves.
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void deleteRemovesTheSavedCopyAndCloses() {
        mediaStore.add("a.png");
        ImageDetailActivity activity = open(REMOTE);
        // Delete removes the saved row, shows the deleted toast and finishes the activity.
        tap(activity.binding.fabDelete);
        assertEquals(0, mediaStore.count());
        assertEquals("Wallpaper deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        mediaStore.add("a.png");
        ImageDetailActivity stale = open(REMOTE);
        // Removing the row after the activity has resolved its URI makes the delete fail. The
        // activity shows the error toast and stays open.
        mediaStore.images.delete("images", null, null);
        tap(stale.binding.fabDelete);
        assertEquals(app.getString(R.string.string_something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(stale.isFinishing());
    }
}
