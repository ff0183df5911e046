/*
 * Runs Robolectric tests of the order payment screen QC2PayAcitivity against a new StubServer per
 * test, built from seed.json plus edits made by that test. Some tests also call the backend
 * directly to check how it computes the charge and which body fields it accepts. serve writes the
 * edited seed to a temp file, starts the server, logs in, saves the tokens and sets user id 1.
 * open launches the page through start() and waits for the price and, when something is owed, the
 * QR bitmap. tearDown destroys the page, unregisters, stops the server and restores the base URL.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import api.ApiService;
import app.config.AppConfig;
import app.util.AppUtils;
import callback.ApiCallback;
import event.PayEvent;
import server.StubServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.PriceDetailPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 订单支付页的各项功能：经由真实的 ApiService 与替身后端（订单 401：货款 86，运费 8，共享药房 3） */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QC2PayAcitivityTest {
    /**
     * Starts as 0 for the first start() and afterwards holds the port that start() returned; each
     * later server is started on that port, so the base URL stays unchanged between tests.
     */
    private static int port;
    private StubServer server;
    private Activity host;
    /**
     * controller and page are set by open() and read by tearDown to destroy the page.
     */
    private ActivityController<QC2PayAcitivity> controller;
    private QC2PayAcitivity page;
    /**
     * Holds both EventCenter and PayEvent objects in the order they arrive.
     */
    private final List<Object> events = new ArrayList<>();
    /** 别的测试用的后端地址，结束时放回 */
    private String previousUrl;

    @Subscribe
    public void onEvent(EventCenter event) {
        events.add(event);
    }

    /** 优先级低于支付页：支付页取消投递后收不到 */
    @Subscribe
    public void onPay(PayEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Saved before anything here changes it, so tearDown can restore it.
        previousUrl = AppConfig.currentBaseUrl;
        // 启动页已走过（否则 BaseActivity 转回启动页）
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // 页面留在 EventBus 上会截走下一个测试的 PayEvent
        if (page != null && !page.isDestroyed()) {
            // Skipped when the page is already destroyed, because some tests destroy it themselves
            // before serving again.
            controller.destroy();
        }
        EventBus.getDefault().unregister(this);
        if (server != null) {
            server.stop();
        }
        AppConfig.currentBaseUrl = previousUrl;
    }

    /** 以 seed.json 加上改动起替身后端，登录王医生（id 1） */
    private void serve(Consumer<JSONObject> change) throws Exception {
        // amountRules serves several times in one test, so the earlier server is stopped first.
        if (server != null) {
            server.stop();
        }
        // The seed is read fresh on every call, so edits from an earlier serve do not carry into
        // the next one.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        change.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = new StubServer(file);
        // Reusing the port returned by the first start keeps the address the same for every
        // server.
        port = server.start(port);
        AppConfig.currentBaseUrl = server.baseUrl();
        UserTokenBean[] token = new UserTokenBean[1];
        // The login callback only fills the array; until then spins the looper and fails the test
        // if no token arrives in time.
        ApiService.getInstance().login("13800000001", "owner123", new ApiCallback<UserTokenBean>(host) {
            @Override
            public void onHandleSuccess(UserTokenBean data) {
                token[0] = data;
            }
        });
        until(() -> token[0] != null);
        AppUtils.saveTokens(host, token[0].getAccess_token(), token[0].getRefresh_token());
        ApiService.getInstance().updateToken(host);
        // SupportNonPublicField lets fastjson set the id even where the field is not public.
        user.UserManager.getInstance().setUserInfo(JSON.parseObject("{\"id\":1}", UserInfo.class, Feature.SupportNonPublicField));
    }

    private void serve() throws Exception {
        serve(seed -> {
        });
    }

    /**
     * Entry 0 of the seed's orders array, which the tests treat as order 401.
     */
    private static JSONObject order(JSONObject seed) {
        return seed.getJSONArray("orders").getJSONObject(0);
    }

    /**
     * Runs at most 500 rounds of looper idle plus a 10 ms sleep, then asserts the condition, so a
     * timeout fails the test.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** 经 start() 打开，等四项数据都到、页面填好；微信方式时还等付款码 */
    private QC2PayAcitivity open() throws InterruptedException {
        // start() is given the host, so the intent it launches is taken from the host's shadow and
        // replayed into a controller.
        SharmacyOrderListResultBean.ListBean order = JSON.parseObject("{\"id\":\"401\",\"prescriptionOrderId\":\"P401\"}",
                SharmacyOrderListResultBean.ListBean.class, Feature.SupportNonPublicField);
        QC2PayAcitivity.start(host, order);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(QC2PayAcitivity.class, intent).setup();
        page = controller.get();
        // When payAmount is 0 no code is made, so the page counts as ready once the price text is
        // set.
        until(() -> page.tv_price.getText().length() > 0 && (page.payAmount == 0 || page.qrCodeBitmap != null));
        return page;
    }

    /** ButterKnife 的点击防抖要等主线程再跑一轮才放开 */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper clock by 4000 ms so delayed polling tasks fire, sleeps 300 ms for
     * the network reply, then idles to deliver it.
     */
    private void poll() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies the bitmap's ARGB pixels into a luminance source and decodes them with ZXing; decode
     * throws when it finds no readable code.
     */
    private static String qrText(QC2PayAcitivity page) throws Exception {
        int w = page.qrCodeBitmap.getWidth(), h = page.qrCodeBitmap.getHeight();
        int[] pixels = new int[w * h];
        page.qrCodeBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** 弹出的列表中点第 index 行 */
    private static void clickPopupRow(int index) {
        // Takes the most recently shown popup window. The list is laid out by hand (1080 wide, up
        // to 1920 high) so rows exist, and getChildAt returns null when index is past the laid-out
        // rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(index).performClick();
    }

    @Test
    public void opensWithTitleAndWeChatChecked() throws Exception {
        serve();
        open();
        assertEquals("订单支付", page.mTvTitle.getText().toString());
        assertEquals(R.id.rb_pay_wx, page.rg_pay.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, page.ll_qc_pay.getVisibility());
    }

    @Test
    public void loadsOrderExpressCouponsAndBalance() throws Exception {
        serve();
        open();
        // The goods amount comes straight from the order's totalPrice of 86.
        assertEquals("￥86.0", page.tv_order_amount.getText().toString());
        assertEquals(View.VISIBLE, page.ll_mode.getVisibility());
        assertEquals("顺丰速运", page.tv_mode.getText().toString());
        assertEquals("共享药房满50减10", page.tv_cash_coupon.getText().toString());
        assertEquals(page.getResources().getColor(R.color.red), page.tv_cash_coupon.getCurrentTextColor());
        assertEquals(View.VISIBLE, page.rb_pay_balance.getVisibility());
        assertEquals(120.0, page.accountBalance, 0.001);
    }

    @Test
    public void amountRules() throws Exception {
        // 券 10 抵货款，运费取第一种快递的 12：86 - 10 + 12；余额 120 足够
        serve();
        open();
        assertEquals("￥12.0", page.tv_postage.getText().toString());
        assertEquals("￥88.0", page.tv_price.getText().toString());
        assertEquals("当前余额120元", page.tv_available_balance.getText().toString());
        // Destroyed before serving again so this page leaves EventBus and stops using the old
        // server.
        controller.destroy();

        // 余额 50 不够 88
        serve(seed -> seed.getJSONArray("accounts").getJSONObject(0).put("accountMoney", 50.0));
        open();
        assertEquals("余额不足，当前余额50元", page.tv_available_balance.getText().toString());
        controller.destroy();

        // 券 20 大于货款 15，只抵到 0；无快递时运费取订单的 8
        serve(seed -> {
            order(seed).put("totalPrice", 15.0);
            seed.getJSONArray("coupons").getJSONObject(1).getJSONObject("tcoupon").put("amount", 20.0);
            seed.remove("expresses");
        });
        open();
        // With no express data the mode row is hidden and the fee falls back to the order's own
        // postage.
        assertEquals(View.GONE, page.ll_mode.getVisibility());
        assertEquals("￥8.0", page.tv_postage.getText().toString());
        assertEquals("￥8.0", page.tv_price.getText().toString());
        controller.destroy();

        // 再免运费：应付 0，不出付款码，显示支付按钮
        serve(seed -> {
            order(seed).put("totalPrice", 15.0);
            order(seed).put("postage", 0.0);
            seed.getJSONArray("coupons").getJSONObject(1).getJSONObject("tcoupon").put("amount", 20.0);
            seed.remove("expresses");
        });
        open();
        assertEquals("￥0.0", page.tv_price1.getText().toString());
        assertEquals(View.VISIBLE, page.ll_pay.getVisibility());
        assertEquals(View.GONE, page.ll_qc_pay.getVisibility());
        // With nothing owed, the pay button replaces the code area and no bitmap is made.
        assertNull(page.qrCodeBitmap);
    }

    @Test
    public void switchingToBalanceShowsPayButtonAndBackMakesNewCode() throws Exception {
        serve();
        open();
        // Checking the button sets payType to 5 and switches the page to the pay button.
        page.rb_pay_balance.setChecked(true);
        assertEquals(5, page.payType);
        assertEquals(View.VISIBLE, page.ll_pay.getVisibility());
        assertEquals(View.GONE, page.ll_qc_pay.getVisibility());
        // Cleared so the wait below can only pass once switching back to WeChat produces a new
        // bitmap.
        page.qrCodeBitmap = null;
        page.findViewById(R.id.rb_pay_wx).performClick();
        until(() -> page.qrCodeBitmap != null);
        assertEquals(1, page.payType);
        assertEquals(View.VISIBLE, page.ll_qc_pay.getVisibility());
    }

    @Test
    public void choosingExpressChangesPostage() throws Exception {
        serve();
        open();
        click(page.tv_mode);
        // Row 1 is the second express; with its fee of 8 the total is 86 - 10 + 8 = 84.
        clickPopupRow(1);
        assertEquals("中通快递", page.tv_mode.getText().toString());
        assertEquals("￥8.0", page.tv_postage.getText().toString());
        assertEquals("￥84.0", page.tv_price.getText().toString());
        // The new code arrives asynchronously; its fee field is the amount in hundredths, so 84
        // reads as 8400, just as 88 reads as 8800.
        until(() -> qrTextQuietly().endsWith("fee=8400"));
    }

    private String qrTextQuietly() {
        try {
            return qrText(page);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void choosingNoCouponRaisesAmountAndNoCouponsShowsMessage() throws Exception {
        serve();
        open();
        click(page.tv_cash_coupon);
        // Row 2 means no coupon, so the 10 off is dropped: 86 + 12 = 98, which the code shows as
        // 9800.
        clickPopupRow(2);
        assertEquals("不使用优惠券", page.tv_cash_coupon.getText().toString());
        assertEquals(page.getResources().getColor(R.color.text_color_666), page.tv_cash_coupon.getCurrentTextColor());
        assertEquals("￥98.0", page.tv_price.getText().toString());
        until(() -> qrTextQuietly().endsWith("fee=9800"));
        controller.destroy();

        // With no coupons in the seed the label changes, and tapping it opens a dialog instead of
        // a list.
        serve(seed -> seed.remove("coupons"));
        open();
        assertEquals("该套餐无可用代金券", page.tv_cash_coupon.getText().toString());
        click(page.tv_cash_coupon);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("暂无可用代金券！", dialog.getContentView().getText().toString());
    }

    @Test
    public void payButtonRefusesWhenBalanceIsShort() throws Exception {
        serve(seed -> seed.getJSONArray("accounts").getJSONObject(0).put("accountMoney", 50.0));
        open();
        page.rb_pay_balance.setChecked(true);
        click(page.findViewById(R.id.tv_pay_save));
        // The page checks the balance itself and refuses with a toast before any request is sent.
        assertEquals("余额不足！请去充值或者微信扫码！", ShadowToast.getTextOfLatestToast());
        // 绕过页面的检查，后端同样拒绝
        page.requestPayment(5);
        // Calling requestPayment directly sends the request, and the backend answers with its own
        // shortage message while the page stays open.
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    /** 请求体报的减免和运费不算数：后端按自己的订单、券和快递收（86 + 顺丰 12） */
    @Test
    public void bodyClaimingDerateAndNoPostageIsChargedTheRealAmount() throws Exception {
        serve();
        ReqBodyPayQC body = new ReqBodyPayQC();
        body.orderId = "401";
        body.payType = 1;
        // derateMoney 98 and postage 0 are claimed here, yet the returned URL still carries 9800,
        // so the backend ignores both.
        body.derateMoney = 98;
        body.expressType = 1;
        body.postage = 0.0;
        PaymentOrderResultBean[] got = new PaymentOrderResultBean[1];
        ApiService.getInstance().payQcOrder(body, new ApiCallback<PaymentOrderResultBean>(host) {
            @Override
            public void onHandleSuccess(PaymentOrderResultBean data) {
                got[0] = data;
            }
        });
        until(() -> got[0] != null);
        assertEquals("weixin://wxpay/bizpayurl?pr=401&fee=9800", got[0].getPay_url());
    }

    /** 处方订单支付只收请求体里的收货信息，isPay 不收 */
    @Test
    public void prescriptionOrderPaymentTakesReceiverButNotIsPayFromTheBody() throws Exception {
        serve();
        // A raw OkHttp call allows an arbitrary JSON body that ApiService would not build;
        // execute() is synchronous, and closing releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/order/t_prescription_order_api/payment?orderId=401&payType=1")
                .header("access_token", AppUtils.getAccessToken(host))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"isPay\":1,\"receiver\":\"李四\"}")).build()).execute().close();
        SharmacyOrderListResultBean.ListBean[] got = new SharmacyOrderListResultBean.ListBean[1];
        ApiService.getInstance().getSharmacyOrderDetail("P401", new ApiCallback<SharmacyOrderListResultBean.ListBean>(host) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean.ListBean data) {
                got[0] = data;
            }
        });
        until(() -> got[0] != null);
        assertEquals("李四", got[0].getReceiver());
        // Reading the order back by P401 shows the receiver was stored while isPay stayed 0.
        assertEquals(0, got[0].getIsPay());
    }

    @Test
    public void zeroAmountPaysWithoutCode() throws Exception {
        // Same seed edits as the last case in amountRules, so the amount owed is 0 and the pay
        // button is shown.
        serve(seed -> {
            order(seed).put("totalPrice", 15.0);
            order(seed).put("postage", 0.0);
            seed.getJSONArray("coupons").getJSONObject(1).getJSONObject("tcoupon").put("amount", 20.0);
            seed.remove("expresses");
        });
        open();
        click(page.findViewById(R.id.tv_pay_save));
        // With nothing owed, pressing pay completes without a code; the page finishes and shows
        // the success toast.
        until(page::isFinishing);
        assertTrue(ShadowToast.showedToast("支付成功！"));
    }

    @Test
    public void weChatCodeCarriesTheAmount() throws Exception {
        serve();
        open();
        assertEquals("weixin://wxpay/bizpayurl?pr=401&fee=8800", qrText(page));
        // The image view must hold a real image, not a plain colour placeholder.
        assertTrue(page.iv_qc_code.getDrawable() != null && !(page.iv_qc_code.getDrawable() instanceof ColorDrawable));
    }

    @Test
    public void savingTheCodePutsItInTheGallery() throws Exception {
        serve();
        open();
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Pinning insert ids makes the gallery entry URIs predictable, so streams registered for
        // /1 and /2 capture what each save writes.
        shadowOf(page.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(page.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        click(page.findViewById(R.id.tv_save));
        assertEquals("收款码保存成功！请去微信扫码！", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.size() > 0);
        // 换快递后出了新码：再点保存，新码也进相册
        ByteArrayOutputStream again = new ByteArrayOutputStream();
        shadowOf(page.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), again);
        click(page.tv_mode);
        clickPopupRow(1);
        // The second save must happen after the new code exists, or it would write the old one.
        until(() -> qrTextQuietly().endsWith("fee=8400"));
        click(page.findViewById(R.id.tv_save));
        assertTrue(again.size() > 0);
    }

    /** 订单已到、余额还没到时改选余额支付：不崩，数据齐了按所选方式显示 */
    @Test
    public void choosingBalanceBeforeItHasLoaded() throws Exception {
        serve();
        SharmacyOrderListResultBean.ListBean order = JSON.parseObject("{\"id\":\"401\",\"prescriptionOrderId\":\"P401\"}",
                SharmacyOrderListResultBean.ListBean.class, Feature.SupportNonPublicField);
        QC2PayAcitivity.start(host, order);
        // 后端在页面打开时先不答；之后一次跑一个主线程任务，停在订单到了的那一刻
        synchronized (server) {
            controller = Robolectric.buildActivity(QC2PayAcitivity.class, shadowOf(host).getNextStartedActivity()).setup();
        }
        page = controller.get();
        // Runs one main-looper task at a time, sleeping when idle so the network can answer, and
        // stops as soon as the order amount shows, before the balance is delivered.
        for (int i = 0; i < 500 && page.tv_order_amount.getText().length() == 0; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // accountBalance is a nullable field, and null confirms the balance has not arrived yet.
        assertNull(page.accountBalance);
        page.rb_pay_balance.performClick();
        until(() -> page.tv_price1.getText().length() > 0);
        assertEquals(5, page.payType);
        assertEquals(View.VISIBLE, page.ll_pay.getVisibility());
        // Once everything loads, the balance choice is kept and the full 88 shows on the pay
        // button.
        assertEquals("￥88.0", page.tv_price1.getText().toString());
    }

    @Test
    public void pollingWaitsForPaymentThenCloses() throws Exception {
        serve();
        open();
        poll();
        // The order is still unpaid, so a polling round must not close the page.
        assertFalse(page.isFinishing());
        // 计费替身：只有测试代码能让订单到账
        server.markPaid("401");
        until(() -> {
            try {
                poll();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return page.isFinishing();
        });
        assertTrue(ShadowToast.showedToast("支付成功！"));
        // Closing also posts EventCenter code 539, which the test subscriber records.
        assertTrue(events.stream().anyMatch(e -> e instanceof EventCenter && ((EventCenter) e).getEventCode() == 539));
    }

    @Test
    public void inAppPayAnswersUnpaidAndStopsTheEvent() throws Exception {
        serve();
        open();
        // Type 10 is the in-app payment path; the backend reports it unpaid, and the page shows
        // the pay_failed text.
        page.requestPayment(10);
        until(() -> page.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // No PayEvent reaches the test subscriber, which runs at lower priority than the page.
        assertTrue(events.stream().noneMatch(e -> e instanceof PayEvent));
    }

    @Test
    public void leavingUnlocksStockAndPausingStopsPolling() throws Exception {
        serve();
        open();
        // The order is marked paid after pausing, so a page that still polled would finish here.
        controller.pause();
        server.markPaid("401");
        poll();
        assertFalse(page.isFinishing());
        controller.stop().destroy();
        // Destroying the page clears the bitmap and posts EventCenter 651 carrying a
        // ReqBodyUnLockStock for order 401; findFirst().get() throws if that event never came.
        assertNull(page.qrCodeBitmap);
        EventCenter unlock = (EventCenter) events.stream().filter(e -> e instanceof EventCenter
                && ((EventCenter) e).getEventCode() == 651).findFirst().get();
        assertEquals("401", ((ReqBodyUnLockStock) unlock.getData()).orderId);
    }
}
