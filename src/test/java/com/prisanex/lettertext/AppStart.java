/*
 * Robolectric start-up run that serves the files under stubs/server/data over a local HTTP server.
 * It finds the launcher activity through the package manager's launch intent instead of naming a
 * class, and drives that activity through setup. It polls until the tab layout has tabs, waits
 * three more seconds, then renders the decor view into a PNG. Native graphics mode and a fixed
 * 360x640 dp xhdpi screen make the drawing produce real pixels at a known size.
 */
package com.prisanex.lettertext;

import static com.prisanex.lettertext.TestSupport.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * The start (see README): the category server stand-in serves stubs/server/data, the app is
 * launched as the launcher does, and once its tabs are shown their titles are printed and the
 * screen is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        HttpServer server = TestSupport.serve(Paths.get("stubs/server/data").toAbsolutePath());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launch intent names its component only by class name, so loading that class lets
            // Robolectric build the same activity the launcher would start, with the same intent.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            waitFor(() -> tabs.getTabCount() > 0);
            // The deadline is fixed before waiting, so waitFor just polls until three seconds have
            // passed.
            long end = System.currentTimeMillis() + 3000; // time for the first page's images
            waitFor(() -> System.currentTimeMillis() > end);
            for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("tab: " + tabs.getTabAt(i).getText());

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the laid-out decor view's size; at xhdpi a full 360x640 dp screen
            // gives 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start-screen.png");
        } finally {
            // Stopping with zero delay in finally frees the port even when the launch or a wait
            // throws.
            server.stop(0);
        }
    }
}
