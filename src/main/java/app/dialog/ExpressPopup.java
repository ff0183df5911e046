/*
 * Shows delivery options in a PickerPopup and remembers one chosen index. Picking a row stores
 * that index and refreshes the popup before the listener is told; setSelectedPosition can also
 * preselect a row from outside.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;

import ui.PickerPopup;

/**
 * 底部配送方式列表：快递名和运费，当前选中的高亮；点选后回调
 */
public class ExpressPopup extends PickerPopup<ExpressNetEntity> {
    /**
     * -1 matches no list position, so no row is highlighted until one is set.
     */
    private int selectedPosition = -1;
    private ExpressSelectListener listener;

    public interface ExpressSelectListener {
        void onSelect(int position, ExpressNetEntity data);
    }

    public ExpressPopup(Context context) {
        super(context, 1, Gravity.CENTER_VERTICAL);
        setTitle("选择配送方式");
    }

    @Override
    protected String label(ExpressNetEntity express) {
        // Each row shows the name, four spaces, then the postage after a currency sign; name A
        // with postage 8 gives "A    运费￥8".
        return express.getPastName() + "    运费￥" + express.getPostage();
    }

    @Override
    protected boolean isSelected(int position, ExpressNetEntity express) {
        return position == selectedPosition;
    }

    @Override
    protected void onPicked(int position, ExpressNetEntity express) {
        setSelectedPosition(position);
        if (listener != null) {
            listener.onSelect(position, express);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        refresh();
    }

    public void setOnSelectListener(ExpressSelectListener listener) {
        this.listener = listener;
    }
}
