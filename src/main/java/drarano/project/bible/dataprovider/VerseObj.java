/*
 * One verse: its number in the chapter and its text, plus the book id, name and order and the
 * chapter number that a search result needs to print a reference like "Genesis 1:3".
 * ChapterProvider fills only number and content.
 */
package drarano.project.bible.dataprovider;

public class VerseObj {
	private int order;
	private String content;
	private String bookId;
	private String bookName;
	private int bookOrder;
	private int countChapter;
	private int chapterNumber;

	public int getOrder() { return order; }
	public void setOrder(int order) { this.order = order; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getBookId() { return bookId; }
	public void setBookId(String bookId) { this.bookId = bookId; }
	public String getBookName() { return bookName; }
	public void setBookName(String bookName) { this.bookName = bookName; }
	public void setBookOrder(int bookOrder) { this.bookOrder = bookOrder; }
	public void setCountChapter(int countChapter) { this.countChapter = countChapter; }
	public int getChapterNumber() { return chapterNumber; }
	public void setChapterNumber(int chapterNumber) { this.chapterNumber = chapterNumber; }
}
