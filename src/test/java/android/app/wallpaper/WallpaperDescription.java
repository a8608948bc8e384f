package android.app.wallpaper;

/**
 * An Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in its method
 * signatures; SDK 35 lacks it, and without it the shadow, and so WallpaperManager, can't load.
 */
public final class WallpaperDescription {
}
