/*
 * Model layer of the main screen's MVP setup. It checks and downloads database updates, installs
 * the bundled database, and restores the last reading position. Contexts come from the presenter
 * given to the constructor. The presenter also receives the async task results, because it is cast
 * to the ServerUtils delegate interfaces. loadBibleSettings picks a translation, book and chapter
 * from saved preferences, or from the defaults if any saved part is missing. It then stores them
 * and the text size in the BibleManager application object, where other screens read them.
 */
package drarano.project.bible.app.main;

import android.content.Context;
import android.util.Log;

import drarano.project.bible.dataprovider.BibleManager;
import drarano.project.bible.dataprovider.BookObj;
import drarano.project.bible.dataprovider.BookProvider;
import drarano.project.bible.dataprovider.ChapterObj;
import drarano.project.bible.dataprovider.ChapterProvider;
import drarano.project.bible.dataprovider.TranslationObj;
import drarano.project.bible.dataprovider.TranslationProvider;
import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.AppStartUtils;
import drarano.project.bible.utils.BibleDataUtils;
import drarano.project.bible.utils.FileManager;
import drarano.project.bible.utils.ServerUtils;
import drarano.project.bible.utils.TransferData;

import java.io.IOException;

import org.json.JSONException;

public class MainModel implements MVP_Main.ProvidedModelOps {

    // Interact to Presenter
    private MVP_Main.RequiredPresenterOps mPresenter;
    private Context applicationContext;
    private Context activityContext;

    /**
     * Both contexts are taken once, so the presenter must be able to supply them while it is being
     * wired to this model.
     */
    public MainModel(MVP_Main.RequiredPresenterOps mPresenter) {
        this.mPresenter = mPresenter;
        this.applicationContext = mPresenter.getApplicationContext();
        this.activityContext = mPresenter.getActivityContext();
    }

    @Override
    public boolean checkingNewVersionData(String verStr) {
        // Asks the presenter for a fresh activity context instead of using the cached one.
        return BibleDataUtils.checkNewVersionDatabase(mPresenter.getActivityContext(), verStr);
    }

    @Override
    public void getDataVersionStringFromServer() {
        ServerUtils.TaskGetStringDataFromServer getStringVersionFromServerTask = new ServerUtils.TaskGetStringDataFromServer(activityContext,
                "http://data.example/Audio/mp3/bible/database/VersionDatabase.txt");
        // The presenter must implement GetStringDataFromServerDelegate, or this cast throws. The
        // result arrives later through that callback, not as a return value.
        getStringVersionFromServerTask.setDelegate((ServerUtils.GetStringDataFromServerDelegate) mPresenter);
        getStringVersionFromServerTask.execute();
    }

    @Override
    public void getNewDatabaseFromServer() {
        // The download target is the database file name placed directly in the app's private files
        // directory.
        String saveDataPath = activityContext.getFilesDir().toString() + "/" + AppSetting.DB_NAME;
        ServerUtils.UpdateDataTask updateDataTask = new ServerUtils.UpdateDataTask(activityContext,
                saveDataPath,
                "http://data.example/Audio/mp3/bible/database/DB.txt");
        // Download progress and completion go to the presenter through
        // NotifyDownloadDataTaskDelegate.
        updateDataTask.setDelegate((ServerUtils.NotifyDownloadDataTaskDelegate) mPresenter);
        updateDataTask.execute();
    }

    @Override
    public boolean checkingDefaultDatabaseIsAvailable() {
        // The default data counts as available when the ROOT_NAME folder exists in internal
        // storage; the database file itself is not checked.
        return FileManager.checkFolderInInternalStorage(activityContext, AppSetting.ROOT_NAME);
    }

    @Override
    public void saveNewVersionReference(String newVersionStr) {
        AppStartUtils.saveStringPreferences(activityContext, AppSetting.KEY_REFERENCE_DATA, newVersionStr);
    }

