/*
 * Scans the verses of the translation's books for a search string and returns matches in batches
 * of at least five, together with the book and chapter at which the scan stopped. The constructor
 * loads the book list once through BookProvider, using AppSetting.BIBLE_SHORT_NAME. Each search
 * then loads chapters one by one through ChapterProvider for the given shortName. Matching runs on
 * note-free, tag-free text that has been passed through Utilities.deAccent.
 */
package drarano.project.bible.dataprovider;

import android.content.Context;
import android.util.Log;

import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.Utilities;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.jsoup.Jsoup;

public class SearchingVerseProvider {

	private static String KEY_ID = "id";
	private static String KEY_TITLE = "title";
	private static String KEY_CONTENT = "content";

	private static String NOTE_PATTERN = "\\[note\\].*?\\[/note\\]";
	
	private Context context;
	
	private ArrayList<BookObj> allBook;
	private BookProvider bookProvider;
	private ChapterProvider chapterProvider;
	
	private int stopBookOrder = 1;
	private int stopChapterOrder = 1;

	public SearchingVerseProvider(Context context) throws JSONException {
		this.context = context;
		bookProvider = new BookProvider(context);
		chapterProvider = new ChapterProvider(context);
		allBook = bookProvider.getAllBookInTranslationWithShortName(AppSetting.BIBLE_SHORT_NAME);
	}

	/**
	 * bookOrder is 1-based because book i is read as allBook.get(i - 1). Only the first book
	 * starts at chapterOrder; every later book starts at chapter 1.
	 */
	public SearchObj searchingVerseWithText(String searchText, String shortName, int bookOrder, int chapterOrder, int page) throws JSONException {
		SearchObj searchObj = new SearchObj();
		ArrayList<VerseObj> result = new ArrayList<VerseObj>();
		searchObj.setVerseArr(result);
		for (int i = bookOrder; i <= allBook.size(); i++) {
			BookObj bookObj = allBook.get(i - 1);
			for (int j = chapterOrder; j <= bookObj.getChapterCount(); j++) {
				ChapterObj chapterObj = chapterProvider.getChapterByOrder(shortName, bookObj.getId(), j);
				ArrayList<VerseObj> verseInChapter = chapterObj.getVerses();
				for (VerseObj verse : verseInChapter) {
					String origText = removeNoteAndHtmlFromVerse(verse.getContent());
					String rawText = Utilities.deAccent(origText);
					if (rawText.contains(searchText)) {
						verse.setContent(origText);
						verse.setBookId(bookObj.getId());
						verse.setBookName(bookObj.getName());
						verse.setBookOrder(i);
						verse.setCountChapter(bookObj.getChapterCount());
						verse.setChapterNumber(j);
						Log.i("LOG_APP", "FINDED: " + verse.getBookId() + " " + verse.getChapterNumber() + ":" + verse.getOrder());
						result.add(verse);
					}
				}
				// The limit is checked only after a whole chapter, so a batch can pass five. For
				// example, 3 earlier hits plus 4 in this chapter return 7.
				if (result.size() >= 5) {
					searchObj.setVerseArr(result);
					searchObj.setBookOrder(i);
					searchObj.setChapterOrder(j);
					Log.i("LOG_APP", "RETURN SEARCHING WITH COUNT: " + result.size());
					return searchObj;
				}
			}
			chapterOrder = 1;
		}
		
		// Reached when the last book ends with fewer than five hits; book and chapter orders are
		// not set in this case.
		return searchObj;

	}
	

	/**
	 * Strips [note]...[/note] blocks and then HTML markup. Because the pattern uses a lazy match,
	 * two notes in one verse are removed separately and the text between them is kept. A note that
	 * spans a line break does not match, since '.' does not cross newlines here.
	 */
	public String removeNoteAndHtmlFromVerse(String verseContent) {
		String replaceNoteString = "";
		Pattern pattern = Pattern.compile(NOTE_PATTERN);
		Matcher matcher = pattern.matcher(verseContent);

		String replaceText = verseContent;

		while (matcher.find()) {
			replaceText = replaceText.replace(matcher.group(), replaceNoteString);
		}

		// Jsoup parses the remaining markup and text() returns only its visible text, with
		// entities decoded.
		String origText = Jsoup.parse(replaceText).text();

		return origText;
	}
	
	
}
