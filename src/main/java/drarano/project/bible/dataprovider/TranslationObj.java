package drarano.project.bible.dataprovider;

public class TranslationObj {
	private String shortName;
	private String name;
	private String author;
	private String copyright;
	/**
	 * Stays 0 until setBookCount runs; the text fields likewise stay null until set.
	 */
	private int bookCount;

	public String getShortName() { return shortName; }
	public void setShortName(String shortName) { this.shortName = shortName; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getCopyright() { return copyright; }
	public void setCopyright(String copyright) { this.copyright = copyright; }
	public void setBookCount(int bookCount) { this.bookCount = bookCount; }
}
