/*
 * Two AsyncTasks for server access: one fetches a short text and hands it to its delegate, and the
 * other streams a file to a path. The streaming task reports percent progress and then success or
 * failure. Both need setDelegate before execute, because their callbacks call the delegate
 * directly.
 */
package drarano.project.bible.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

public class ServerUtils {

	public interface NotifyDownloadDataTaskDelegate {
		void showProgressbarDownloadData();
		void updateValueProgressbarDownloadData(int value);
		void onDownloadDataComplete(boolean isSuccess);
	}

	public interface GetStringDataFromServerDelegate {
		void onGetStringDataFromServer(String data);
	}

	/**
	 * Read a text from the server; the delegate gets it when the request succeeds
	 */
	public static class TaskGetStringDataFromServer extends AsyncTask<Void, Void, String> {
		private String url;
		private GetStringDataFromServerDelegate delegate;

		public TaskGetStringDataFromServer(Context context, String url) {
			this.url = url;
		}

		public void setDelegate(GetStringDataFromServerDelegate delegate) {
			this.delegate = delegate;
		}

		@Override
		protected String doInBackground(Void... params) {
			try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
				// The \\A delimiter makes next return the whole stream as one token; an empty
				// response makes next throw, and the catch turns that into null.
				return scanner.useDelimiter("\\A").next().trim();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String data) {
			// On any failure the delegate is not called, so no version check follows.
			if (data != null) {
				delegate.onGetStringDataFromServer(data);
			}
		}
	}

	/**
	 * Download a file from the server over the file at the save path, with progress
	 */
	public static class UpdateDataTask extends AsyncTask<Void, Integer, Boolean> {
		private String savePath;
		private String url;
		private NotifyDownloadDataTaskDelegate delegate;

		public UpdateDataTask(Context context, String savePath, String url) {
			this.savePath = savePath;
			this.url = url;
		}

		public void setDelegate(NotifyDownloadDataTaskDelegate delegate) {
			this.delegate = delegate;
		}

		@Override
		protected void onPreExecute() {
			delegate.showProgressbarDownloadData();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				URLConnection connection = new URL(url).openConnection();
				// getContentLength is -1 when the server sends no length, and then no progress is
				// published.
				int length = connection.getContentLength();
				try (InputStream input = connection.getInputStream(); FileOutputStream output = new FileOutputStream(savePath)) {
					byte[] data = new byte[1024 * 100];
					long total = 0;
					int bufferLength;
					while ((bufferLength = input.read(data)) != -1) {
						output.write(data, 0, bufferLength);
						total += bufferLength;
						if (length > 0) {
							// Percent of bytes so far, e.g. 51200 of 204800 bytes gives 25; total
							// is a long, so total * 100 does not overflow for large files.
							publishProgress((int) (total * 100 / length));
						}
					}
				}
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			delegate.updateValueProgressbarDownloadData(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean isSuccess) {
			delegate.onDownloadDataComplete(isSuccess);
		}
	}
}
