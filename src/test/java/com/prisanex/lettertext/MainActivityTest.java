package com.prisanex.lettertext;

import static com.prisanex.lettertext.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.prisanex.lettertext.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen against the category server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String TWO_CATEGORIES = "[{\"name\":\"Bold\",\"images\":[\"http://127.0.0.1:1/a.png\",\"http://127.0.0.1:1/b.png\"]},"
            + "{\"name\":\"Script\",\"images\":[\"http://127.0.0.1:1/c.png\"]}]";

    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    @Test
    public void loadsOneTabPerServedCategory() throws Exception {
        server = TestSupport.serve(TWO_CATEGORIES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.binding.tabLayout;

        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Bold", tabs.getTabAt(0).getText());
        assertEquals("Script", tabs.getTabAt(1).getText());
    }
}
