/*
 * Robolectric tests for the main activity's category tabs, served as a JSON body by a local HTTP
 * server. Tests that need content start a server, and the @After hook stops it. The loaded helper
 * drives an activity through setup and polls until two tabs exist. setNetwork switches the
 * shadowed connectivity service between a connected Wi-Fi network and none; the detail screen
 * tests use it as well.
 */
package com.prisanex.lettertext;

import static com.prisanex.lettertext.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.lettertext.activity.ImageDetailActivity;
import com.prisanex.lettertext.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The main screen's categories against the category server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Two categories, each a name plus image URLs, with the URLs on port 1 where nothing listens,
     * so only tab titles and item taps are exercised.
     */
    static final String TWO_CATEGORIES = "[{\"name\":\"Bold\",\"images\":[\"http://127.0.0.1:1/a.png\",\"http://127.0.0.1:1/b.png\"]},"
            + "{\"name\":\"Script\",\"images\":[\"http://127.0.0.1:1/c.png\"]}]";

    HttpServer server;

    @After
    public void stopServer() {
        // A test that fails before starting a server leaves the field null.
        if (server != null) server.stop(0);
    }

    static MainActivity loaded(ActivityController<MainActivity> controller) throws InterruptedException {
        MainActivity activity = controller.setup().get();
        // Polling is needed because the tabs appear only once the HTTP response is handled; the
        // count of 2 matches TWO_CATEGORIES.
        waitFor(() -> activity.binding.tabLayout.getTabCount() == 2);
        return activity;
    }

    static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network reads as offline, and a CONNECTED Wi-Fi network reads as online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void loadsOneTabPerServedCategory() throws Exception {
        server = TestSupport.serve(TWO_CATEGORIES);
        MainActivity activity = loaded(Robolectric.buildActivity(MainActivity.class));
        assertEquals("Bold", activity.binding.tabLayout.getTabAt(0).getText());
        assertEquals("Script", activity.binding.tabLayout.getTabAt(1).getText());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.viewPager.getVisibility());
    }

    @Test
    public void recreatedActivityShowsTheHeldListWithoutReloading() throws Exception {
        server = TestSupport.serve(TWO_CATEGORIES);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        loaded(controller);
        // The server is stopped before recreating, so the recreated activity's two tabs can only
        // come from the list it held, not from a new request.
        server.stop(0);

        MainActivity recreated = controller.recreate().get();
        assertEquals(View.GONE, recreated.binding.progressBar.getVisibility());
        assertEquals("Script", recreated.binding.tabLayout.getTabAt(1).getText());
        assertEquals(2, recreated.binding.tabLayout.getTabCount());
    }

    @Test
    public void noNetworkShowsRetryPanelThenToastOnceLoaded() throws Exception {
        server = TestSupport.serve(TWO_CATEGORIES);
        // Offline at start, the activity shows the retry panel. A retry after reconnecting loads
        // both tabs and hides the panel.
        setNetwork(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.noInternetLayout.container.getVisibility());

        setNetwork(true);
        activity.binding.noInternetLayout.retryButton.performClick();
        waitFor(() -> activity.binding.tabLayout.getTabCount() == 2);
        assertEquals(View.GONE, activity.binding.noInternetLayout.container.getVisibility());

        // Losing the network after content has loaded makes a refresh only show a toast; the tabs
        // stay visible and the panel stays hidden.
        setNetwork(false);
        activity.refreshContent();
        assertEquals(activity.getString(R.string.string_no_internet_connection_desc), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.tabLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.noInternetLayout.container.getVisibility());
    }

    @Test
    public void failedLoadShowsErrorPanel() throws Exception {
        // No server: the connection is refused.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no server running, the load fails and the error panel appears with the progress bar
        // hidden.
        waitFor(() -> activity.binding.errorLayout.container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());

        // A non-JSON body also ends in the error panel, with no tabs added.
        server = TestSupport.serve("<html>maintenance</html>");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> other.binding.errorLayout.container.getVisibility() == View.VISIBLE);
        assertEquals(0, other.binding.tabLayout.getTabCount());
    }

    @Test
    public void tappingAWallpaperOpensItsDetail() throws Exception {
        server = TestSupport.serve(TWO_CATEGORIES);
        MainActivity activity = loaded(Robolectric.buildActivity(MainActivity.class));
        // The first page's RecyclerView is created after the tabs, so it is awaited first, then
        // its two items from the Bold category.
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null);
        RecyclerView page = activity.findViewById(R.id.recycler_view);
        waitFor(() -> page.getChildCount() == 2);

        // Tapping the second item opens the detail screen with that image's URL, b.png.
        page.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/b.png", started.getStringExtra("image_url"));
    }
}
