/*
 * Drives the main screen. loadBible shows the stored chapter when the default database is present;
 * otherwise it has the model load default data. After a chapter is shown it asks the server for a
 * data version, and a newer version starts a download. The download and the transfer that follows
 * both report to the same delegate methods, so onDownloadDataComplete tells them apart by whether
 * newVersionStr is set. Search state is kept between calls, so repeating the same words continues
 * from the chapter after the last result.
 */
package drarano.project.bible.app.main;

import android.content.Context;

import drarano.project.bible.dataprovider.SearchObj;
import drarano.project.bible.dataprovider.SearchingVerseProvider;
import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.ServerUtils;
import drarano.project.bible.utils.TransferData;
import drarano.project.bible.utils.Utilities;

import java.io.IOException;

import org.json.JSONException;

public class MainPresenter implements MVP_Main.ProvidedPresenterOps, MVP_Main.RequiredPresenterOps,
        ServerUtils.NotifyDownloadDataTaskDelegate, ServerUtils.GetStringDataFromServerDelegate {

    private MVP_Main.RequiredViewOps mView;
    private MVP_Main.ProvidedModelOps mModel;

    // Version of the database being downloaded, null when none is
    private String newVersionStr;

    /**
     * Accent-stripped text of the last search that returned, with the result and page count that
     * go with it; together they let a repeated search continue.
     */
    private String lastSearchText;
    private SearchObj lastSearchObj;
    private int searchPage;

    public MainPresenter(MVP_Main.RequiredViewOps view) {
        this.mView = view;
        this.mModel = new MainModel(this);
    }

    @Override
    public Context getApplicationContext() {
        return mView.getActivityContext().getApplicationContext();
    }

    @Override
    public Context getActivityContext() {
        return mView.getActivityContext();
    }

    @Override
    public void loadBible() {
        if (mModel.checkingDefaultDatabaseIsAvailable()) {
            showBible();
        } else {
            mModel.loadDefaultData();
        }
    }

    private void showBible() {
        try {
            mModel.loadBibleSettings();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mView.showChapter();
        mModel.getDataVersionStringFromServer();
    }

    @Override
    public void searchVerse(String searchText) {
        if (searchText.isEmpty()) {
            mView.showChapter();
            return;
        }
        // Accents are stripped before the comparison with the last search and before searching.
        String words = Utilities.deAccent(searchText);
        int bookOrder = 1;
        int chapterOrder = 1;
        // Only the same words after a result with a positive book order continue; e.g. a last
        // result at book 2, chapter 5 resumes at book 2, chapter 6 as page 2. lastSearchObj is
        // non-null here because lastSearchText is set only after it has been assigned.
        if (words.equals(lastSearchText) && lastSearchObj.getBookOrder() > 0) {
            // Go on from the chapter after the last one searched
            bookOrder = lastSearchObj.getBookOrder();
            chapterOrder = lastSearchObj.getChapterOrder() + 1;
            searchPage++;
        } else {
            searchPage = 1;
        }
        try {
            lastSearchObj = new SearchingVerseProvider(getActivityContext()).searchingVerseWithText(words,
                    AppSetting.BIBLE_SHORT_NAME, bookOrder, chapterOrder, searchPage);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Set only after the search returns, so a JSON failure leaves the previous search text in
        // place.
        lastSearchText = words;
        mView.showSearchResult(lastSearchObj.getVerseArr());
    }

    @Override
    public void onGetStringDataFromServer(String verStr) {
        // Only a version newer than the saved one is remembered and downloaded.
        if (mModel.checkingNewVersionData(verStr)) {
            newVersionStr = verStr;
            mModel.getNewDatabaseFromServer();
        }
    }

    @Override
    public void showProgressbarDownloadData() {
        mView.showProgressDialog();
    }

    @Override
    public void updateValueProgressbarDownloadData(int value) {
        mView.updateProgressDialog(value);
    }

    @Override
    public void onDownloadDataComplete(boolean isSuccess) {
        mView.hideProgressDialog();
        // Clearing the field first means the completion of the transfer started below, which calls
        // back here too, takes the other branch.
        String downloadedVersion = newVersionStr;
        newVersionStr = null;
        if (downloadedVersion != null) {
            if (isSuccess) {
                // New database: keep its version and transfer it again
                mModel.saveNewVersionReference(downloadedVersion);
                try {
                    new TransferData(getActivityContext(), this).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (isSuccess) {
            // With no pending version this completion comes from a transfer, so a successful one
            // shows the newly written chapter; a failed one leaves the screen as it is.
            showBible();
        }
    }
}
