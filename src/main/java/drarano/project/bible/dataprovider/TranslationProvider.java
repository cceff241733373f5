/*
 * Looks up one translation's details in the list file that TransferData writes, keyed by short
 * name under "bibles".
 */
package drarano.project.bible.dataprovider;

import android.content.Context;

import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.FileManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationProvider {
	private Context context;

	public TranslationProvider(Context context) {
		this.context = context;
	}

	public TranslationObj getTranslationByShortName(String shortName) throws JSONException {
		String jsonString = FileManager.getJsonDataFromStorageWithPath(context.getFilesDir() + AppSetting.ROOT_FOLDER + "/"
				+ AppSetting.BIBLE_MANAGER_FILE_NAME + ".txt");
		// getJSONObject throws JSONException when the short name is not in the list, so callers
		// get an exception rather than null.
		JSONObject bibleObj = new JSONObject(jsonString).getJSONObject("bibles").getJSONObject(shortName);
		TranslationObj translationObj = new TranslationObj();
		translationObj.setShortName(shortName);
		translationObj.setName(bibleObj.getString("name"));
		translationObj.setAuthor(bibleObj.getString("author"));
		translationObj.setCopyright(bibleObj.getString("copyright"));
		return translationObj;
	}
}
