/*
 * Runs one download on AsyncTask's background thread and reports success on the main thread
 * through the delegate, using the key from its DownloadFile.
 */
package drarano.project.bible.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONException;

/**
 * Download one file into its folder, then tell the delegate its key
 */
public class DownloadSingleFileTask extends AsyncTask<Void, Void, Boolean> {
	private DownloadFile downloadFile;
	private SingleDownloadDelegate delegate;

	public DownloadSingleFileTask(Context context, DownloadFile downloadFile, SingleDownloadDelegate delegate) {
		this.downloadFile = downloadFile;
		this.delegate = delegate;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Any file already at that path is replaced; the folder must already exist, or the copy
		// fails and the task is counted as failed.
		File file = new File(downloadFile.getSavePathFolder(), downloadFile.getFileTitle() + downloadFile.getFileExtension());
		try (InputStream input = new URL(downloadFile.getUrlDownload()).openStream()) {
			Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean isSuccess) {
		// Failures are only printed, so the delegate hears only of successful downloads; a
		// JSONException thrown by the delegate is caught here.
		if (isSuccess) {
			try {
				delegate.notifyFinishDownload(downloadFile.getDownloadKey());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public interface SingleDownloadDelegate {
		void notifyFinishDownload(String downloadKey) throws JSONException;
	}
}