    @Override
    public void loadDefaultData() {
        // The bundled database is copied on every call, before the folder check, so only the
        // transfer below depends on that folder being missing.
        FileManager.copyFileFromAssetToInternalStorage(activityContext, "", AppSetting.DB_NAME);
        if(!FileManager.checkFolderInInternalStorage(activityContext, AppSetting.ROOT_NAME)) {
            Log.d("LOG_APP", "Load default Data ---");
            // Transfer data
            TransferData transferData = new TransferData(activityContext, (ServerUtils.NotifyDownloadDataTaskDelegate)mPresenter);
            try {
                // An IOException is only printed, and the method returns normally.
                transferData.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadBibleSettings() throws JSONException {
        Log.d("LOG_APP", "LOAD BIBLE SETTINGS ---");
        TranslationProvider translationProvider = new TranslationProvider(activityContext);
        BookProvider bookProvider = new BookProvider(activityContext);
        ChapterProvider chapterProvider = new ChapterProvider(activityContext);

        String def_translationShortName = AppSetting.DEFAULT_TRANSLATION_SHORT_KEY;
        String def_bookId = AppSetting.DEFAULT_BOOK_ID;
        int def_chapterNumber = AppSetting.DEFAULT_CHAPTER_NUMBER;
        int def_verseMark = AppSetting.DEFAULT_VERSE_NUMBER;

        String ref_translationShortName = AppStartUtils.loadStringReferences(activityContext,
                AppSetting.KEY_TRANSLATION_SHORT_NAME, "");
        String ref_bookId = AppStartUtils.loadStringReferences(activityContext, AppSetting.KEY_BOOK_ID, "");
        int ref_chapterNumber = AppStartUtils.loadIntReferences(activityContext, AppSetting.KEY_CHAPTER_NUMBER, 0);
        int ref_verseMark = AppStartUtils.loadIntReferences(activityContext, AppSetting.KEY_VERSE_MARK, AppSetting.DEFAULT_VERSE_NUMBER);

        TranslationObj translationObj;
        BookObj bookObj;
        ChapterObj chapterObj;

        // All three saved parts must be present: a non-empty translation, a non-empty book and a
        // chapter above 0. Otherwise all the defaults are used together. For example, a saved book
        // with chapter 0 falls back to the default translation, book and chapter.
        if (!ref_translationShortName.equals("") && !ref_bookId.equals("") && (ref_chapterNumber > 0)) {
            // Loading Data
            translationObj = translationProvider.getTranslationByShortName(ref_translationShortName);
            bookObj = bookProvider.getBookInListByBookId(ref_bookId, ref_translationShortName);
            chapterObj = chapterProvider.getChapterByOrder(
                    ref_translationShortName,
                    ref_bookId,
                    ref_chapterNumber);

            // The saved verse mark defaults to DEFAULT_VERSE_NUMBER when none was stored.
            chapterObj.setVerseMark(ref_verseMark);
        } else {
            translationObj = translationProvider.getTranslationByShortName(def_translationShortName);
            Log.d("LOG_APP", "TRANSLATION: " + translationObj.getShortName());
            bookObj = bookProvider.getBookInListByBookId(def_bookId, def_translationShortName);
            Log.d("LOG_APP", "BOOK: " + bookObj.getId());
            chapterObj = chapterProvider.getChapterByOrder(def_translationShortName, def_bookId, def_chapterNumber);
            Log.d("LOG_APP", "CHAPTER: " + chapterObj.getOrder() + " VERSES: " + chapterObj.getVerses().size());
            chapterObj.setVerseMark(def_verseMark);
        }

        // Load book count by translation
        translationObj.setBookCount(bookProvider.getBookCountInTranslationWithShortName(translationObj.getShortName()));

        // Save to BibleManager
        BibleManager bibleManager = (BibleManager)applicationContext;
        bibleManager.setTranslationObj(translationObj);
        bibleManager.setBookObj(bookObj);
        bibleManager.setChapterObj(chapterObj);

        bibleManager.setText_size(getTextSetting());

        Log.d("LOG_APP", "FINISHED LOAD SETTINGS ---");
    }

    /**
     * Reads the saved verse text size; a stored value of zero or less falls back to
     * DEFAULT_VERSE_TEXT_SIZE.
     */
    public int getTextSetting() {
        int def_verseTextSize = AppSetting.DEFAULT_VERSE_TEXT_SIZE;
        int ref_text_size = AppStartUtils.loadIntReferences(activityContext, AppSetting.KEY_SETTING_TEXT_SIZE, def_verseTextSize);
        return (ref_text_size > 0)?ref_text_size:def_verseTextSize;
    }
}
