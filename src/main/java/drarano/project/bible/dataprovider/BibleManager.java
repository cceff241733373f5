/*
 * Application object that holds the reading state shared by screens: the current translation, book
 * and chapter and the text size. It also keeps a static copy of the files directory, set when the
 * app starts.
 */
package drarano.project.bible.dataprovider;

import android.app.Application;

import java.io.File;

public class BibleManager extends Application {
	public static File filesDir;

	private TranslationObj translationObj;
	private BookObj bookObj;
	private ChapterObj chapterObj;
	private int text_size;

	@Override
	public void onCreate() {
		super.onCreate();
		// Static so code without a Context can build paths; it is null until onCreate runs.
		filesDir = getFilesDir();
	}

	public TranslationObj getTranslationObj() { return translationObj; }
	public void setTranslationObj(TranslationObj translationObj) { this.translationObj = translationObj; }
	public BookObj getBookObj() { return bookObj; }
	public void setBookObj(BookObj bookObj) { this.bookObj = bookObj; }
	public ChapterObj getChapterObj() { return chapterObj; }
	public void setChapterObj(ChapterObj chapterObj) { this.chapterObj = chapterObj; }
	public int getText_size() { return text_size; }
	public void setText_size(int text_size) { this.text_size = text_size; }
}
