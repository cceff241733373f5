/*
 * Compares the server's data version with the saved one as decimal numbers.
 */
package drarano.project.bible.utils;

import android.content.Context;

import drarano.project.bible.settings.AppSetting;

public class BibleDataUtils {

	/**
	 * True when the version from the server is newer than the saved one
	 */
	public static boolean checkNewVersionDatabase(Context context, String versionString) {
		String savedVersion = AppStartUtils.loadStringReferences(context, AppSetting.KEY_REFERENCE_DATA,
				AppSetting.VALUE_REFERENCE_DATABASE_VERSION_DEFALT);
		try {
			return Double.parseDouble(versionString) > Double.parseDouble(savedVersion);
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
