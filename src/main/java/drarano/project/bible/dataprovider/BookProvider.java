/*
 * Reads the book list of one translation from the Books.txt JSON file in that translation's
 * folder, and turns each entry of its "books" object into a BookObj. Every method rereads and
 * parses the whole file, so a lookup by id costs a full parse.
 */
package drarano.project.bible.dataprovider;

import android.content.Context;

import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.FileManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BookProvider {
	private Context context;

	public BookProvider(Context context) {
		this.context = context;
	}

	public ArrayList<BookObj> getAllBookInTranslationWithShortName(String shortName) throws JSONException {
		String jsonString = FileManager.getJsonDataFromStorageWithPath(context.getFilesDir() + AppSetting.ROOT_FOLDER + "/"
				+ shortName + "/Books.txt");
		JSONObject booksObj = new JSONObject(jsonString).getJSONObject("books");
		ArrayList<BookObj> bookArray = new ArrayList<BookObj>();
		Iterator<String> iterator = booksObj.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			JSONObject bookItemObj = booksObj.getJSONObject(key);
			BookObj bookObj = new BookObj();
			bookObj.setId(key);
			bookObj.setName(bookItemObj.getString("name"));
			// The "chapter" value is the book's chapter count; TransferData writes the highest
			// chapter number there.
			bookObj.setChapterCount(bookItemObj.getInt("chapter"));
			bookArray.add(bookObj);
		}
		return bookArray;
	}

	public BookObj getBookInListByBookId(String bookId, String shortName) throws JSONException {
		for (BookObj bookObj : getAllBookInTranslationWithShortName(shortName)) {
			if (bookObj.getId().equals(bookId)) {
				return bookObj;
			}
		}
		// Returns null when no book has that id.
		return null;
	}

	public int getBookCountInTranslationWithShortName(String shortName) throws JSONException {
		return getAllBookInTranslationWithShortName(shortName).size();
	}
}
