package com.prisanex.lettertext;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.CategoryServer;

/** What the tests share: the category server stand-in on the configured address, and waiting. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the category server stand-in on the address the app is set to, serving the folder. */
    public static HttpServer serve(Path folder) throws Exception {
        // Only the port is taken from the configured address. The server always binds the loopback
        // address, so the configured host must resolve to it.
        String address = RuntimeEnvironment.getApplication().getString(R.string.category_server_url);
        return CategoryServer.start(Uri.parse(address).getPort(), folder);
    }

    /** Serves the given categories JSON from a new folder. */
    public static HttpServer serve(String categoriesJson) throws Exception {
        // Each call makes a new temporary folder, which is never deleted.
        Path folder = Files.createTempDirectory("categories");
        Files.write(folder.resolve("categories.json"), categoriesJson.getBytes(StandardCharsets.UTF_8));
        return serve(folder);
    }

    /** Lets background threads (coroutines, Glide) finish, running the main looper meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 tries of 10 ms, about 10 s plus looper time. A condition that already holds
        // returns without sleeping.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails the test with this message.
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }
}
