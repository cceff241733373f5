/*
 * Declares the four contracts that join the main screen's view, presenter and model. The view
 * renders chapters, search results and a progress dialog. The presenter takes the view's load and
 * search requests. The model checks, downloads and loads the Bible data, and reaches Android
 * contexts back through the presenter.
 */
package drarano.project.bible.app.main;

import android.content.Context;

import drarano.project.bible.dataprovider.VerseObj;

import java.util.ArrayList;

import org.json.JSONException;

public interface MVP_Main {

    // Presenter to View
    interface RequiredViewOps {
        Context getActivityContext();
        void showChapter();
        void showSearchResult(ArrayList<VerseObj> verses);
        void showProgressDialog();
        void updateProgressDialog(int value);
        void hideProgressDialog();
    }

    // View to Presenter
    interface ProvidedPresenterOps {
        void loadBible();
        void searchVerse(String searchText);
    }

    // Model to Presenter
    interface RequiredPresenterOps {
        Context getApplicationContext();
        Context getActivityContext();
    }

    // Presenter to Model
    interface ProvidedModelOps {
        /**
         * Decides, from a version text read from the server, whether a newer database should be
         * fetched.
         */
        boolean checkingNewVersionData(String verStr);
        void getDataVersionStringFromServer();
        void getNewDatabaseFromServer();
        boolean checkingDefaultDatabaseIsAvailable();
        void saveNewVersionReference(String newVersionStr);
        void loadDefaultData();
        void loadBibleSettings() throws JSONException;
    }
}
