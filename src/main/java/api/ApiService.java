/*
 * Wraps the Retrofit interface ApiService2 in one process-wide object that pages call with plain
 * arguments and an ApiCallback. Each method turns its arguments into query values or a JSON body
 * and hands the resulting Observable to call(). call() runs the request on the io scheduler and
 * delivers the reply to the callback on the main thread. One OkHttp interceptor stamps every
 * request with the access_token header, read fresh from saved preferences, and remembers the last
 * token it sent so logout can still name it. getInstance builds a new object, with a new client,
 * whenever AppConfig.currentBaseUrl no longer matches the URL the cached object was built with.
 */
package api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.igexin.sdk.PushManager;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.message.bean.ReqBodyPushCid;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateUser;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetUserOrgList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyTakeInventory;
import com.lanvilix.zhenlian.module.patients.bean.UpDateBean;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.DomainBean;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDomainentity;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.PushInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.util.AppUtils;
import callback.ApiCallback;
import callback.EmptyCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 业务接口：对 ApiService2 的封装，页面只通过这里发请求
 */
public class ApiService {
    /**
     * Content type of every request body built by body(); all JSON bodies go out as UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /** 请求体按字段序列化，私有字段也带上 */
    private static final SerializeConfig BODY_CONFIG = new SerializeConfig(true);
    /** 列表每页条数 */
    private static final int PAGE_SIZE = 20;

    /**
     * Cached singleton. It is replaced, not changed, when the base URL changes, so a reference
     * kept from before keeps talking to the old server.
     */
    private static ApiService instance;

    /**
     * Retrofit proxy created once per instance in the constructor; every endpoint method below
     * goes through it.
     */
    private final ApiService2 api;
    /** 服务器地址: 切换环境后下次取实例时按新地址重建 */
    private final String baseUrl = AppConfig.currentBaseUrl;
    /**
     * Source of the saved token. It starts as the application object and is swapped by
     * updateToken. The interceptor reads this field on every request, so a swap takes effect from
     * the next request on.
     */
    private Context context;
    /** 最近一次随请求发出的令牌，退出登录时令牌已被清掉，仍要用它通知服务器 */
    private volatile String sentToken = "";

    /**
     * Synchronized so two threads calling at the same time after an environment switch cannot each
     * build an instance. Example: currentBaseUrl changes from A to B; the cached instance still
     * holds A, so a new instance for B is built and returned, and later calls get that same object
     * back.
     */
    public static synchronized ApiService getInstance() {
        if (instance == null || !instance.baseUrl.equals(AppConfig.currentBaseUrl)) {
            instance = new ApiService();
        }
        return instance;
    }

