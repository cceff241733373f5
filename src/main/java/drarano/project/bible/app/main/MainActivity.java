/*
 * Hosts the main screen: it binds its views, applies the saved color scheme, then builds the
 * presenter and asks it to load the Bible. The presenter later calls back to render a chapter,
 * search results or download progress into a single text view. The book, chapter and text size
 * come from the BibleManager application object, which must be filled before showChapter runs.
 * Clicks open the introduce fragment, open the settings popup or run a search, and the popup
 * reports size and color changes through the delegate methods.
 */
package drarano.project.bible.app.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import drarano.project.bible.R;
import drarano.project.bible.app.bible.PopupShowSetting;
import drarano.project.bible.app.introduce.IntroduceFragment;
import drarano.project.bible.dataprovider.BibleManager;
import drarano.project.bible.dataprovider.VerseObj;
import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.AppStartUtils;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements MVP_Main.RequiredViewOps,
        PopupShowSetting.PopupSettingDelegate, View.OnClickListener {

    private MVP_Main.ProvidedPresenterOps mPresenter;
    private BibleManager bibleManager;
    private ViewGroup layoutController;
    private EditText edtSearch;
    private TextView txtBible;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The cast holds only while the manifest names BibleManager as the application class; that
        // object carries the current book, chapter and text size.
        bibleManager = (BibleManager) getApplication();

        layoutController = findViewById(R.id.layoutController);
        edtSearch = findViewById(R.id.edtSearch);
        txtBible = findViewById(R.id.txtBible);
        findViewById(R.id.btnIntroduce).setOnClickListener(this);
        findViewById(R.id.btnSetting).setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);

        // A stored color setting of 2 selects white text on black; any other value gives black on
        // white.
        if (AppStartUtils.loadIntReferences(this, AppSetting.KEY_SETTING_TEXT_COLOR, AppSetting.DEFAULT_TEXT_COLOR) == 2) {
            setBlackToWhite();
        } else {
            setWhiteToBlack();
        }

        // loadBible runs only after the views are bound, because it may call showChapter at once.
        mPresenter = new MainPresenter(this);
        mPresenter.loadBible();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnIntroduce) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, IntroduceFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        } else if (v.getId() == R.id.btnSetting) {
            new PopupShowSetting(this, layoutController, this).show();
        } else {
            // Any other clicked view is the search button; an empty trimmed text makes the
            // presenter show the chapter again.
            mPresenter.searchVerse(edtSearch.getText().toString().trim());
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void showChapter() {
        // Builds HTML with a bold heading of book name and chapter number, then each verse on its
        // own line with its number in superscript, e.g. "<b>Genesis 1</b><br><sup>1</sup> text".
        String text = "<b>" + bibleManager.getBookObj().getName() + " " + bibleManager.getChapterObj().getOrder() + "</b>";
        for (VerseObj verse : bibleManager.getChapterObj().getVerses()) {
            text += "<br><sup>" + verse.getOrder() + "</sup> " + verse.getContent();
        }
        txtBible.setTextSize(bibleManager.getText_size());
        txtBible.setText(Html.fromHtml(text));
    }

    @Override
    public void showSearchResult(ArrayList<VerseObj> verses) {
        // An empty list shows only the not-found message; otherwise each hit is a reference line
        // such as "Genesis 1:3", then its content and a blank line, set as plain text.
        String text = verses.isEmpty() ? getString(R.string.search_not_found) : "";
        for (VerseObj verse : verses) {
            text += verse.getBookName() + " " + verse.getChapterNumber() + ":" + verse.getOrder() + "\n" + verse.getContent() + "\n\n";
        }
        txtBible.setText(text);
    }

    @Override
    public void showProgressDialog() {
        // Each call makes a new non-cancelable horizontal dialog, so update and hide act on the
        // most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getString(R.string.loading_data));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void updateProgressDialog(int value) {
        progressDialog.setProgress(value);
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void refreshBibleWithNewTextSize(int newTextSize) {
        // The size is saved, kept on the application object so later showChapter calls use it, and
        // applied now without rebuilding the text.
        AppStartUtils.saveIntPreferences(this, AppSetting.KEY_SETTING_TEXT_SIZE, newTextSize);
        bibleManager.setText_size(newTextSize);
        txtBible.setTextSize(newTextSize);
    }

    @Override
    public int getSettingTextSize() {
        return bibleManager.getText_size();
    }

    @Override
    public void setBlackToWhite() {
        txtBible.setTextColor(Color.WHITE);
        txtBible.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void setWhiteToBlack() {
        txtBible.setTextColor(Color.BLACK);
        txtBible.setBackgroundColor(Color.WHITE);
    }
}
