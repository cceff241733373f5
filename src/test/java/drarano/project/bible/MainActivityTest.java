/*
 * Drives MainActivity through its visible features on the bundled database: the chapter shown on
 * first and later starts, the one-time download of a newer database from the served files, the
 * version comparison, the introduction screen, the text settings popup and the paged search. Each
 * test starts the activity with start() and reads the shown chapter with bibleText. It clicks
 * views directly and idles the main looper where a click's effect does not show at once.
 */
package drarano.project.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import drarano.project.bible.app.main.MainActivity;
import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.AppStartUtils;
import drarano.project.bible.utils.BibleDataUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTesting {

    @Test
    public void firstStartShowsTheDefaultChapterOfTheBundledDatabase() throws Exception {
        MainActivity activity = start();
        // bibleText gives the note markup as it stands; the search test below shows that words
        // inside a note are not found.
        assertEquals("First book 1\n1 In the beginning light came.\n2 The light was good.\n"
                + "3 The river runs[note]zephyr wind[/note] far.", bibleText(activity));
        // only the default version is transferred, chapters under their numbers
        File version = new File(activity.getFilesDir(), "Bible/IUMINR");
        assertFalse(new File(version, "ob-1.txt").exists());
        assertTrue(new File(version, "mt-2.txt").exists());
    }

    @Test
    public void laterStartShowsTheSavedReadingPosition() throws Exception {
        // The first start creates the data files and preferences, so the position saved below is
        // what the second start reads.
        start();
        Context context = RuntimeEnvironment.getApplication();
        AppStartUtils.saveStringPreferences(context, AppSetting.KEY_TRANSLATION_SHORT_NAME, "IUMINR");
        AppStartUtils.saveStringPreferences(context, AppSetting.KEY_BOOK_ID, "ex");
        // Translation IUMINR, book ex and chapter 2 are saved together, and the second start opens
        // exactly that chapter, Second book 2.
        AppStartUtils.saveIntPreferences(context, AppSetting.KEY_CHAPTER_NUMBER, 2);
        assertEquals("Second book 2\n1 A light on the hill.", bibleText(start()));
    }

    @Test
    public void newerDatabaseOnTheServerIsDownloadedOnceAndShown() throws Exception {
        serve(new File("stubs/data"));
        MainActivity activity = start();
        // Only the served database has this verse, so seeing it shows that the new database
        // replaced the bundled one.
        waitFor(() -> bibleText(activity).contains("2 The light was new from the server."));
        assertEquals("1.1", AppStartUtils.loadStringReferences(activity, AppSetting.KEY_REFERENCE_DATA, ""));
        start();
        // The first start asked for the version twice, so a third request marks the second start's
        // check. The sleep and the looper idle then give any download it would start time to run
        // before DB.txt is counted.
        waitFor(() -> requests("VersionDatabase.txt") == 3);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // DB.txt was fetched only once, because the saved 1.1 is no longer lower than the server's
        // version.
        assertEquals(1, requests("DB.txt"));
    }

    @Test
    public void versionIsNewOnlyWhenItIsAHigherNumberThanTheSavedOne() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing saved, 1.1 is new while 1.0 and 0.9 are not, so the starting version
        // compares as at least 1.0 and below 1.1. Text that is not a number, such as an HTML page,
        // does not count as new.
        assertTrue(BibleDataUtils.checkNewVersionDatabase(context, "1.1"));
        assertFalse(BibleDataUtils.checkNewVersionDatabase(context, "1.0"));
        assertFalse(BibleDataUtils.checkNewVersionDatabase(context, "0.9"));
        assertFalse(BibleDataUtils.checkNewVersionDatabase(context, "<html>"));
        AppStartUtils.saveStringPreferences(context, AppSetting.KEY_REFERENCE_DATA, "1.2");
        // Once 1.2 is saved, 1.1 is lower and so not new.
        assertFalse(BibleDataUtils.checkNewVersionDatabase(context, "1.1"));
    }

    @Test
    public void introduceShowsTheTranslationAndBackReturnsToTheChapter() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.btnIntroduce).performClick();
        // Idling the main looper runs the work the click left queued before the introduction text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String introduce = ((TextView) activity.findViewById(R.id.txtIntroduce)).getText().toString();
        assertTrue(introduce, introduce.contains("Placeholder translation") && introduce.contains("Placeholder author")
                && introduce.contains("Placeholder copyright"));
        activity.onBackPressed();
        // Back takes the introduction view out of the layout, so it is no longer found.
        assertNull(activity.findViewById(R.id.txtIntroduce));
    }

    @Test
    public void settingsChangeTextSizeAndColours() throws Exception {
        MainActivity activity = start();
        TextView txtBible = activity.findViewById(R.id.txtBible);
        activity.findViewById(R.id.btnSetting).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        SeekBar sbTextSize = popup.findViewById(R.id.sbTextSize);
        sbTextSize.setProgress(25);
        // setProgress alone does not end a touch, so the listener's onStopTrackingTouch is called
        // by hand. Progress 25 gives a size of 35, an offset of 10.
        shadowOf(sbTextSize).getOnSeekBarChangeListener().onStopTrackingTouch(sbTextSize);
        assertEquals(35, txtBible.getTextSize(), 0.1);

        popup.findViewById(R.id.layoutSettingText).performClick();
        // Clicking the text-setting row gives white text and stores 2; the low-light checkbox then
        // switches to black and stores 1.
        assertEquals(Color.WHITE, txtBible.getCurrentTextColor());
        assertEquals(2, AppStartUtils.loadIntReferences(activity, AppSetting.KEY_SETTING_TEXT_COLOR, 0));
        popup.findViewById(R.id.cbLowLight).performClick();
        assertEquals(Color.BLACK, txtBible.getCurrentTextColor());
        assertEquals(1, AppStartUtils.loadIntReferences(activity, AppSetting.KEY_SETTING_TEXT_COLOR, 0));

        // A new start restores the saved size of 35.
        assertEquals(35, ((TextView) start().findViewById(R.id.txtBible)).getTextSize(), 0.1);
    }

    @Test
    public void searchGoesOnPageByPageAndAnEmptyFieldShowsTheChapter() throws Exception {
        MainActivity activity = start();
        String chapter = bibleText(activity);
        EditText edtSearch = activity.findViewById(R.id.edtSearch);
        edtSearch.setText("light");
        activity.findViewById(R.id.btnSearch).performClick();
        String firstPage = bibleText(activity);
        // Five matches fill the first page in book and chapter order; the sixth, Third book 1:1,
        // goes to the next page.
        assertEquals("First book 1:1\nIn the beginning light came.\n\nFirst book 1:2\nThe light was good.\n\n"
                + "First book 2:1\nEvening light fell.\n\nSecond book 1:1\nThey walked by light.\n\n"
                + "Second book 2:1\nA light on the hill.\n\n", firstPage);
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals("Third book 1:1\nA light in the dark.\n\n", bibleText(activity));
        activity.findViewById(R.id.btnSearch).performClick();
        // A third click past the last page wraps back to the first.
        assertEquals(firstPage, bibleText(activity));

        edtSearch.setText("zephyr");
        activity.findViewById(R.id.btnSearch).performClick();
        // zephyr appears only inside a note, so notes are left out of the search.
        assertEquals("No verse found", bibleText(activity));
        edtSearch.setText("cafe");
        activity.findViewById(R.id.btnSearch).performClick();
        // cafe matches café, so accents are ignored when matching.
        assertEquals("Second book 1:2\nThey drank café together.\n\n", bibleText(activity));
        edtSearch.setText("");
        activity.findViewById(R.id.btnSearch).performClick();
        // An empty field ends the search and brings back the chapter shown before it.
        assertEquals(chapter, bibleText(activity));
    }
}