    private ApiService() {
        context = SampleApplication.getIntance();
        // The interceptor runs on the thread executing each request. It adds access_token only
        // when a non-empty token is saved. With no token, or a null context, the request goes out
        // unchanged and sentToken keeps its previous value.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            String token = context == null ? "" : AppUtils.getAccessToken(context);
            if (token != null && !token.isEmpty()) {
                // Written on the OkHttp thread; the field is volatile so logout, running on
                // another thread, reads the latest value.
                sentToken = token;
                builder.header("access_token", token);
            }
            return chain.proceed(builder.build());
        }).build();
        // 数据类只有私有字段和 getter，按字段反序列化
        FastJsonConfig json = new FastJsonConfig();
        json.setFeatures(Feature.SupportNonPublicField);
        // The base URL is fixed here from the field, so this proxy never follows a later URL
        // change; only a new instance from getInstance does.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create(json))
                .build()
                .create(ApiService2.class);
    }

    /**
     * Common tail for every endpoint. Work starts on Schedulers.io(), emissions move to the
     * Android main thread, and the callback subscribes as the Observer, which starts the request
     * at once. Nothing is returned, so the result reaches the caller only through the callback.
     */
    private static <T> void call(Observable<BaseEntity<T>> observable, ApiCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * A String is taken as ready-made JSON text and sent unchanged, so body("{}") sends exactly
     * {}. Any other object, including a Map or a list, is serialized by fastjson with BODY_CONFIG;
     * a Map holding purchaseClinicId 5 becomes {"purchaseClinicId":5}.
     */
    private static RequestBody body(Object obj) {
        String json = obj instanceof String ? (String) obj : JSON.toJSONString(obj, BODY_CONFIG);
        return RequestBody.create(JSON_TYPE, json);
    }

    /**
     * For endpoints that need a JSON body but take all their input from other arguments. It goes
     * through the String branch of body() and sends {}.
     */
    private static RequestBody emptyBody() {
        return body("{}");
    }

    /** 令牌保存后调用：之后的请求从这个上下文读取已保存的令牌 */
    public void updateToken(Context context) {
        // Stores the application context rather than the argument, so this long-lived object does
        // not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /** 通知服务器注销当前令牌，不关心结果 */
    public void logout(Context context) {
        // updateToken runs first so the context is set. The logout request is fire-and-forget with
        // an EmptyCallback, and with no observeOn its callback work stays on the io thread.
        // sentToken is read when the request is built and cleared right after subscribing.
        updateToken(context);
        api.logout(sentToken).subscribeOn(Schedulers.io()).subscribe(new EmptyCallback<>());
        sentToken = "";
    }

    /** 令牌保存后，以登录账号为别名绑定推送 */
    public void bindPushAlias(Context context) {
        updateToken(context);
        // The alias is the login name saved by AppUtils.saveCredentials, or an empty string if
        // none was saved, so credentials must be stored before this call.
        PushManager.getInstance().bindAlias(context, AppUtils.getSavedAccount(context));
    }

    // ---------------- 登录、注册 ----------------

    public void login(String appId, String username, String password, String openid, String unionid,
                      String extData, String type, ApiCallback<UserTokenBean> callback) {
        call(api.login(appId, username, password, openid, unionid, extData, type), callback);
    }

    public void login(String username, String password, ApiCallback<UserTokenBean> callback) {
        // Plain account-and-password login: app id, openid, unionid, extData and type are all
        // passed as null.
        login(null, username, password, null, null, null, null, callback);
    }

    /** 令牌有效时返回 "true" */
    public void checkAccessToken(String accessToken, ApiCallback<String> callback) {
        // Maps the autoLogin reply into a new BaseEntity. Code and message are copied so the
        // callback handles it like any other reply, and data becomes "true" or "false" from
        // isSuccess(); the server's own data is dropped. The second argument is always null.
        call(api.autoLogin(accessToken, null).map(entity -> {
            BaseEntity<String> result = new BaseEntity<>();
            result.setCode(entity.getCode());
            result.setMessage(entity.getMessage());
            result.setData(String.valueOf(entity.isSuccess()));
            return result;
        }), callback);
    }

    public void sendSmsCode(String phone, ApiCallback<String> callback) {
        call(api.sendRegisterClinicCaptcha(phone), callback);
    }

    public void sendSmsCodeBound(String phone, ApiCallback<String> callback) {
        call(api.bindingWeChatSend(phone), callback);
    }

    public void verifySmsCode(String phone, String code, ApiCallback<String> callback) {
        call(api.verifyClickCaptcha(phone, code), callback);
    }

    public void verifyWechatSms(String appId, String phone, String code, String openid, String unionid,
                                String extData, ApiCallback<String> callback) {
        call(api.verifyWeChatBinding(appId, phone, code, openid, unionid, extData), callback);
    }

    public void register(String phone, String userName, String password, String openid, String unionid,
                         String extData, ApiCallback<String> callback) {
        call(api.registerClinic(phone, userName, password, openid, unionid, extData), callback);
    }

    public void confirmPerfect(String phone, ApiCallback<String> callback) {
        call(api.confirmPersonalAccounts(phone), callback);
    }

    // ---------------- 用户与机构 ----------------

    public void getUserInfo(ApiCallback<UserInfo> callback) {
        call(api.getUserInfo(), callback);
    }

    public void updateUser(BodyParameterUpdateUser param, ApiCallback<String> callback) {
        call(api.updateSelective(body(param)), callback);
    }

    public void getUserOrgList(ReqBodyGetUserOrgList param, ApiCallback<List<OrgInfo>> callback) {
        call(api.getUserOrgList(body(param)), callback);
    }

    public void bindOrganization(long orgId, ApiCallback<String> callback) {
        call(api.changeUserOrg(orgId), callback);
    }

    public void getCurrentOrg(ApiCallback<OrgInfo> callback) {
        call(api.getCurrentOrg(), callback);
    }

    public void getOrgInfo(ApiCallback<OrgInfo> callback) {
        // Sends the same request as getCurrentOrg under another name.
        getCurrentOrg(callback);
    }

    public void getOrgByAccount(String phone, ApiCallback<OrgResultBean> callback) {
        call(api.loadOrgResultByPhone(phone), callback);
    }

    public void getOrgByPhone(String phone, ApiCallback<OrgResultBean> callback) {
        call(api.getCurrentOrgByPhone(phone), callback);
    }

    public void getOrgVersion(int version, ApiCallback<OrgVersionResultBean> callback) {
        call(api.loadOrgVersionByVersion(version), callback);
    }

    public void getOrgAuth(long orgId, ApiCallback<OrgAuthBean> callback) {
        call(api.loadOrgAuth(orgId), callback);
    }

    public void getOemConfig(ApiCallback<OemConfigBean> callback) {
        call(api.loadOemConfig(), callback);
    }

    /** 协议正文：id 1 用户协议，11 隐私政策 */
    public void loadAgreementById(int id, ApiCallback<AgreementBean> callback) {
        call(api.loadAgreementById(id), callback);
    }

    public void getDomain(ReqBodyDomainentity param, ApiCallback<List<DomainBean>> callback) {
        call(api.loadDomainList(body(param)), callback);
    }

    public void getMemberInfo(ApiCallback<MemberInfo> callback) {
        call(api.getMemberInfo(), callback);
    }

    public void getDoctorAuth(int userId, int authType, ApiCallback<DoctorAutBean> callback) {
        call(api.loadDoctorAuthByType(userId, authType), callback);
    }

    public void getBalance(int userId, ApiCallback<BalanceBean> callback) {
        // POSTs an empty body; the wallet owner goes as userId.
        call(api.loadOrCreateWallet(emptyBody(), userId), callback);
    }

    public void getCoupons(int status, int pageNum, int pageSize, BodyParameterLoadCoupon param,
                           ApiCallback<CouponResultBean> callback) {
        // Page size comes from the caller here, not from PAGE_SIZE; the second argument is always
        // null.
        call(api.loadCouponsByStatus(status, null, pageNum, pageSize, body(param)), callback);
    }

    public void getSignInStatus(ApiCallback<String> callback) {
        call(api.checkUserSignIn(emptyBody()), callback);
    }

    public void signIn(ApiCallback<UserInfo> callback) {
        call(api.signIn(emptyBody()), callback);
    }

    public void bindWeixin(String openid, String unionid, String extData, ApiCallback<WeixinInfo> callback) {
        call(api.bindWxByUserId(openid, unionid, extData), callback);
    }

    public void unbindWeixin(String appId, ApiCallback<String> callback) {
        call(api.unbindWxByUserId(appId), callback);
    }

    public void updateImOnlineStatus(int userId, int onlineStatus, ApiCallback<String> callback) {
        call(api.updateOnlineStatus(emptyBody(), userId, onlineStatus), callback);
    }

    public void uploadLocation(BodyParameterConsultingSet param, ApiCallback<String> callback) {
        call(api.saveOrUpdateOnlineOrg(body(param)), callback);
    }

    public void uploadPushCid(ReqBodyPushCid param, ApiCallback<String> callback) {
        call(api.bindDeviceToPush(body(param)), callback);
    }

    public void uploadPushInfo(PushInfo param, ApiCallback<String> callback) {
        call(api.saveOrUpdatePushUser(body(param)), callback);
    }

    // ---------------- 首页 ----------------

    /** 启动时上报一次登录埋点 */
    public void getStatus(ApiCallback<String> callback) {
        call(api.reportBuryingPoint(), callback);
    }

    /** 版本名 "1.2.3" 按数字 123 比较 */
    public void checkUpdate(String versionName, ApiCallback<UpDateBean> callback) {
        // Keeps only the digits of the version name: "2.10.0" gives "2100" and "v3-beta" gives
        // "3". A null name, or one with no digits, sends 0. A name with more digits than an int
        // holds makes parseInt throw NumberFormatException before any request is made.
        String digits = versionName == null ? "" : versionName.replaceAll("\\D", "");
        call(api.getAppUpdate(digits.isEmpty() ? 0 : Integer.parseInt(digits)), callback);
    }

    public void getAdvertisement(String cityCode, int advPosition, ApiCallback<AdvertisementInfo> callback) {
        call(api.getAdvertisement(cityCode, advPosition), callback);
    }

    public void getAdverts(String space, ApiCallback<List<AdvertResultBean>> callback) {
        call(api.loadAdvertBySpace(space), callback);
    }

    public void clickAdvert(int advertId, ApiCallback<String> callback) {
        call(api.addAdvertPv(advertId), callback);
    }

    public void checkLuckyDraw(ApiCallback<String> callback) {
        call(api.checkSignIn(), callback);
    }

    public void getLuckyResult(ApiCallback<LuckyResultBean> callback) {
        call(api.getLuckyActivity(), callback);
    }

    public void getCircleMessages(ApiCallback<List<CircleMessageBean>> callback) {
        call(api.loadAllCircleReads(emptyBody()), callback);
    }

    public void getSystemMessages(int pageNum, int pageSize, ReqBodySystemMessage param,
                                  ApiCallback<SystemMessageResultBean> callback) {
        call(api.loadSystemNoticePage(pageNum, pageSize, body(param)), callback);
    }

    public void getRetailShops(int pageNum, int pageSize, ApiCallback<RetailShopResultBean> callback) {
        call(api.queryChildRetailShopPage(pageNum, pageSize, emptyBody()), callback);
    }

    // ---------------- 协定处方 ----------------

    public void getCollectedPrescriptions(int pageNum, ReqBodyCipherPrescription param, ApiCallback<CipherBean> callback) {
        // The paged lists in this section all use PAGE_SIZE as the page length; pageNum is passed
        // through unchanged.
        call(api.loadCollectionPrescriptionList(pageNum, PAGE_SIZE, body(param)), callback);
    }

    public void getGroupPrescriptions(int pageNum, int type, Long orgId, ReqBodyCipherPrescription param,
                                      ApiCallback<CipherBean> callback) {
        // orgId is a boxed Long, so callers can pass null.
        call(api.getMedicinalRecipeListByGroup(pageNum, PAGE_SIZE, type, orgId, body(param)), callback);
    }

    public void getSharedPrescriptions(int pageNum, int type, Long orgId, ReqBodyCipherPrescription param,
                                       ApiCallback<CipherBean> callback) {
        call(api.getMedicinalRecipeList(pageNum, PAGE_SIZE, type, orgId, body(param)), callback);
    }

    public void getSupplierPrescriptions(int pageNum, ReqBodyCipherPrescriptionSupplier param, ApiCallback<CipherBean> callback) {
        call(api.getMedicinalRecipeListPage(pageNum, PAGE_SIZE, body(param)), callback);
    }

    public void getManufacturerList(ApiCallback<List<PlatformManufacturerInfo>> callback) {
        call(api.getPlatformManufacturerList(emptyBody()), callback);
    }

    public void getSupplierList(ApiCallback<List<PlatformManufacturerInfo>> callback) {
        call(api.getClinicSupplierOrgs(emptyBody()), callback);
    }

    public void getPrescriptionGroups(ApiCallback<List<TypeInfo>> callback) {
        call(api.loadMedicinalRecipeGroups(emptyBody()), callback);
    }

    public void collectPrescription(String id, ApiCallback<String> callback) {
        call(api.collectRecipe(id), callback);
    }

    public void cancelCollectPrescription(String collectId, ApiCallback<String> callback) {
        // Collecting takes a prescription id, while cancelling takes a separate collect id.
        call(api.cancelCollectionRecipe(collectId), callback);
    }

    public void deleteCipherPrescription(String id, ApiCallback<String> callback) {
        call(api.deleteRecipe(id), callback);
    }

    public void sharePrescriptionToPlatform(String id, ApiCallback<String> callback) {
        call(api.shareMedicinalRecipe(id), callback);
    }

    public void sharePrescriptionToClinic(String id, ApiCallback<String> callback) {
        call(api.shareClinicRecipe(id), callback);
    }

    public void cancelSharePrescription(String id, ApiCallback<String> callback) {
        call(api.unShareRecipe(id), callback);
    }

    public void saveOrUpdatePrescription(ReaBodyAddPrescrip param, ApiCallback<BaseSuccessBean> callback) {
        call(api.saveOrUpdateRecipe(body(param)), callback);
    }

    /** 数据字典：返回选项列表的 JSON 文本 */
    public void loadDictOptions(String typeCode, ApiCallback<String> callback) {
        call(api.getDictOptionString(typeCode), callback);
    }

    /** 数据字典：选项列表 */
    public void loadDictOptionsByType(String typeCode, ApiCallback<List<TypeInfo>> callback) {
        call(api.loadDictOptionsByType(typeCode), callback);
    }

    // ---------------- 药品与盘点 ----------------

    public void getMedicineList(int pageNum, ReqBodyGetClinicMedicineList param, ApiCallback<ParseMedicineList> callback) {
        call(api.pageClinicMedicine(pageNum, PAGE_SIZE, body(param)), callback);
    }

    public void getMedicineHistory(int pageNum, ReqBodyGetClinicMedicineHisList param, ApiCallback<StockMedicineList> callback) {
        call(api.loadStockMedicineList(pageNum, PAGE_SIZE, body(param)), callback);
    }

    public void submitInventory(int inventoryType, int calculation, Integer stockType,
                                ArrayList<ReqBodyTakeInventory> items, ApiCallback<String> callback) {
        // The second argument is fixed at 0; stockType is boxed and can be null.
        call(api.takeInventory(inventoryType, 0, calculation, stockType, body(items)), callback);
    }

    public void updateMedicinePrice(String medicineId, String retailPrice, int stock, ApiCallback<String> callback) {
        call(api.takeStock(medicineId, retailPrice, stock), callback);
    }

    public void queryMacList(ReqBodyMacList param, ApiCallback<BtMacRootBean> callback) {
        // Always asks for page 1 with PAGE_SIZE rows, so at most the first 20 matches come back.
        call(api.loadBtMacPage(1, PAGE_SIZE, body(param)), callback);
    }

    // ---------------- 订单支付 ----------------

    /** 本诊所的院外药房订单，按页 */
    public void getSharmacyOrders(int pageNum, long orgId, ApiCallback<SharmacyOrderListResultBean> callback) {
        // The body is a one-key Map, which body() serializes to {"purchaseClinicId": orgId}.
        Map<String, Object> param = new HashMap<>();
        param.put("purchaseClinicId", orgId);
        call(api.loadSharedPharmacyOrders(pageNum, PAGE_SIZE, body(param)), callback);
    }

    public void getSharmacyOrderDetail(String prescriptionOrderId, ApiCallback<SharmacyOrderListResultBean.ListBean> callback) {
        call(api.getSharedOrderByPrescriptionId(prescriptionOrderId), callback);
    }

    public void getPrescriptionOrder(String id, ApiCallback<PrescriptionOrderBean> callback) {
        call(api.loadSharedPharmacyOrder(id), callback);
    }

    public void getExpressList(String json, ApiCallback<List<ExpressNetEntity>> callback) {
        // json goes through the String branch of body() and is sent as is, so it must already be
        // valid JSON text.
        call(api.getExpressList(body(json)), callback);
    }

    public void getShareOrgConfig(long orgId, ApiCallback<ShareOrgConfigInfo> callback) {
        call(api.loadSharedConfigByOrg(orgId), callback);
    }

    public void getShareOrgAccountMoney(long orgId, int userId, ApiCallback<ShareOrgAccountMoney> callback) {
        // Example: orgId 7 and userId 3 give a body like {"orgId":7,"userId":3}; HashMap does not
        // fix the key order.
        Map<String, Object> param = new HashMap<>();
        param.put("orgId", orgId);
        param.put("userId", userId);
        call(api.getAccountMoney(body(param)), callback);
    }

    public void getMaxCoupons(long supplierOrgId, int orderType, double orderAmount, ApiCallback<CouponsMaxBean> callback) {
        // Takes its inputs as plain arguments and sends an empty JSON body alongside.
        call(api.getMaximumUserCoupons(supplierOrgId, orderType, orderAmount, emptyBody()), callback);
    }

    public void payOrder(String orderId, String barCode, double derateMoney, String orderType, int payType,
                         Long userCouponId, ReqBodyReceivables param, ApiCallback<PaymentOrderResultBean> callback) {
        // userCouponId is boxed, so a payment without a coupon can pass null.
        call(api.payPrescriptionOrder(orderId, barCode, derateMoney, orderType, payType, userCouponId, body(param)), callback);
    }

    public void payQcOrder(ReqBodyPayQC param, ApiCallback<PaymentOrderResultBean> callback) {
        call(api.makePayment(body(param)), callback);
    }

    // ---------------- 登录页打开的页面：找回密码、账号激活、完善机构信息 ----------------

    /** 找回密码验证码 */
    public void sendForgetPasswordCode(String phone, ApiCallback<String> callback) {
        call(api.validPicCode(phone), callback);
    }

    /** 账号激活验证码 */
    public void sendActivateCode(String phone, ApiCallback<String> callback) {
        call(api.activateOrgCode(phone), callback);
    }

    /** 凭验证码设置新密码（找回密码与账号激活共用） */
    public void forgetPassword(String phone, String password, String confirm, String captcha,
                               ApiCallback<BaseSuccessBean> callback) {
        // Pair it with whichever code was requested, from sendForgetPasswordCode or
        // sendActivateCode.
        call(api.forgetPassword(phone, password, confirm, captcha), callback);
    }

    public void perfectClinicInfo(Map<String, Object> info, ApiCallback<String> callback) {
        // The map is serialized as it is by body(), so its keys become the JSON field names.
        call(api.perfectClinicInfo(body(info)), callback);
    }
}
