/*
 * Asks for a free-text reason and passes the trimmed text to an optional ReasonListener on
 * confirm; blank input keeps the dialog open and shows a toast.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;

import app.util.ToastUtils;

import app.ui.BaseDialog;

public class ReasonDialog extends BaseDialog{

    private EditText reasonInput;
    public ReasonListener listener;

    public interface ReasonListener{
        void onReason(String reason);
    }

    public ReasonDialog(Context context){
        super(context);
        initView();
        initDialog();
    }

    @Override
    public void onConfirm(){
        String reason = reasonInput.getText().toString().trim();
        // Because the text is trimmed first, input made only of whitespace counts as empty.
        if (reason.length() <= 0){
            ToastUtils.showShortToast(context,"请输入理由");
            return;
        }
        // Without a listener the reason is dropped, but the dialog still closes.
        if (listener != null){
            listener.onReason(reason);
        }
        dismiss();
    }


    @Override
    public void initView() {
        super.initView();
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_reason, null);
        reasonInput=view.findViewById(R.id.et_reason);

        setBodyView(view);
    }

    public void setListener(ReasonListener listener) {
        this.listener = listener;
    }

    /**
     * Works once the constructor has run initView, which creates reasonInput.
     */
    public void setHint(String hint){
        reasonInput.setHint(hint);
    }
}
