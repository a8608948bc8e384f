package theme;

import android.content.Context;

import com.prisanex.lettertext.R;

/**
 * The theme the user picked, kept as its style id; Theme1 until one is picked.
 */
public final class ThemeUtils {
    private static final String PREFERENCES = "theme";
    private static final String KEY_THEME = "theme";

    private ThemeUtils() {
    }

    /**
     * Resource ids can differ between builds, so a stored id may name another style after an
     * update.
     */
    public static int getSavedTheme(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_THEME, R.style.Theme1);
    }

    public static void saveTheme(Context context, int theme) {
        // apply writes to disk later, but a getSavedTheme right after already sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(KEY_THEME, theme).apply();
    }
}
