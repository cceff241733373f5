package drarano.project.bible.app.introduce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import drarano.project.bible.R;
import drarano.project.bible.dataprovider.BibleManager;
import drarano.project.bible.dataprovider.TranslationObj;

public class IntroduceFragment extends Fragment {
    public static final String KEY_VERSION_ID = "KEY_VERSION_ID";

    private int versionId;
    private BibleManager bibleManager;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static IntroduceFragment newInstance() {
        Bundle args = new Bundle();
        IntroduceFragment fragment = new IntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application class must be BibleManager, or this cast throws ClassCastException.
        bibleManager = (BibleManager) getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_introduce, container, false);

        TextView txtIntroduce = rootView.findViewById(R.id.txtIntroduce);

        TranslationObj translationObj = bibleManager.getTranslationObj();

        // Html.fromHtml turns <b>, <i> and <br> into bold, italics and line breaks, so the layout
        // of lines is set here by <br> tags rather than newline characters.
        String introString = "<b>Ging sou<br>  siang ngaengc caux Loz ngaengc</b>";
        introString += "<br>" + translationObj.getName();
        introString += "<br><br><i>Faan waac:</i>";
        introString += "<br><b>" + translationObj.getAuthor() + "</b>";
        introString += "<br><br><i>hnyaangx cuotv:</i>";
        // This entry's value is an empty bold element, so its heading is followed only by a blank
        // line.
        introString += "<br><b></b>";
        introString += "<br><br><i>goux jienv:</i>";
        introString += "<br><b>" + translationObj.getCopyright() + "</b>";
        introString += "<br><br>Duqv kuv fienx hlangx yiem Janx Zei Guoqv (NB) duqv zunh tong.";
        introString += "<br>Kuv fienx nyei gorn ndoqv 1.0";
        txtIntroduce.setText(Html.fromHtml(introString));

        return rootView;
    }
}
