/*
 * Robolectric tests for the gallery and image preview activities against a FakeMediaStore
 * registered for the media authority. The helpers insert numbered rows and launch the preview with
 * a URI list, a start index and two ad ids as extras. Dialogs are answered by clicking a button on
 * the latest AlertDialog and then draining the main looper. The tests cover the gallery's folder
 * filter and its reload after a result, the preview's banner choice and sharing, confirmed
 * deletes, and the consent path taken when the store refuses a delete.
 */
package com.prisanex.lettertext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import ads.BannerView;
import ads.BannerViewBase;
import in.melnorix.ui.GalleryActivity;
import in.melnorix.ui.ImagePreviewActivity;

/** The downloads gallery and its preview; the tests play the media store's part. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * A field initializer runs once per test instance, so each test method gets a fresh provider
     * whose onCreate builds an empty in-memory table.
     */
    final FakeMediaStore mediaStore = FakeMediaStore.install();

    ImagePreviewActivity preview(ArrayList<Uri> uris, int index, String adManagerId, String adMobId) {
        return Robolectric.buildActivity(ImagePreviewActivity.class, new Intent(app, ImagePreviewActivity.class)
                .putParcelableArrayListExtra("data", uris).putExtra("index", index)
                .putExtra("ad_manager_ad_id", adManagerId).putExtra("ad_mob_ad_id", adMobId)).setup().get();
    }

    ArrayList<Uri> saved(int count) {
        ArrayList<Uri> uris = new ArrayList<>();
        // Rows are named 0.png, 1.png and so on, and each returned URI ends in the id the table
        // assigned, so list order is insertion order.
        for (int i = 0; i < count; i++) uris.add(mediaStore.add(i + ".png"));
        return uris;
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Draining the main looper lets work posted by the click run before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryListsTheFolderAndOpensThePreview() {
        ArrayList<Uri> uris = saved(2);
        // A row under another relative path, inserted straight into the table, must be left out of
        // the gallery's list.
        mediaStore.images.execSQL("INSERT INTO images (relative_path, _display_name) VALUES ('Pictures/Other/', 'x.png')");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(app, GalleryActivity.class)
                .putExtra("dir_path", "Pictures/Letter Wallpaper").putExtra("ad_manager_ad_id", "manager")
                .putExtra("tool_bar_color", Color.RED).putExtra("status_bar_color", Color.BLUE)).setup().get();
        assertEquals(uris, gallery.imageUris);
        Toolbar toolbar = gallery.findViewById(R.id.gallery_toolbar);
        // The toolbar and status bar colors come directly from the launching intent's extras.
        assertEquals(Color.RED, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Color.BLUE, gallery.getWindow().getStatusBarColor());

        RecyclerView grid = gallery.findViewById(R.id.gallery_list);
        // Idling lets the RecyclerView lay out its item views before the second one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(1).performClick();
        // The preview is started for a result, and carries the full list, the tapped position 1,
        // the ad manager id and the status bar color.
        Intent intent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(uris, intent.getParcelableArrayListExtra("data"));
        assertEquals(1, intent.getIntExtra("index", -1));
        assertEquals("manager", intent.getStringExtra("ad_manager_ad_id"));
        assertEquals(Color.BLUE, intent.getIntExtra("status_bar_color", 0));

        // The first row is deleted directly in the table, then RESULT_OK is returned; the gallery
        // must requery the store and keep only the second URI.
        mediaStore.images.delete("images", "_display_name = '0.png'", null);
        shadowOf(gallery).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(uris.get(1)), gallery.imageUris);
    }

    @Test
    public void previewStartsAtIndexWithTheBannerItsIdsChoose() {
        ArrayList<Uri> uris = saved(3);
        // Index 2 selects the third URI. A non-blank ad manager id yields a plain BannerViewBase,
        // not its BannerView subclass, carrying that id.
        ImagePreviewActivity withManager = preview(uris, 2, "manager", "mob");
        assertEquals(uris.get(2), withManager.getCurrentUri());
        BannerViewBase banner = (BannerViewBase) withManager.binding.previewAdContainer.getChildAt(0);
        assertSame(BannerViewBase.class, banner.getClass());
        assertEquals("manager", banner.adUnitId);

        // A blank ad manager id counts as absent, so the other id is used and the banner is a
        // BannerView.
        ImagePreviewActivity withMob = preview(uris, 0, " ", "mob");
        BannerView mobBanner = (BannerView) withMob.binding.previewAdContainer.getChildAt(0);
        assertEquals("mob", mobBanner.adUnitId);

        // With an empty URI list the ad container stays empty, even though an ad id is given.
        assertEquals(0, preview(new ArrayList<>(), 0, "manager", null).binding.previewAdContainer.getChildCount());
    }

    @Test
    public void sharesTheCurrentImageAndToWhatsAppWhenInstalled() throws Exception {
        ArrayList<Uri> uris = saved(2);
        ImagePreviewActivity activity = preview(uris, 1, null, null);
        activity.binding.previewShare.performClick();
        // The share button starts a chooser whose wrapped send intent streams the URI at index 1.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uris.get(1), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checks on, the shadow package manager refuses intents that nothing
        // resolves. The targeted share therefore toasts that the app is missing and starts
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.binding.previewShareToWhatsapp.performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        activity.binding.previewShareToWhatsapp.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getPackage());
        assertEquals(uris.get(1), started.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesTheCurrentImage() {
        ArrayList<Uri> uris = saved(3);
        ImagePreviewActivity activity = preview(uris, 1, null, null);
        activity.binding.previewDelete.performClick();
        // Cancelling the confirmation leaves all three rows in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, mediaStore.count());

        activity.binding.previewDelete.performClick();
        // Confirming removes the row at index 1 from the store, the list and the pager adapter,
        // and a later back press reports RESULT_OK.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, mediaStore.count());
        assertEquals(Arrays.asList(uris.get(0), uris.get(2)), activity.imageUris);
        assertEquals(2, activity.binding.viewPagerImagePreview.getAdapter().getItemCount());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        ImagePreviewActivity last = preview(new ArrayList<>(uris.subList(0, 1)), 0, null, null);
        last.binding.previewDelete.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting the only image finishes the preview.
        assertTrue(last.isFinishing());
    }

    @Test
    public void refusedDeleteAsksForConsentAndFinishesOnceGiven() {
        ArrayList<Uri> uris = saved(2);
        ImagePreviewActivity activity = preview(uris, 0, null, null);
        // Refused deletes make the provider throw SecurityException. The preview then launches an
        // intent-sender request for consent and keeps both URIs.
        mediaStore.refuseDeletes = true;
        activity.binding.previewDelete.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(request);
        assertEquals(2, activity.imageUris.size());

        // The host deletes the row once the user consents, then answers RESULT_OK.
        mediaStore.refuseDeletes = false;
        mediaStore.images.delete("images", "_display_name = '0.png'", null);
        // RESULT_OK is dispatched under that request's code after the row is gone, and the preview
        // must reload, keeping only the second URI.
        activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(uris.get(1)), activity.imageUris);
    }
}
