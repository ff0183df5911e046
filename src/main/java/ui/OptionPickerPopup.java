/*
 * Bottom picker for TypeInfo options, laid out in the given number of columns with centered text.
 * It fills PickerPopup's three hooks: each row shows the option name, the row whose name equals
 * the default text is highlighted, and a tap calls the listener and then closes.
 */
package ui;

import android.content.Context;
import android.view.Gravity;

import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.List;

/**
 * 底部选项面板：标题 + 按列排开的选项，当前值高亮；点选后回调并关闭
 */
public class OptionPickerPopup extends PickerPopup<TypeInfo> {
    private String selectedText;
    private OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, TypeInfo option);
    }

    public OptionPickerPopup(Context context, int columns) {
        super(context, columns, Gravity.CENTER);
    }

    @Override
    protected String label(TypeInfo option) {
        return option.getOptionName();
    }

    @Override
    protected boolean isSelected(int position, TypeInfo option) {
        // Matching is by name, so every option with that name is highlighted. A null option name
        // or a null default text highlights nothing.
        return option.getOptionName() != null && option.getOptionName().equals(selectedText);
    }

    @Override
    protected void onPicked(int position, TypeInfo option) {
        if (listener != null) {
            listener.onOptionSelected(position, option);
        }
        // The popup closes even when no listener is set.
        dismiss();
    }

    public void setOptions(List<TypeInfo> list) {
        setData(list);
    }

    /** 选项名等于 text 的高亮 */
    public void setDefaultText(String text) {
        selectedText = text;
        // Rebinds the rows so the new highlight shows even while the popup is open.
        refresh();
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }
}
