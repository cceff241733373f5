/*
 * Result of one verse search: the verses found, and the book and chapter where the search stopped,
 * which the presenter uses to resume from the next chapter.
 */
package drarano.project.bible.dataprovider;

import java.util.ArrayList;

public class SearchObj {
	private ArrayList<VerseObj> verseArr;
	private int bookOrder;
	private int chapterOrder;

	public ArrayList<VerseObj> getVerseArr() { return verseArr; }
	public void setVerseArr(ArrayList<VerseObj> verseArr) { this.verseArr = verseArr; }
	public int getBookOrder() { return bookOrder; }
	public void setBookOrder(int bookOrder) { this.bookOrder = bookOrder; }
	public int getChapterOrder() { return chapterOrder; }
	public void setChapterOrder(int chapterOrder) { this.chapterOrder = chapterOrder; }
}
