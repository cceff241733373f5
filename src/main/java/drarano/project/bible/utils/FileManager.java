/*
 * Checks, creates and reads files and folders under the app's internal files directory, and copies
 * bundled assets there once.
 */
package drarano.project.bible.utils;

import android.content.Context;

import drarano.project.bible.settings.AppSetting;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileManager {

	public static boolean checkFolderInInternalStorage(Context context, String folderName) {
		return new File(context.getFilesDir(), folderName).isDirectory();
	}

	public static boolean checkAndCreateFolderInInternalStorage(Context context, String folderName) {
		File folder = new File(context.getFilesDir(), folderName);
		// True when the folder already exists or was created; mkdirs also creates any missing
		// parents.
		return folder.isDirectory() || folder.mkdirs();
	}

	public static boolean checkAndCreateFolderInRootFolder(Context context, String folderName) {
		return checkAndCreateFolderInInternalStorage(context, AppSetting.ROOT_NAME + File.separator + folderName);
	}

	public static boolean checkFileInInternalStorage(Context context, String path, String fileName) {
		// The path is joined by plain concatenation, so it must start with a separator, unlike
		// folderName in the methods above.
		return new File(context.getFilesDir() + path, fileName).isFile();
	}

	/**
	 * Copy an asset into the folder of the internal storage, unless the file is there already
	 */
	public static void copyFileFromAssetToInternalStorage(Context context, String folder, String fileName) {
		File file = new File(new File(context.getFilesDir(), folder), fileName);
		// Skipping an existing file keeps the earlier copy, which Files.copy without options would
		// refuse to overwrite anyway.
		if (file.exists()) {
			return;
		}
		try (InputStream input = context.getAssets().open(fileName)) {
			file.getParentFile().mkdirs();
			Files.copy(input, file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Return the text of a file, or null when it can't be read
	 */
	public static String getJsonDataFromStorageWithPath(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// ChapterProvider treats this null as a missing chapter file.
			return null;
		}
	}
}
