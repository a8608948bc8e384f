package storage;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * The folder saved wallpapers go to, relative to the shared storage: Pictures/Letter Wallpaper.
     */
    public static String getDirectoryPath() {
        // DIRECTORY_PICTURES is "Pictures", giving "Pictures/Letter Wallpaper", without a trailing
        // separator.
        return Environment.DIRECTORY_PICTURES + File.separator + "Letter Wallpaper";
    }
}
