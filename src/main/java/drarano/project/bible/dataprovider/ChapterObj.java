/*
 * Holds one chapter's number and its verses in file order; the verse list starts empty and callers
 * fill it through getVerses.
 */
package drarano.project.bible.dataprovider;

import java.util.ArrayList;

public class ChapterObj {
	private int order;
	private int verseMark;
	private ArrayList<VerseObj> verses = new ArrayList<VerseObj>();

	public int getOrder() { return order; }
	public void setOrder(int order) { this.order = order; }
	public void setVerseMark(int verseMark) { this.verseMark = verseMark; }
	public ArrayList<VerseObj> getVerses() { return verses; }
}
