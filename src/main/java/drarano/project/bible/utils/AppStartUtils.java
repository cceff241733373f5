/*
 * Reads and writes single string and int settings in one private SharedPreferences file shared
 * across the app.
 */
package drarano.project.bible.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppStartUtils {
	private static final String PREFERENCES_NAME = "BIBLE_PREFERENCES";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void saveStringPreferences(Context context, String key, String value) {
		// apply makes the value visible to later reads at once and writes it to disk in the
		// background.
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static void saveIntPreferences(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}

	/**
	 * Returns the default when the key was never stored.
	 */
	public static String loadStringReferences(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static int loadIntReferences(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}
}
