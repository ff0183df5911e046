/*
 * Selection popup listing share methods as strings. A tap reports the index and the text of the
 * chosen entry to the ShareListener. The listener has to be set before the popup is used, because
 * the tap handler calls it without a check.
 */
package popup;

import android.content.Context;

import java.util.List;

import app.dialog.SelectPopup;

/**
 * 共享方式弹窗
 */
public class SharePopup extends SelectPopup {
    private ShareListener shareListener;

    public SharePopup(Context context) {
        super(context);
        setSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The text is the item's toString(), which for the strings given to setOptions is
                // the option itself.
                shareListener.onShareSelected(position, items.get(position).toString());
            }
        });
    }

    public void setOptions(List<String> options) {
        setItems(options);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface ShareListener {
        void onShareSelected(int position, String item);
    }
}
