/*
 * Edits one medicine's price and quantity in a dialog and sends both to the server. bindMedicine
 * fills the name, price and stock fields, the plus and minus icons step the quantity field, and
 * confirm parses both fields before calling updateMedicinePrice. The price and quantity fields
 * hold the last values that parsed, and the read helpers and buttons share them. bindMedicine must
 * run after construction, because it writes into views made in setupContent, and before confirm,
 * which reads the bound medicine's id.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;

import app.util.AppUtils;
import app.util.ToastUtils;

import api.ApiService;

import callback.ApiCallback;

import widget.BaseDialog;

public class BatchPriceDialog extends BaseDialog {
    private ImageView addButton;        // 增加数量按钮
    private ImageView minusButton;      // 减少数量按钮
    private EditText priceEdit;      // 价格
    private EditText countEdit;      // 数量
    private ArrayList<String> pendingIds = null;
    /**
     * Holds the last quantity that parsed and starts at 10. bindMedicine writes the stock only
     * into the text field, so this value follows it only after the next read.
     */
    private int quantity = 10;           // 当前数量
    private String price = "0";
    private TextView nameView;
    private MedicineInfo medicine;

    public BatchPriceDialog(@NonNull Context context) {
        super(context);
        setupContent();
        initDialog();
    }

    /**
     * 读取价格
     */
    private boolean readPrice() {
        // The price is kept as the typed text once it reads as a number. Empty or non-numeric
        // input shows a toast, keeps the previous price and returns false.
        if (priceEdit.getText() != null && priceEdit.getText().toString() != null) {
            try {
                Double.parseDouble(priceEdit.getText().toString());
                price = priceEdit.getText().toString();
                return true;
            } catch (NumberFormatException e) {
                ToastUtils.showLongToast(context, "请输入要统一修改的价格！");
            }
        } else {
            ToastUtils.showLongToast(context, "请输入要统一修改的价格！");
        }
        return false;
    }

    /**
     * 读取数量
     */
    private boolean readQuantity() {
        // Empty or non-numeric input shows a toast, keeps the previous quantity and returns false.
        if (countEdit.getText() != null && countEdit.getText().toString() != null) {
            try {
                quantity = Integer.parseInt(countEdit.getText().toString());
                return true;
            } catch (NumberFormatException e) {
                ToastUtils.showLongToast(context, "请输入要统一修改的数量！");
            }
        } else {
            ToastUtils.showLongToast(context, "请输入要统一修改的数量！");
        }
        return false;
    }

    @Override
    public void setupContent() {
        super.setupContent();
        setTitleText("批量改价");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_cun, null);
        nameView = view.findViewById(R.id.tv_name);
        priceEdit = view.findViewById(R.id.tv_price);
        countEdit = view.findViewById(R.id.tv_num);

        addButton = view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is read first, so the step applies to what the user edited. For
                // example, a field holding 7 becomes 8. If the field holds abc and the stored
                // value is 10, a toast appears and the field becomes 11.
                readQuantity();
                countEdit.setText("" + (++quantity));
            }
        });
        minusButton = view.findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readQuantity();
                // No lower bound is kept, so a field holding 0 becomes -1.
                countEdit.setText("" + (--quantity));
            }
        });
        setBodyView(view);
    }

    @Override
    public void onConfirm() {
        // Both fields are read right before the request, and an unreadable one keeps the dialog
        // open with nothing sent. bindMedicine must have been called, since medicine.getId()
        // dereferences it.
        if (!readQuantity() || !readPrice()) {
            return;
        }
        // Casting the context means the dialog must be created with an Activity. On success, an
        // event with code 514 is posted for other screens.
        ApiService.getInstance().updateMedicinePrice(medicine.getId(), price, quantity, new ApiCallback<String>((Activity) context) {

            @Override
            public void onHandleSuccess(String response) {
                AppUtils.postEvent(new EventCenter<>(514));
            }
        });
        // dismiss is called as soon as updateMedicinePrice returns, not inside the callback, so
        // the dialog closes whatever the outcome of the request.
        dismiss();
    }

    public MedicineInfo getMedicine() {
        return medicine;
    }

    /**
     * Shows the retail price and stock as text. The stored price is set here too, but the quantity
     * field waits until the count is next read.
     */
    public void bindMedicine(MedicineInfo medicine) {
        this.medicine = medicine;
        this.price = medicine.getRetailPrice() + "";
        this.nameView.setText(medicine.getFullName() + "");
        this.priceEdit.setText(price);
        this.countEdit.setText(medicine.getStock() + "");
    }
}
