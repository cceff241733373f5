/*
 * Checks the download path of DownloadData against served JSON files. When every chapter is
 * present, the download writes all chapter files, records the translation in Bibles.txt, drives
 * the progress dialog to 100 and lets MainActivity show a downloaded chapter. When one chapter is
 * missing, it reports failure through the delegate. Each test serves only the files it names, so
 * leaving a file out is how a server failure is produced.
 */
package drarano.project.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;

import drarano.project.bible.app.main.MainActivity;
import drarano.project.bible.app.main.MainPresenter;
import drarano.project.bible.utils.DownloadData;
import drarano.project.bible.utils.ServerUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DownloadDataTest extends AppTesting {
    /**
     * A fresh temporary folder per test, removed afterwards, so files served by one test never
     * reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Serves these files of the stand-in's folder, and no others
    private void serve(String... files) throws IOException {
        for (String file : files) {
            // Names such as json?v=IUMINR are kept whole, query included, because DataServer looks
            // a file up by path plus query. Nested names like json/sa/1?v=IUMINR need their parent
            // folders made first.
            File copy = new File(folder.getRoot(), file);
            copy.getParentFile().mkdirs();
            Files.copy(new File("stubs/data", file).toPath(), copy.toPath());
        }
        serve(folder.getRoot());
    }

    @Test
    public void downloadSavesEveryFileAndTheAppShowsTheDownloadedChapter() throws Exception {
        serve("bible/bible.txt", "json?v=IUMINR", "json/sa/1?v=IUMINR", "json/sa/2?v=IUMINR");
        MainActivity activity = start();
        // MainPresenter is the delegate here, so progress and completion reach the activity's own
        // dialog and chapter view.
        new DownloadData(activity, new MainPresenter(activity)).execute();
        waitFor(() -> bibleText(activity).equals("Downloaded book 1\n1 Downloaded first chapter."));
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        assertTrue(new String(Files.readAllBytes(new File(activity.getFilesDir(), "Bible/Bibles.txt").toPath()))
                .contains("Downloaded translation"));
        assertTrue(new File(activity.getFilesDir(), "Bible/IUMINR/sa-2.txt").exists());
    }

    @Test
    public void missingChapterOnTheServerMakesTheDownloadIncomplete() throws Exception {
        serve("bible/bible.txt", "json?v=IUMINR", "json/sa/1?v=IUMINR");
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous delegate hand back the result; null means
        // onDownloadDataComplete has not been called yet.
        Boolean[] complete = new Boolean[1];
        new DownloadData(context, new ServerUtils.NotifyDownloadDataTaskDelegate() {
            public void showProgressbarDownloadData() {
            }

            public void updateValueProgressbarDownloadData(int value) {
            }

            public void onDownloadDataComplete(boolean isSuccess) {
                complete[0] = isSuccess;
            }
        }).execute();
        waitFor(() -> complete[0] != null);
        assertFalse(complete[0]);
        // Chapter 1 stays saved after chapter 2 fails, so a failed download leaves the earlier
        // chapter files on disk.
        assertTrue(new File(context.getFilesDir(), "Bible/IUMINR/sa-1.txt").exists());
        assertFalse(new File(context.getFilesDir(), "Bible/IUMINR/sa-2.txt").exists());
    }
}
