/*
 * Shows a bottom-anchored, non-dimming dialog for changing the verse text size and switching a
 * low-light text color. onCreate reads the starting size from the delegate and the color flag from
 * preferences. It then wires the seek bar, the checkbox and the row around the checkbox back to
 * this class. Moving the seek bar only updates the size label; the new size goes to the delegate
 * once, when the drag ends. A color change is saved to preferences first and then handed to the
 * delegate, which does the actual redrawing.
 */
package drarano.project.bible.app.bible;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import drarano.project.bible.R;
import drarano.project.bible.settings.AppSetting;
import drarano.project.bible.utils.AppStartUtils;

/**
 * Pick up a popup to the screen so that it wouldn't cover anything, the user then decide to change the text color,
 * or maximize the text size in the bible
 */

public class PopupShowSetting extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    Context context;
    private ViewGroup layoutController;
    TextView txtTextSize;
    SeekBar sbTextSize;
    CheckBox cbLowLight;
    /**
     * Supplies the starting size and receives every change; onCreate calls it right away, so it
     * must not be null.
     */
    PopupSettingDelegate delegate;
    LinearLayout layoutSetting;

    public PopupShowSetting(Context context, ViewGroup layoutController, PopupSettingDelegate delegate) {
        super(context);
        this.context = context;
        this.layoutController = layoutController;
        this.delegate = delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The size is read before the layout is inflated, so the delegate must already hold a
        // valid value when the dialog is shown.
        int defaultTextSize = delegate.getSettingTextSize();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_show_setting);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        // With BOTTOM gravity, y is an offset up from the screen bottom. Lifting the popup by the
        // controller's layout height plus 50 keeps it above the controller bar instead of covering
        // it.
        params.y = layoutController.getLayoutParams().height + 50;
        // Clearing the dim flag keeps the text behind fully visible, so the user can judge size
        // and color while changing them.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);

        // TEXT SIZE
        txtTextSize = findViewById(R.id.txtTextSize);
        txtTextSize.setText("" + (defaultTextSize));

        TextView txtTextSetting = findViewById(R.id.txtTextSetting);
        String textSetting = "simv jienv deix youh\nkuaaiv jieqv, nzaang baeqc";
        SpannableString spannableString = new SpannableString(textSetting);
        // Enlarges characters 0 to 20, which are the first line and its newline, by 1.2. The end
        // index is fixed, so changing the first line's text means updating 21 as well.
        spannableString.setSpan(new RelativeSizeSpan(1.2F), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTextSetting.setText(spannableString);

        int textColor = AppStartUtils.loadIntReferences(context, AppSetting.KEY_SETTING_TEXT_COLOR, AppSetting.DEFAULT_TEXT_COLOR);
        // A stored value of zero or less falls back to the default color.
        int colorSetting = (textColor > 0)?textColor:AppSetting.DEFAULT_TEXT_COLOR;
        cbLowLight = findViewById(R.id.cbLowLight);
        // The box starts checked whenever the stored color differs from the default.
        cbLowLight.setChecked(colorSetting != AppSetting.DEFAULT_TEXT_COLOR);
        cbLowLight.setOnClickListener(this);

        layoutSetting = findViewById(R.id.layoutSettingText);
        layoutSetting.setOnClickListener(this);

        sbTextSize = findViewById(R.id.sbTextSize);
        sbTextSize.setOnSeekBarChangeListener(this);
        // The bar runs from 0 to 40 and a size is progress plus 10, so sizes 10 to 50 can be
        // chosen; for example, a current size of 18 puts the thumb at 8.
        sbTextSize.setMax(40);
        sbTextSize.setProgress(defaultTextSize - 10);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the label changes here, so the text is not redrawn on every tick of a drag.
        txtTextSize.setText("" + (seekBar.getProgress() + 10));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        txtTextSize.setText("" + (seekBar.getProgress() + 10));
        // Sends the size to the delegate once per drag, using the same plus-10 mapping as the
        // label.
        delegate.refreshBibleWithNewTextSize(seekBar.getProgress() + 10);
    }


    @Override
    public void onClick(View v) {
        // A click on the checkbox has already flipped its state, but a click on the row around it
        // has not. So only the row path toggles the box before the shared save-and-notify step.
        if(v.getId() == R.id.layoutSettingText || v.getId() == R.id.cbLowLight) {
            if(v.getId() == R.id.layoutSettingText) {
                cbLowLight.setChecked(!(cbLowLight.isChecked()));
            }

            if(cbLowLight.isChecked()) {
                // The preference is written before the delegate is told, so the next onCreate
                // derives the checkbox state from this stored value.
                AppStartUtils.saveIntPreferences(context, AppSetting.KEY_SETTING_TEXT_COLOR, 2);
                delegate.setBlackToWhite();
            } else {
                AppStartUtils.saveIntPreferences(context, AppSetting.KEY_SETTING_TEXT_COLOR, AppSetting.DEFAULT_TEXT_COLOR);
                delegate.setWhiteToBlack();
            }
        }
    }

    /**
     * Callbacks the host screen must implement; the popup calls them and never changes the text
     * itself.
     */
    public interface PopupSettingDelegate {
        void refreshBibleWithNewTextSize(int newTextSize);
        int getSettingTextSize();
        void setBlackToWhite();
        void setWhiteToBlack();
    }
}
