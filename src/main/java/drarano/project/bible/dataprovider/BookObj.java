/*
 * Holds one book as read from Books.txt: its id key, display name and chapter count, plus
 * testament and group, which only have setters.
 */
package drarano.project.bible.dataprovider;

public class BookObj {
	private String id;
	private String name;
	private String testament;
	private String group;
	private int chapterCount;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setTestament(String testament) { this.testament = testament; }
	public void setGroup(String group) { this.group = group; }
	public int getChapterCount() { return chapterCount; }
	public void setChapterCount(int chapterCount) { this.chapterCount = chapterCount; }
}
