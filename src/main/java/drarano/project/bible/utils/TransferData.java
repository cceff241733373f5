/*
 * Copies data out of the SQLite reader into JSON text files: one list of all versions, one
 * Books.txt for the default version and one file per chapter. execute starts a background task
 * that reports start, percent and finish to the same delegate the download uses. The presenter
 * relies on that shared finish callback to show the Bible. The reader's database is closed when
 * the task ends, whether or not it succeeded.
 */
package drarano.project.bible.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import drarano.project.bible.repository.SQLITEREADER;
import drarano.project.bible.settings.AppSetting;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Write the default version of the database into the Bible folder, in the files the providers read
 */
public class TransferData {
	/**
	 * Verses are read in pages of this many rows; a page with fewer rows ends the loop.
	 */
	private static final int PAGE_SIZE = 500;
	/**
	 * This column order fixes the cursor indexes used below: 0 book code, 1 name, 2 testament, 3
	 * group, 4 chapter, 5 verse number, 6 title, 7 content.
	 */
	private static final String[] VERSE_COLUMNS = new String[] { "Book.Code", "Book.Name", "Book.Testament",
			"Book.BookGroup", "Chapter.Number", "Verse.Number", "Verse.Title", "Verse.Content" };

	private Context mContext;
	private ServerUtils.NotifyDownloadDataTaskDelegate notifyDownloadDataTaskDelegate;

	public TransferData(Context context, ServerUtils.NotifyDownloadDataTaskDelegate notifyDownloadDataTaskDelegate) {
		this.mContext = context;
		this.notifyDownloadDataTaskDelegate = notifyDownloadDataTaskDelegate;
	}

	public void execute() throws IOException {
		new TransferTask().execute();
	}

	private static void writeJson(File file, JSONObject jsonObj) throws IOException {
		Files.write(file.toPath(), jsonObj.toString().getBytes(StandardCharsets.UTF_8));
	}

	class TransferTask extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			notifyDownloadDataTaskDelegate.showProgressbarDownloadData();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			FileManager.checkAndCreateFolderInRootFolder(mContext, AppSetting.BIBLE_SHORT_NAME);
			File versionFolder = new File(mContext.getFilesDir() + AppSetting.PATH_BIBLE_VERSION);
			try {
				JSONObject bibles = new JSONObject();
				Cursor cursor = SQLITEREADER.getAllObjectToCursor("Version",
						new String[] { "ShortName", "Name", "Author", "Copyright" }, null);
				while (cursor.moveToNext()) {
					bibles.put(cursor.getString(0), new JSONObject().put("name", cursor.getString(1))
							.put("author", cursor.getString(2)).put("copyright", cursor.getString(3)));
				}
				cursor.close();
				// The list of versions is written in the parent of the version folder, beside it.
				writeJson(new File(versionFolder.getParentFile(), AppSetting.BIBLE_MANAGER_FILE_NAME + ".txt"),
						new JSONObject().put("bibles", bibles));

				// Books and chapters of the default version, in reading order
				JSONObject books = new JSONObject();
				// LinkedHashMap keeps chapters in query order, so files are written, and progress
				// rises, book by book.
				Map<String, JSONArray> chapters = new LinkedHashMap<String, JSONArray>();
				int page = 0;
				int count;
				do {
					cursor = SQLITEREADER.getAllObjectToCursorByRawQuery("Verse", VERSE_COLUMNS,
							"Verse.Content IS NOT NULL ORDER BY Book._id, Chapter.Number, Verse.Number", PAGE_SIZE, page++,
							AppSetting.DEFAULT_VERSION_ID);
					// The loop stops at the first page shorter than PAGE_SIZE; e.g. 1200 rows are
					// read as pages of 500, 500 and 200, while exactly 1000 rows need a third,
					// empty page.
					count = cursor.getCount();
					while (cursor.moveToNext()) {
						String bookId = cursor.getString(0);
						if (!books.has(bookId)) {
							books.put(bookId, new JSONObject().put("name", cursor.getString(1))
									.put("testament", cursor.getString(2)).put("group", cursor.getString(3)));
						}
						// Rows arrive ordered by chapter, so the last write leaves the book's
						// highest chapter number as its chapter count.
						books.getJSONObject(bookId).put("chapter", cursor.getInt(4));
						String chapterKey = bookId + "-" + cursor.getInt(4);
						if (!chapters.containsKey(chapterKey)) {
							chapters.put(chapterKey, new JSONArray());
						}
						chapters.get(chapterKey).put(new JSONObject().put("id", cursor.getInt(5))
								.put("title", cursor.getString(6)).put("content", cursor.getString(7)));
					}
					cursor.close();
				} while (count == PAGE_SIZE);

				writeJson(new File(versionFolder, "Books.txt"), new JSONObject().put("books", books));
				int countChapter = 0;
				for (Map.Entry<String, JSONArray> chapter : chapters.entrySet()) {
					writeJson(new File(versionFolder, chapter.getKey() + ".txt"), new JSONObject().put("verses", chapter.getValue()));
					// Progress is the share of chapter files written, using integer division; e.g.
					// the 3rd of 1189 gives 0, and 100 is reached only at the last file.
					publishProgress(++countChapter * 100 / chapters.size());
				}
				return true;
			} catch (IOException | JSONException e) {
				e.printStackTrace();
				return false;
			} finally {
				// Runs on success and failure alike, so the database is closed before
				// onPostExecute.
				SQLITEREADER.closeDatabase();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			notifyDownloadDataTaskDelegate.updateValueProgressbarDownloadData(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean isSuccess) {
			notifyDownloadDataTaskDelegate.onDownloadDataComplete(isSuccess);
		}
	}
}
