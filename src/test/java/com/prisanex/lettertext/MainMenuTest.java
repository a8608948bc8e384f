/*
 * Drives MainActivity's options menu and back key under Robolectric, checking what each choice
 * starts, saves or shows. Each test selects a menu item on a freshly set-up activity and inspects
 * the intent it started, the dialog it opened, the saved theme, or the activity's finishing state.
 * Intents are read back one at a time from the activity's shadow, and queued main-thread work is
 * run by idling the main looper before views are inspected.
 */
package com.prisanex.lettertext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.lettertext.activity.MainActivity;
import com.prisanex.lettertext.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import in.melnorix.ui.GalleryActivity;
import media.MediaType;
import theme.ThemeUtils;

/** The main screen's menu and back key (no categories served: the menu works without them). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own created, started and
     * resumed activity; the controller is kept because after a theme change it hands back the
     * recreated instance.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();

    /**
     * Clicks the item through the activity's shadow and pops the next started intent, or null if
     * none was started, so successive calls each see only newer starts.
     */
    Intent select(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void downloadsOpensGalleryWithFolderAdAndThemeColors() {
        Intent intent = select(R.id.menu_download);
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Pictures/Letter Wallpaper", intent.getStringExtra("dir_path"));
        assertEquals(MediaType.IMAGE, intent.getSerializableExtra("media_type"));
        assertEquals(activity.getString(R.string.appnext_banner), intent.getStringExtra("ad_manager_ad_id"));
        assertEquals(Color.parseColor("#D32F2F"), intent.getIntExtra("tool_bar_color", 0));
        assertEquals(Color.parseColor("#B71C1C"), intent.getIntExtra("status_bar_color", 0));
    }

    @Test
    public void themePickMovesCheckSavesAndRecreatesInTheNewTheme() {
        select(R.id.menu_theme);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView swatches = dialog.findViewById(R.id.recycler_view);
        // Idling runs the pending layout pass, so the recycler's swatch children exist before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.ColorPickerAdapter adapter = (MainActivity.ColorPickerAdapter) swatches.getAdapter();
        assertEquals(19, swatches.getChildCount());
        for (int i = 0; i < 19; i++) {
            boolean checked = ((ImageView) swatches.getChildAt(i)).getDrawable() != null;
            // Only the swatch keyed by Theme1, the theme in effect at start, carries a check
            // drawable; every other swatch's drawable is null.
            assertEquals(adapter.colorResources.keyAt(i) == R.style.Theme1, checked);
        }

        // Children appear in adapter order, so the key's index in colorResources is also its child
        // position.
        int teal = adapter.colorResources.indexOfKey(R.style.Theme9);
        swatches.getChildAt(teal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(R.style.Theme9, ThemeUtils.getSavedTheme(activity));
        // After the pick recreates the activity, the controller returns the new instance, and the
        // identity check proves recreation happened.
        MainActivity recreated = controller.get();
        assertTrue(recreated != activity);
        assertEquals(Color.parseColor("#00796B"), recreated.obtainStyledAttributes(new int[]{R.attr.colorPrimary}).getColor(0, 0));
    }

    @Test
    public void gameOpensCustomTabInChromeOnlyWhenInstalled() {
        // With no browser package installed, the view intent names no package, so any handler may
        // open the address.
        Intent withoutChrome = select(R.id.menu_game);
        assertEquals(Intent.ACTION_VIEW, withoutChrome.getAction());
        assertEquals(Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"), withoutChrome.getData());
        assertNull(withoutChrome.getPackage());

        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        chrome.applicationInfo.enabled = true;
        // Installing an enabled package with that name makes the next selection pin the same
        // intent to it.
        shadowOf(activity.getPackageManager()).installPackage(chrome);
        assertEquals("com.android.chrome", select(R.id.menu_game).getPackage());
    }

    @Test
    public void policyScreenShowsThePolicy() {
        Intent intent = select(R.id.menu_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // Starts the policy screen with the intent the menu produced, as the system would.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        ScrollView scroll = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is not cancelable, so only its two buttons can close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.exit_dialog_cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Pressing back again shows a new dialog, which becomes the latest one.
        activity.onBackPressed();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        second.findViewById(R.id.exit_dialog_exit_button).performClick();
        assertFalse(second.isShowing());
        assertTrue(activity.isFinishing());
    }
}
