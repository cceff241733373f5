/*
 * Loads one chapter of a book into a ChapterObj, from the file named by book id and chapter
 * number, such as bookId-3.txt, in the translation's folder.
 */
package drarano.project.bible.dataprovider;

import android.content.Context;

import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.FileManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterProvider {
	private Context context;

	public ChapterProvider(Context context) {
		this.context = context;
	}

	public ChapterObj getChapterByOrder(String shortName, String bookId, int order) throws JSONException {
		ChapterObj chapterObj = new ChapterObj();
		chapterObj.setOrder(order);
		String jsonString = FileManager.getJsonDataFromStorageWithPath(context.getFilesDir() + AppSetting.ROOT_FOLDER + "/"
				+ shortName + "/" + bookId + "-" + order + ".txt");
		// A missing file gives a chapter with its number set and no verses, not an error;
		// showChapter then renders only the heading.
		if (jsonString != null) {
			JSONArray verses = new JSONObject(jsonString).getJSONArray("verses");
			for (int i = 0; i < verses.length(); i++) {
				VerseObj verseObj = new VerseObj();
				verseObj.setOrder(verses.getJSONObject(i).getInt("id"));
				verseObj.setContent(verses.getJSONObject(i).getString("content"));
				chapterObj.getVerses().add(verseObj);
			}
		}
		return chapterObj;
	}
}
