/*
 * Collects a single rate from a text field. On confirm it posts an EventCenter with code 513 that
 * carries the rate as a string, then dismisses. The constructor builds the body view before
 * initDialog runs.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;

import app.util.AppUtils;
import app.util.ToastUtils;

import app.ui.BaseDialog;

public class BatchPriceDialog2 extends BaseDialog{
    private TextView titleView;
    private EditText priceInput;
    private ImageView addButton, minusButton;

    private ArrayList<String> names=null;

    private double rate = 0.00;

    @Override
    public void onConfirm(){
        // Empty or non-numeric input shows a toast and leaves the dialog open.
        String rateText = priceInput.getText().toString().trim();
        if ("".equals(rateText)){
            ToastUtils.showLongToast(context, "请输入要统一修改的比率！");
            return;
        }
        try{
            rate = Double.parseDouble(rateText);
        }catch(NumberFormatException e){
            ToastUtils.showLongToast(context, "请输入要统一修改的比率！");
            return;
        }
        // Values below 1 are rejected and 1 itself is accepted.
        if (rate < 1){
            ToastUtils.showLongToast(context, "统一修改的比率要大于1！");
            return;
        }
        // The parsed double is sent in its string form, so input "2" is posted as "2.0" and "1.5"
        // as "1.5".
        AppUtils.postEvent(new EventCenter(513,String.valueOf(rate)));
        dismiss();
    }

    public BatchPriceDialog2(Context context){
        super(context);
        initView();
        initDialog();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("批量改价");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_price, null);
        priceInput = view.findViewById(R.id.tv_num);
        setBodyView(view);
    }


}
