/*
 * Runs the payment page for one pharmacy order. loadOrder fetches the order detail, then
 * loadPaymentData sends four requests at once. Each callback stores its result in a field and
 * calls refreshPaymentView, which fills the page only after all four fields are non-null.
 * calculateTotal derives the amount due and switches between two layouts. If the rb_pay_wx button
 * is checked, it requests a payment QR code (payType 1) and polls the order status on mHandler
 * until the order is paid. Otherwise it shows the balance layout (payType 5). A PayEvent handler
 * covers the payType 10 hand-off to AppUtils.startPay, and onDestroy posts the stock-unlock event.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import coupon.CouponPopup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.ExpressEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ExpressPopup;

import app.util.AppUtils;
import app.util.ImageSaveUtils;
import app.util.JsonUtils;
import app.util.MoneyFormatUtils;
import app.util.ToastUtils;
import app.util.AnalyticsUtils;

import api.ApiService;

import user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.ActionDialog;

import callback.ApiCallback;
import callback.EmptyCallback;

import helper.DialogHelper;

import event.PayEvent;

import qrcode.QrCodeEncoder;

public class QC2PayAcitivity extends BaseActivity {
    /**
     * Delay between order-status queries. startPolling posts pollRunnable once with this delay,
     * and queryPayStatus posts it again each time the order is still unpaid, so the status is
     * checked about every 4 seconds.
     */
    private static final int POLL_INTERVAL_MS = 4000;
    @BindView(R.id.ll_mode)
    public LinearLayout ll_mode;
    @BindView(R.id.ll_qc_pay)
    public LinearLayout ll_qc_pay;
    @BindView(R.id.ll_pay)
    public LinearLayout ll_pay;
    @BindView(R.id.iv_qc_code)
    public ImageView iv_qc_code;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_order_amount)
    public TextView tv_order_amount;
    @BindView(R.id.tv_postage)
    public TextView tv_postage;
    @BindView(R.id.tv_mode)
    public TextView tv_mode;
    @BindView(R.id.tv_available_balance)
    public TextView tv_available_balance;
    @BindView(R.id.tv_cash_coupon)
    public TextView tv_cash_coupon;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_price1)
    public TextView tv_price1;
    @BindView(R.id.rg_pay)
    public RadioGroup rg_pay;
    @BindView(R.id.fl_pay_balance)
    public FrameLayout fl_pay_balance;
    @BindView(R.id.rb_pay_balance)
    public RadioButton rb_pay_balance;
    /**
     * Starts as the parcelable passed by start(); loadOrder replaces it with the fetched detail
     * when the server returns one.
     */
    public SharmacyOrderListResultBean.ListBean order;
    /**
     * The four fields expressList, couponsMax, showAccountBalance and accountBalance stay null
     * until their request succeeds; refreshPaymentView treats null as "not loaded yet".
     */
    public List<ExpressNetEntity> expressList;
    public Bitmap qrCodeBitmap;
    public CouponBean selectedCoupon;
    /**
     * Boxed so that null can mean "not loaded"; the radio-group listener in initView checks this
     * before recalculating, and calculateTotal unboxes it when comparing against payAmount.
     */
    public Double accountBalance;
    public Boolean showAccountBalance;
    public CouponsMaxBean couponsMax;
    public ActionDialog loadingDialog;
    /**
     * Reset to false whenever a new QR bitmap is built, so the save button writes each new code
     * once.
     */
    public boolean qrSaved = false;
    private ExpressPopup expressPopup;
    private ExpressNetEntity selectedExpress;
    public CouponPopup couponPopup;
    /**
     * calculateTotal sets 1 when the QR option is checked and 5 for the balance option;
     * onViewClicked decides how to pay from this value.
     */
    public int payType = 1;
    /**
     * Amount due in yuan, rounded to two decimals by calculateTotal and clamped so it is never
     * negative.
     */
    public double payAmount;
    /**
     * Wanted polling state, kept apart from the handler queue so that onResume can restart polling
     * through refreshPolling after onPause cleared the queue.
     */
    private boolean polling = false;
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            queryPayStatus();
        }
    };
    /**
     * waitingPayResult is set just before AppUtils.startPay; payCallbackReceived records whether a
     * PayEvent came back, and onResume uses both to report a payment that returned without one.
     */
    private boolean payCallbackReceived = false;
    private boolean waitingPayResult = false;

    /**
     * 显示支付成功并结束页面
     */
    private void showPaySuccessAndFinish() {
        // dismissLoading also clears every pending handler message, so no poll fires after the
        // page finishes; the EventCenter with code 539 is posted before finish().
        ToastUtils.showShortToast(mContext, "支付成功！");
        dismissLoading();
        AppUtils.postEvent(new EventCenter<>(539));
        finish();
    }

    private void queryPayStatus() {
        // Reads isPay from the fetched order. With 0 it schedules another query, with 1 or 2 it
        // reports success and closes the page, and with any other value or a null body it stops
        // and shows a payment-error toast.
        ApiService.getInstance().getPrescriptionOrder(order.getId(), new ApiCallback<PrescriptionOrderBean>(mActivity) {
            @Override
            public void onHandleSuccess(PrescriptionOrderBean data) {
                if (data != null && data.getIsPay() == 0) {
                    startPolling();
                } else if (data != null && (data.getIsPay() == 1 || data.getIsPay() == 2)) {
                    showPaySuccessAndFinish();
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShortToast(mContext, "支付异常！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                // Nothing reschedules on error, so polling ends after a failed query until
                // calculateTotal or onResume starts it again.
                loadingDialog.dismiss();
            }
        });
    }

    private void refreshCouponView() {
        // A null coupon shows the "no voucher for this package" text in grey; calculateTotal then
        // recomputes the price with the new choice.
        setCouponText(selectedCoupon == null ? "该套餐无可用代金券" : selectedCoupon.getTcoupon().getName());
        calculateTotal();
    }

    private void refreshPaymentView() {
        // All four loaders call this method, and only the call that arrives after the other three
        // have stored their data gets past this check. For example, if the coupon response is
        // last, its callback fills the page. If any request fails, its field stays null and the
        // page is not filled.
        if (expressList == null || couponsMax == null || showAccountBalance == null || accountBalance == null) {
            return;
        }
        // The first express option is preselected, so its postage is used until the user picks
        // another option.
        if (!expressList.isEmpty()) {
            ll_mode.setVisibility(View.VISIBLE);
            expressPopup.setData(expressList);
            expressPopup.setSelectedPosition(0);
            selectExpress(expressList.get(0));
        } else {
            ll_mode.setVisibility(View.GONE);
        }
        // The coupon list goes into the popup only when the server supplies a default coupon. The
        // "don't use a coupon" entry has a new TcouponBean named for that choice and is appended
        // last, so the user can opt out.
        if (couponsMax.getDefaultX() != null) {
            selectedCoupon = couponsMax.getDefaultX();
            couponPopup.setSelectedId(selectedCoupon.getId());
            CouponBean useNoneCoupon = new CouponBean();
            CouponBean.TcouponBean none = new CouponBean.TcouponBean();
            none.setName("不使用优惠券");
            useNoneCoupon.setTcoupon(none);
            couponsMax.getTuserCoupons().add(useNoneCoupon);
            couponPopup.setData(couponsMax.getTuserCoupons());
        }
        if (showAccountBalance != null && showAccountBalance) {
            fl_pay_balance.setVisibility(View.VISIBLE);
            rb_pay_balance.setVisibility(View.VISIBLE);
        } else {
            fl_pay_balance.setVisibility(View.GONE);
            rb_pay_balance.setVisibility(View.GONE);
        }
        // Ends in calculateTotal, which may already request a QR payment if the QR option is
        // checked.
        refreshCouponView();
    }

    private void selectExpress(ExpressNetEntity express) {
        // Only records and displays the choice; callers must run calculateTotal afterwards so the
        // postage reaches the total.
        selectedExpress = express;
        tv_mode.setText(express.getPastName());
    }

    private void updateBalanceText(boolean enough) {
        // Builds for example "余额不足，当前余额12.50元" with the balance in red; the leading "insufficient
        // balance" part appears only when enough is false.
        String balanceText = MoneyFormatUtils.format(accountBalance);
        SpannableStringBuilder promptBuilder = new SpannableStringBuilder();
        if (!enough) {
            promptBuilder.append("余额不足，");
        }
        promptBuilder.append("当前余额");
        promptBuilder.append(AppUtils.getColorText(mContext, R.color.red, balanceText, balanceText));
        promptBuilder.append("元");
        tv_available_balance.setText(promptBuilder);
    }

    private void refreshPolling() {
        // Starting always restarts the 4-second delay, because startPolling clears the handler
        // before posting.
        if (polling) {
            startPolling();
        } else {
            stopPolling();
        }
    }

    private void setCouponText(String couponName) {
        // contains() tests whether the name is part of a placeholder text. Both placeholders and
        // an empty name therefore show grey, and every other name shows red.
        if ("该套餐无可用代金券".contains(couponName) || "不使用优惠券".contains(couponName)) {
            tv_cash_coupon.setTextColor(AppUtils.getColor(mActivity, R.color.text_color_666));
        } else {
            tv_cash_coupon.setTextColor(AppUtils.getColor(mActivity, R.color.red));
        }
        tv_cash_coupon.setText(couponName);
    }

    private void calculateTotal() {
        // Clears any pending poll first, because the amount may change and a new payment request
        // may replace the current code.
        stopPolling();
        payAmount = order.getTotalPrice();
        if (selectedCoupon != null) {
            // Example: a total of 100.00 with a 20 coupon gives 80.00, and a 120 coupon gives -20,
            // which is clamped to 0 before postage is added.
            payAmount = AppUtils.roundTo(order.getTotalPrice() - selectedCoupon.getTcoupon().getAmount(), 2);
            if (payAmount < 0) {
                payAmount = 0;
            }
        }
        // Falls back to the order's own postage when no express option is selected, for example
        // when the express list came back empty.
        double postage = order.getPostage();
        if (selectedExpress != null) {
            postage = selectedExpress.getPostage();
        }
        tv_postage.setText("￥" + postage);
        // Continuing the example: 80.00 plus 8.0 postage gives 88.00, and the clamped 0 plus 8.0
        // gives 8.00.
        payAmount = AppUtils.roundTo(payAmount + postage, 2);
        // A zero amount shows the pay-button layout without changing payType; onViewClicked then
        // sends the order through requestPaymentQr.
        if (payAmount <= 0) {
            payAmount = 0;
            switchPayLayout(false);
            tv_price.setText("￥" + payAmount);
            tv_price1.setText("￥" + payAmount);
        } else {
            // This first call is overridden below when the balance option is checked.
            switchPayLayout(true);
            tv_price.setText("￥" + payAmount);
            tv_price1.setText("￥" + payAmount);
            // Relies on accountBalance having loaded; both the refreshPaymentView gate and the
            // radio-group gate ensure it has.
            updateBalanceText(accountBalance >= payAmount);
            int checked = rg_pay.getCheckedRadioButtonId();
            if (checked == R.id.rb_pay_wx) {
                switchPayLayout(true);
                payType = 1;
                polling = true;
                refreshPolling();
                // Runs on every recalculation while the QR option is checked, so each coupon or
                // express change requests a new payment and a new code.
                requestPayment(payType);
            } else {
                switchPayLayout(false);
                payType = 5;
                polling = false;
                refreshPolling();
            }
        }
    }

    private void switchPayLayout(boolean isWx) {
        // The QR block and the pay-button block are exclusive: exactly one is visible.
        ll_qc_pay.setVisibility(isWx ? View.VISIBLE : View.GONE);
        ll_pay.setVisibility(isWx ? View.GONE : View.VISIBLE);
    }

    private void startPolling() {
        // Clearing first keeps at most one pending poll, so repeated starts do not stack queries.
        stopPolling();
        mHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    private void unlockStock() {
        // Wraps the order id in a ReqBodyUnLockStock and posts it as an EventCenter event with
        // code 651; onDestroy calls this each time the page is destroyed.
        ReqBodyUnLockStock unLockStock = new ReqBodyUnLockStock();
        unLockStock.orderId = order.getId();
        AppUtils.postEvent(new EventCenter<>(651, unLockStock));
    }

    private void initView() {
        // The QR layout is shown first to match the initial rb_pay_wx selection made below.
        switchPayLayout(true);
        ll_mode.setVisibility(View.GONE);
        loadingDialog = AppUtils.createLoadingDialog(mContext, "请稍等", "正在加载中...");
        mTvTitle.setText("订单支付");
        // The order from the intent must be non-null here, because loadOrder reads its
        // prescription order id.
        order = getIntent().getParcelableExtra("SharmacyOrderListBean");
        // Checked before the listener is attached, so this initial selection triggers no
        // recalculation.
        rg_pay.check(R.id.rb_pay_wx);

        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Before the balance has loaded, the choice is applied when the page is filled.
                if (accountBalance != null) {
                    calculateTotal();
                }
            }
        });

        // The popups must exist before the loaders return, since refreshPaymentView feeds data
        // into both of them.
        initExpressPopup();
        initCouponPopup();
        loadOrder();
    }

    private void stopPolling() {
        // removeCallbacksAndMessages(null) empties the whole handler queue, so any other work
        // posted to mHandler is dropped too.
        mHandler.removeCallbacks(pollRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void loadMemberBalance() {
        // Fetches the current user's account money at the order's shared clinic; a null body
        // counts as a zero balance so that the page can still be filled.
        ApiService.getInstance().getShareOrgAccountMoney(order.getSharedClinicId(), UserManager.getInstance().getUserInfo().getId(), new ApiCallback<ShareOrgAccountMoney>(mActivity) {
            @Override
            public void onHandleSuccess(ShareOrgAccountMoney data) {
                if (data == null) {
                    accountBalance = 0.0;
                } else {
                    accountBalance = data.getAccountMoney();
                }
                refreshPaymentView();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The coupon, config and balance requests each close the loading dialog when they
                // end, so it closes as soon as the first of them finishes.
                dismissLoadingDialog();
            }
        });
    }

    private void loadOrder() {
        // The dialog stays up through the detail request and, on success, into the follow-up
        // requests of loadPaymentData.
        showLoadingDialog();
        ApiService.getInstance().getSharmacyOrderDetail(order.getPrescriptionOrderId(), new ApiCallback<SharmacyOrderListResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean.ListBean data) {
                if (data != null) {
                    // A null body keeps the order from the intent, so the page still loads with
                    // that copy.
                    order = data;
                }
                tv_order_amount.setText("￥" + order.getTotalPrice());
                loadPaymentData();
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                // On error the follow-up requests are never sent, so the page stays unfilled.
                dismissLoadingDialog();
            }
        });
    }

    private void loadPaymentData() {
        // The four requests run at once and may finish in any order; refreshPaymentView waits for
        // all of them.
        loadExpressOptions();
        loadCoupons();
        loadAccountConfig();
        loadMemberBalance();
    }

    private void loadExpressOptions() {
        ExpressEntity expressEntity = new ExpressEntity();
        expressEntity.setOrgId(order.getSharedClinicId());
        // Sums the quantity of every detail line; for example, lines of 2 and 3 give a commodity
        // count of 5.
        int medicineTotalSale = 0;
        for (RecordMedicineInfo detail : order.getDetailList()) {
            medicineTotalSale += detail.getMedicineTotalSale();
        }
        expressEntity.setCommodityCount(medicineTotalSale);
        expressEntity.setCountryId(100000);
        expressEntity.setOrderPrice(order.getTotalPrice());
        expressEntity.setProvinceId(order.getReceiverProvince());
        expressEntity.setCountyId(order.getReceiverCounty());
        expressEntity.setCityId(order.getReceiverCity());
        // The entity is sent as a JSON string together with the receiver's region ids and the
        // order price.
        String expressJson = JSON.toJSONString(expressEntity);
        ApiService.getInstance().getExpressList(expressJson, new ApiCallback<List<ExpressNetEntity>>(mActivity) {
            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                // Only logs; expressList stays null, so refreshPaymentView never fills the page.
                Log.e("onHandleError", errorBean.toString());
            }

            @Override
            public void onHandleSuccess(List<ExpressNetEntity> data) {
                // A null body becomes an empty list, which counts as loaded and hides the
                // delivery-mode row.
                if (data == null) {
                    expressList = new ArrayList<>();
                } else {
                    expressList = data;
                }
                refreshPaymentView();
            }
        });
    }

    private void initExpressPopup() {
        // The null check means the popup and its listener are created only once.
        if (expressPopup == null) {
            expressPopup = new ExpressPopup(mContext);
            expressPopup.setOnSelectListener(new ExpressPopup.ExpressSelectListener() {
                @Override
                public void onSelect(int position, ExpressNetEntity data) {
                    // Selecting an option updates postage and recalculates, which with the QR
                    // option checked requests a new code.
                    expressPopup.dismiss();
                    selectExpress(data);
                    calculateTotal();
                }
            });
        }
    }

    private void loadAccountConfig() {
        ApiService.getInstance().getShareOrgConfig(order.getSharedClinicId(), new ApiCallback<ShareOrgConfigInfo>(mActivity) {
            @Override
            public void onHandleSuccess(ShareOrgConfigInfo data) {
                // The balance option is shown only when the flag equals 1; a null body hides it.
                if (data == null) {
                    showAccountBalance = false;
                } else {
                    showAccountBalance = data.getIsShowAccountMoney() == 1;
                }
                refreshPaymentView();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    private void loadCoupons() {
        // Asks for the best coupons for the order total at the shared clinic; a null body becomes
        // an empty CouponsMaxBean with no default coupon.
        ApiService.getInstance().getMaxCoupons(order.getSharedClinicId(), 3, order.getTotalPrice(),
                new ApiCallback<CouponsMaxBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(CouponsMaxBean data) {
                        if (data == null) {
                            couponsMax = new CouponsMaxBean();
                        } else {
                            couponsMax = data;
                        }
                        refreshPaymentView();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The extra key must match the one initView reads back.
     */
    public static void start(Activity activity, SharmacyOrderListResultBean.ListBean order) {
        Intent intent = new Intent(activity, QC2PayAcitivity.class);
        intent.putExtra("SharmacyOrderListBean", order);
        activity.startActivity(intent);
    }

    private void dismissLoading() {
        // Also empties the handler queue, which stops polling.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    public void showCouponPopup() {
        // Opens the list only when it has entries; otherwise it shows a "no voucher available"
        // message.
        if (!couponPopup.getData().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            DialogHelper.showMessage(mContext, "暂无可用代金券！");
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }


    @Override
    public void onDestroy() {
        // Recycles the QR bitmap before the page goes away.
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        // Runs on every destroy, including after a successful payment.
        unlockStock();
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.endPageTracking(mContext, "QC2PayAcitivity");
        // The polling flag is kept, so onResume restarts the same polling state.
        stopPolling();
    }

    @Override
    public int getView() {
        return R.layout.activity_qc_to_pay;
    }

    @Subscribe(priority = 10, threadMode = ThreadMode.POSTING)
    public void onPayEvent(PayEvent event) {
        payCallbackReceived = true;
        // Results that arrive while no payment is pending are marked as received but otherwise
        // ignored.
        if (waitingPayResult) {
            waitingPayResult = false;
            if (event.isSuccess()) {
                ToastUtils.showShortToast(mActivity, "支付成功！");
                showPaySuccessAndFinish();
            } else {
                ToastUtils.showShortToast(mActivity, R.string.pay_failed);
            }
        }
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.startPageTracking(mContext, "QC2PayAcitivity");
        // Restores the polling cleared in onPause.
        refreshPolling();
        // Coming back from the payment hand-off with no PayEvent received counts as a failed
        // payment.
        if (!payCallbackReceived && waitingPayResult) {
            ToastUtils.showShortToast(mActivity, R.string.pay_failed);
        }
    }

    @OnClick({R.id.tv_cash_coupon, R.id.tv_mode, R.id.tv_save, R.id.tv_pay_save,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_save:
                // A zero amount still goes through the server as a payment request, via
                // requestPaymentQr.
                if (payAmount == 0) {
                    requestPaymentQr();
                    return;
                } else if (payType == 5) {
                    // The balance check happens on the client before the request is sent; if the
                    // balance is short, the request is not sent and a toast asks the user to top
                    // up.
                    if (accountBalance < payAmount) {
                        ToastUtils.showShortToast(mContext, "余额不足！请去充值或者微信扫码！");
                        return;
                    }
                    requestPayment(payType);
                } else if (payType == 10) {
                    requestPayment(payType);
                }
                break;
            case R.id.tv_save:
                // Each code is saved only once; later taps just repeat the success toast until a
                // new code is made. If saving fails, qrSaved stays false and the next tap tries again.
                if (!qrSaved && qrCodeBitmap != null) {
                    if (ImageSaveUtils.saveImage(mContext, qrCodeBitmap, "pay_code" + System.currentTimeMillis()) != null) {
                        qrSaved = true;
                        ToastUtils.showShortToast(mContext, "收款码保存成功！请去微信扫码！");
                    }
                } else {
                    if (qrSaved) {
                        ToastUtils.showShortToast(mContext, "收款码保存成功！请去微信扫码！");
                    }
                }
                if (qrCodeBitmap == null) {
                    ToastUtils.showShortToast(mContext, "收款码未生成！");
                }
                break;
            case R.id.tv_cash_coupon:
                showCouponPopup();
                break;
            case R.id.tv_mode:
                expressPopup.showPopupWindow();
                break;
        }
    }

    public void requestPaymentQr() {
        // Called only when payAmount is 0; onEndNetwork closes the dialog whatever the result.
        loadingDialog.show();
        ReqBodyReceivables receivables = new ReqBodyReceivables();
        // Receiver details are sent only when the order has a non-zero shared clinic id, as in requestPayment.
        if (order.getSharedClinicId() != 0) {
            receivables.receiver = order.getReceiver();
            receivables.receiverPhone = order.getReceiverPhone();
            receivables.receiverAddress = order.getReceiverAddress();
            receivables.receiverProvince = order.getReceiverProvince();
            receivables.receiverCounty = order.getReceiverCounty();
            receivables.receiverCity = order.getReceiverCity();
        }
        // A null coupon id is sent when no coupon is selected or the selected coupon's id is 0.
        Long couponBeanId = selectedCoupon != null && selectedCoupon.getId() != 0 ? selectedCoupon.getId() : null;
        ApiService.getInstance().payOrder(order.getId(), null, order.getDerateMoney(), "5", 1, couponBeanId,
                receivables, new ApiCallback<PaymentOrderResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(PaymentOrderResultBean data) {
                        // Code 2 means paid and closes the page. Code 4 builds a 400x400 QR code
                        // with the app logo from pay_url and starts polling. Code 0 shows a
                        // load-failure toast.
                        if (data != null && data.getCode() == 1) {
                            // code 1 needs no further handling
                        } else if (data != null && data.getCode() == 2) {
                            showPaySuccessAndFinish();
                        } else if (data != null && data.getCode() == 4) {
                            String codeUrl = data.getPay_url();
                            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_log);
                            qrCodeBitmap = QrCodeEncoder.createQrCode(codeUrl, 400, 400, logo);
                            qrSaved = false;
                            iv_qc_code.setImageBitmap(qrCodeBitmap);
                            startPolling();
                        } else if (data != null && data.getCode() == 0) {
                            ToastUtils.showShortToast(mContext, "加载二维码失败！请返回重试！");
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onHandleError(BaseErrorBean errorBean) {
                        super.onHandleError(errorBean);
                    }


                });
    }

    public void initCouponPopup() {
        // Choosing an entry updates the coupon and recalculates; with the QR option checked, this
        // requests a fresh code.
        couponPopup = new CouponPopup(mActivity);
        couponPopup.setOnSelectListener(new CouponPopup.CouponSelectListener() {
            @Override
            public void onSelect(int position, CouponBean data) {
                selectedCoupon = data;
                refreshCouponView();
            }
        });
    }

    /**
     * The parameter shadows the payType field, so the value sent is the caller's; orderType 5 and
     * paymentMchformType 1 are fixed.
     */
    public void requestPayment(int payType) {
        loadingDialog.show();
        ReqBodyPayQC bodyPayQC = new ReqBodyPayQC();
        bodyPayQC.orderId = order.getId();
        bodyPayQC.derateMoney = order.getDerateMoney();
        bodyPayQC.orderType = 5;
        bodyPayQC.payType = payType;
        bodyPayQC.paymentMchformType = 1;
        int medicineTotalSale = 0;
        for (RecordMedicineInfo detail : order.getDetailList()) {
            medicineTotalSale += detail.getMedicineTotalSale();
        }
        bodyPayQC.commodityCount = medicineTotalSale;
        // Region and supplier ids are filled only for orders with a non-zero shared clinic id.
        if (order.getSharedClinicId() != 0) {
            bodyPayQC.suppilerOrgId = order.getSharedClinicId();
            bodyPayQC.receiveProvinceId = order.getReceiverProvince();
            bodyPayQC.receiveCountyId = order.getReceiverCounty();
            bodyPayQC.receiveCityId = order.getReceiverCity();
        }
        // Without a selected express option, no express type or postage is sent.
        if (selectedExpress != null) {
            bodyPayQC.expressType = selectedExpress.getExpressType();
            bodyPayQC.postage = selectedExpress.getPostage();
        }
        bodyPayQC.userCouponId = selectedCoupon != null && selectedCoupon.getId() != 0 ? selectedCoupon.getId() : null;
        ApiService.getInstance().payQcOrder(bodyPayQC, new ApiCallback<PaymentOrderResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(PaymentOrderResultBean result) {
                // The codes are handled the same way as in requestPaymentQr, apart from the
                // payType 10 hand-off below.
                if (result != null && result.getCode() == 1) {
                    // code 1 needs no further handling
                } else if (result != null && result.getCode() == 2) {
                    showPaySuccessAndFinish();
                } else if (result != null && result.getCode() == 4) {
                    // For payType 10 with a non-empty data string, the flags are set before
                    // AppUtils.startPay, so onPayEvent and onResume can tell whether a result came
                    // back; no QR code is built in this case.
                    if (payType == 10 && !TextUtils.isEmpty(result.getData())) {
                        payCallbackReceived = false;
                        waitingPayResult = true;
                        PayInfo payInfo = JsonUtils.fromJson(result.getData(), PayInfo.class);
                        AppUtils.startPay(payInfo, new EmptyCallback() {
                        });
                        return;
                    }
                    String codeUrl = result.getPay_url();
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_log);
                    qrCodeBitmap = QrCodeEncoder.createQrCode(codeUrl, 400, 400, logo);
                    qrSaved = false;
                    iv_qc_code.setImageBitmap(qrCodeBitmap);
                    startPolling();
                } else if (result != null && result.getCode() == 0) {
                    ToastUtils.showShortToast(mContext, "加载二维码失败！请返回重试！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
            }
        });
    }
}
