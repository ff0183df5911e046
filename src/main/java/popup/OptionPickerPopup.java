/*
 * Thin adapter over ui.OptionPickerPopup. setPickerTitle, setSelectedOption and
 * setOnOptionSelectListener forward unchanged to setTitle, setDefaultText and
 * setOnOptionSelectedListener.
 */
package popup;

import android.content.Context;

/** 同 {@link ui.OptionPickerPopup} */
public class OptionPickerPopup extends ui.OptionPickerPopup {

    public OptionPickerPopup(Context context, int columns) {
        super(context, columns);
    }

    public void setPickerTitle(String title) {
        setTitle(title);
    }

    public void setSelectedOption(String text) {
        setDefaultText(text);
    }

    public void setOnOptionSelectListener(OnOptionSelectedListener listener) {
        setOnOptionSelectedListener(listener);
    }
}
