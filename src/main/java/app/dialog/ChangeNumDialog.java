/*
 * Lets the user edit an integer count through a text field with plus and minus buttons. On confirm
 * it delivers the count to a registered ConfirmListener or, when none is set, posts an EventCenter
 * with code 509 carrying medicineId and the count. count mirrors the field: each button first
 * reads the field into count, steps it, then writes it back. mode chooses a step of 50 or 1.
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

public class ChangeNumDialog extends BaseDialog{
    private TextView titleView;
    private EditText numInput;
    private ImageView addButton, minusButton;
    public ConfirmListener listener;

    private ArrayList<String> items=null;
    /**
     * Starts at 10 until showCount or a button press replaces it; readInput keeps the previous
     * value when the field does not parse.
     */
    private int count = 10;
    // 0 and 3 step by 50, other modes step by 1
    public int mode = 1;
    public String medicineId = "";


    public interface ConfirmListener{
        void onConfirm(int count);
    }

    public ChangeNumDialog(Context context){
        super(context);
        initView();
        initDialog();
    }

    @Override
    public void onConfirm(){
        // Reading the field first means a value the user typed wins over the last button result.
        readInput();
        // A count of 0 or below is raised to 1, with a toast, before it is delivered.
        if (count <= 0){
            count =1;
            ToastUtils.showLongToast(context, "最少购买数量为1！");
        }
            // medicineId is used only on the event path; a listener receives just the count.
            if (listener == null){
                AppUtils.postEvent(new EventCenter<>(509,medicineId,count));
            }else{
                listener.onConfirm(count);
            }
        dismiss();
    }


    private void readInput(){
        if (numInput.getText() != null && numInput.getText().toString() != null){
            try{
                count = Integer.parseInt(numInput.getText().toString());
            }catch(NumberFormatException e){
                ToastUtils.showLongToast(context, "请输入合法的数量！");
            }
        }else{
            ToastUtils.showLongToast(context, "请输入要修改的数量！");
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改数量");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_num, null);
        numInput=view.findViewById(R.id.tv_num);
        addButton = view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                readInput();
                if (mode == 0 || mode == 3){
                    // For example, a field showing 120 in mode 0 becomes 170.
                    count = count + 50;
                    numInput.setText(""+count);
                }else{
                    count++;
                    numInput.setText(""+count);
                }
            }
        });
        minusButton = view.findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                readInput();
                if (mode == 0 || mode == 3){
                    // In modes 0 and 3, 120 becomes 70, but 30 only drops to 29 because a full
                    // step of 50 is not taken below 50.
                    if (count >= 50){
                        count = count - 50;
                    }else{
                        count = count - 1;
                    }
                    numInput.setText("" + count);
                }else{
                    // In this branch a count at or below 0 shows 1 in the field and leaves count
                    // itself unchanged.
                    if (count <= 0){
                        numInput.setText("1");
                    }else{
                        count--;
                        numInput.setText(""+count);
                    }
                }
            }
        });

        setBodyView(view);
    }
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    /**
     * Relies on initView having run, which the constructor ensures; it sets both count and the
     * field so the buttons step from n.
     */
    public void showCount(int n){
        this.count = n;
        numInput.setText("" + n);
    }

    public void setMedicineId(String medicineId){
        this.medicineId = medicineId;
    }
}
