/*
 * Edits a medicine's purchase and retail prices. setMedicine fills both fields, and onConfirm
 * validates them, writes the values back onto that MedicineInfo and posts an EventCenter with code
 * 540. A retail price at or below a nonzero purchase price needs a second confirm, tracked by
 * priceWarned.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util.AppUtils;
import app.util.ToastUtils;

import app.ui.BaseDialog;

public class PurchasePriceDialog extends BaseDialog{
    private EditText purchaseInput, retailInput;
    public MedicineInfo medicine;

    private double purchasePrice = 0.00;
    /**
     * true means the next low-retail confirm only warns; it turns false after that warning and
     * back to true once a confirm goes through.
     */
    private boolean priceWarned = true;

    private void readPurchasePrice(){
        if (purchaseInput.getText() != null && purchaseInput.getText().toString() != null){
            try{
                purchasePrice = Double.valueOf(purchaseInput.getText().toString());
            }catch(NumberFormatException e){
                ToastUtils.showLongToast(context, "请输入要修改的数字！");
            }
        }else{
            ToastUtils.showLongToast(context, "请输入要修改的数字！");
        }
    }

    @Override
    public void onConfirm(){
        // Rapid repeated taps are dropped before any validation.
        if (AppUtils.isFastClick(BaseActivity.MIN_CLICK_DELAY_TIME)) return;
        String purchaseText = purchaseInput.getText().toString().trim();
        double purchaseP = 0,retailP = 0;
        if ("".equals(purchaseText)){
            ToastUtils.showLongToast(context,"请输入采购价！");
            return;
        }
        try{
            purchasePrice = Double.valueOf(purchaseText);
        }catch(NumberFormatException e){
            ToastUtils.showLongToast(context, "请输入要修改的数字！");
            return;
        }
        String retailText = retailInput.getText().toString().trim();
        if ("".equals(retailText)){
            ToastUtils.showLongToast(context,"请输入零售价！");
            return;
        }
        try{
            retailP = AppUtils.roundTo(Double.valueOf(retailText),4);
        }catch(NumberFormatException e){
            ToastUtils.showLongToast(context, "请输入要修改的数字！");
            return;
        }
        // Both prices pass through AppUtils.roundTo with 4 before they are compared and stored.
        purchaseP = AppUtils.roundTo(purchasePrice,4);
        // a retail price not above the purchase price only goes through on the second confirm
        if (priceWarned && purchaseP != 0 && retailP <= purchaseP){
            // For purchase 10 and retail 8, the first confirm shows this toast and keeps the
            // dialog open, and the second confirm with the same values saves them. A purchase
            // price of 0 skips the warning.
            ToastUtils.showLongToast(context, "零售价" + retailP + "低于或等于采购价" + purchaseP+", 再次确认可设置成功！");
            priceWarned = false;
            return;
        }else{
            priceWarned = true;
            // medicine must already be set through setMedicine, because it is written here without
            // a check.
            medicine.setAppShowRetailPrice(retailP);
            medicine.setAppShowPurchasePrice(purchaseP);
            AppUtils.postEvent(new EventCenter(540));
        }
        dismiss();
    }

    public PurchasePriceDialog(Context context){
        super(context);
        initView();
        initDialog();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改价格");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_purchase_price, null);
        purchaseInput = view.findViewById(R.id.tv_num);
        retailInput = view.findViewById(R.id.tv_retail_price);
        setBodyView(view);
    }

    public void setMedicine(MedicineInfo medicine) {
        this.medicine = medicine;
        // Call only after construction, since the constructor's initView creates both fields.
        purchaseInput.setText(AppUtils.formatNumber(medicine.getAppShowPurchasePrice()));
        retailInput.setText(AppUtils.formatNumber(medicine.getAppShowRetailPrice()));
    }
}
