/*
 * Downloads a Bible translation in three chained steps, each started from the completion callback
 * of the one before. execute makes sure the root folder exists and fetches the versions list under
 * DOWNLOAD_BIBLE_KEY. notifyFinishDownload then creates the translation folder and fetches
 * Books.txt under DOWNLOAD_BOOK_KEY. When that finishes, the book list is parsed and
 * DownloadAllChapterTask fetches every chapter, reporting progress and the final result to the
 * delegate.
 */
package drarano.project.bible.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import drarano.project.bible.dataprovider.BookObj;
import drarano.project.bible.settings.AppSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadData implements DownloadSingleFileTask.SingleDownloadDelegate {
	private Context mContext;
	private ProgressDialog downloadChapterProgress;
	public final static String DOWNLOAD_BIBLE_KEY = "DOWNLOAD_BIBLE_KEY";
	public final static String DOWNLOAD_BOOK_KEY = "DOWNLOAD_BOOK_KEY";
	private ServerUtils.NotifyDownloadDataTaskDelegate notifyDownloadDataTaskDelegate;

	String[] bibleVersionArr = new String[] { "VI1934", "RVV11", "BD2011", "NVB", "BPT", "BDY", "NKJV", "NIV",
			"RCUVSS", "RRB", "JBSV", "BRU", "IUMINR", "HMOWSV", "HWB", "HMOBSV", "BBSV", };

	String bibleVersionURL = "http://bible.example/bible/bible.txt";
	String booksDownloadUrl = "http://bible.example/json?v=IUMINR";

	public DownloadData(Context context, ServerUtils.NotifyDownloadDataTaskDelegate notifyDownloadDataTaskDelegate) {
		this.mContext = context;
		this.notifyDownloadDataTaskDelegate = notifyDownloadDataTaskDelegate;
	}

	/**
	 * If the root folder cannot be created, nothing is downloaded and the delegate is never
	 * notified.
	 */
	public void execute() {

		boolean isExisted = FileManager.checkAndCreateFolderInInternalStorage(mContext, AppSetting.ROOT_NAME);
		if (isExisted) {
			Log.d("LOG_APP", "DownLoad Version Data ---");
			downloadVersionsFile();
		} else {
			Log.d("LOG_APP", "Root Not Existed ---");
		}

	}

	@Override
	public void notifyFinishDownload(String downloadKey) throws JSONException {
		if (downloadKey.equals(DOWNLOAD_BIBLE_KEY)) {

			boolean isExisted = FileManager.checkAndCreateFolderInRootFolder(mContext,
					AppSetting.BIBLE_SHORT_NAME);
			if (isExisted) {
				downloadBooksFile();
			}

		} else {
			boolean isBooksFileExisted = FileManager.checkFileInInternalStorage(mContext,
					AppSetting.PATH_BIBLE_VERSION, "Books.txt");

			if (isBooksFileExisted) {
				// Resolves to <filesDir>/Bible/IUMINR/Books.txt, the same folder downloadBooksFile
				// saved into.
				String jsonFilePath = mContext.getFilesDir() + AppSetting.PATH_BIBLE_VERSION + File.separator + "Books.txt";
				downloadAllBookAndChapterInBibleVersion(jsonFilePath, AppSetting.BIBLE_SHORT_NAME);
			}

		}
	}

	private void downloadVersionsFile() {
		Log.d("LOG_APP", "DownLoad All Version ---");
		DownloadFile versionsDownloadFile = new DownloadFile();
		versionsDownloadFile.setUrlDownload(bibleVersionURL);
		versionsDownloadFile.setSavePathFolder(mContext.getFilesDir().toString() + AppSetting.ROOT_FOLDER);
		versionsDownloadFile.setFileTitle(AppSetting.BIBLE_MANAGER_FILE_NAME);
		versionsDownloadFile.setFileExtension(".txt");
		versionsDownloadFile.setDownloadKey(DOWNLOAD_BIBLE_KEY);
		downloadFile(versionsDownloadFile);
	}

	private void downloadBooksFile() {
		Log.d("LOG_APP", "DownLoad All Books ---");
		DownloadFile booksDownloadFile = new DownloadFile();
		booksDownloadFile.setUrlDownload(booksDownloadUrl);
		booksDownloadFile.setSavePathFolder(mContext.getFilesDir().toString() + AppSetting.PATH_BIBLE_VERSION);
		booksDownloadFile.setFileTitle("Books");
		booksDownloadFile.setFileExtension(".txt");
		booksDownloadFile.setDownloadKey(DOWNLOAD_BOOK_KEY);
		downloadFile(booksDownloadFile);
	}

	private void downloadFile(DownloadFile downloadFile) {
		DownloadSingleFileTask downloadSingleFileTask = new DownloadSingleFileTask(mContext,
				downloadFile, this);
		downloadSingleFileTask.execute();
	}

	private void downloadAllBookAndChapterInBibleVersion(String jsonFilePath, String versionShortName)
			throws JSONException {
		// If the file cannot be read, the chain stops here without notifying the delegate.
		String jsonString = FileManager.getJsonDataFromStorageWithPath(jsonFilePath);
		int totalChapter = 0;

		if (jsonString != null) {
			ArrayList<BookObj> bookArray = new ArrayList<BookObj>();

			// The input is expected to look like {"books": {"<id>": {"name", "testament", "group",
			// "chapter"}}}. A missing field throws JSONException to the caller. Books are visited
			// in the JSONObject's key order.
			JSONObject jsonObj = new JSONObject(jsonString);
			JSONObject booksObj = jsonObj.getJSONObject("books");
			Iterator<String> iterator = booksObj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				JSONObject bookItemObj = booksObj.getJSONObject(key);
				String bookId = key;
				String bookName = bookItemObj.getString("name");
				String testament = bookItemObj.getString("testament");
				String group = bookItemObj.getString("group");
				int chapterCount = bookItemObj.getInt("chapter");

				BookObj bookObj = new BookObj();
				bookObj.setId(bookId);
				bookObj.setName(bookName);
				bookObj.setTestament(testament);
				bookObj.setGroup(group);
				bookObj.setChapterCount(chapterCount);
				bookArray.add(bookObj);

				// The sum of all chapter counts becomes the denominator for the progress
				// percentage.
				totalChapter += chapterCount;

			}

			new DownloadAllChapterTask(bookArray, totalChapter, AppSetting.BIBLE_SHORT_NAME).execute();

		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread. doInBackground downloads chapters one
	 * after another on a worker thread.
	 */
	class DownloadAllChapterTask extends AsyncTask<Object, Boolean, Boolean> {

		String urlDownload;
		private String saveFolderPath;
		private int mTotalChapter;

		private String mVersionId;
		private ArrayList<BookObj> mBookArr;

		public DownloadAllChapterTask(ArrayList<BookObj> bookArr, int totalChapter, String versionId) {
			this.mBookArr = bookArr;
			this.mTotalChapter = totalChapter;
			this.mVersionId = versionId;
			this.saveFolderPath = mContext.getFilesDir().toString() + AppSetting.PATH_BIBLE_VERSION;
			this.urlDownload = "http://bible.example/json";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			notifyDownloadDataTaskDelegate.showProgressbarDownloadData();
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			int countChapter = 0;
			for (BookObj book : this.mBookArr) {
				for (int i = 1; i <= book.getChapterCount(); i++) {
					// For example, book "sa" chapter 3 is saved as <saveFolderPath>/sa-3.txt.
					String mSavePath = saveFolderPath + "/" + book.getId() + "-" + i + ".txt";
					URL url = null;
					try {
						// Book ids come from downloaded JSON. Any id whose temporary or final path
						// resolves outside the data folder is skipped and not counted, so the task
						// then reports false.
						if (!isInsideFolder(new File(saveFolderPath), new File(mSavePath + "dl"))
								|| !isInsideFolder(new File(saveFolderPath), new File(mSavePath))) {
							Log.d("LOG_APP", "Skip chapter path outside data folder: " + book.getId());
							continue;
						}
						// The URL has the form <urlDownload>/<bookId>/<chapter>?v=<versionId>.
						url = new URL(urlDownload + "/" + book.getId() + "/" + i + "?v=" + this.mVersionId);
						HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
						urlConnection.setRequestMethod("GET");
						urlConnection.setDoOutput(false);

						// connect
						urlConnection.connect();

						// download into a temporary file, then rename it when complete
						File outputFile = new File(mSavePath + "dl");
						// The data is written to a file with a "dl" suffix first, so a partly
						// written chapter never has its final name. Try-with-resources closes both
						// streams even when a read fails.
						try (FileOutputStream fos = new FileOutputStream(outputFile);
								InputStream input = urlConnection.getInputStream()) {

							byte[] data = new byte[1024 * 100];
							int bufferLength = 0;

							while ((bufferLength = input.read(data)) != -1) {
								fos.write(data, 0, bufferLength);

							}
						}
						// The finished file takes the chapter's final name; a chapter counts as
						// done only after reaching this point.
						outputFile.renameTo(new File(mSavePath));
						countChapter++;
						// Integer percentage: after 30 of 1189 chapters, 3000 / 1189 gives 2.
						int incr = countChapter * 100 / this.mTotalChapter;
						// The delegate is called from the worker thread here, not from the UI
						// thread.
						notifyDownloadDataTaskDelegate.updateValueProgressbarDownloadData(incr);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
			// True only if every chapter counted in totalChapter was downloaded.
			return countChapter == this.mTotalChapter;
		}

		private boolean isInsideFolder(File folder, File file) throws IOException {
			String folderPath = folder.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// A separator is appended so that a sibling such as "/x/IUMINR2" does not pass as
			// inside "/x/IUMINR".
			return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
		}

		@Override
		protected void onPostExecute(Boolean s) {
			super.onPostExecute(s);
			// Runs on the UI thread with the all-chapters-downloaded flag.
			notifyDownloadDataTaskDelegate.onDownloadDataComplete(s);
		}

	}

}
