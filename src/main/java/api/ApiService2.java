/*
 * Declares the app's HTTP endpoints for Retrofit, covering clinic medicine, orders, prescriptions,
 * shop, learning, wallet, car-hire and account calls. Each method returns an RxJava Observable
 * that makes the request on subscription and emits the response parsed into a wrapper: mostly
 * BaseEntity, with BaseResultBean or BaseEntityIM for the raw-URL methods. Requests carry data in
 * up to four ways: @Query adds URL parameters, @Body sends a prepared OkHttp RequestBody, @Field
 * or @FieldMap sends form fields, and @Path or @Url fills in the address. Some paths are declared
 * more than once with different result types, so the method a caller picks decides how the same
 * reply is parsed.
 */
package api;

import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;

import com.alibaba.fastjson.JSONArray;
import com.lanvilix.zhenlian.driver.bean.AuditInfo;
import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.driver.bean.CityInfo;
import com.lanvilix.zhenlian.driver.working.bean.MainInfo;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.BusinessScopeResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.CheckMedStorePurchaseGoodsBean;
import com.lanvilix.zhenlian.module.medstore.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.medstore.bean.InvoiceBean;
import com.lanvilix.zhenlian.module.medstore.bean.MedGoodsCommentResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.medstore.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.medstore.bean.MedShopResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.MedStoreCarResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.MedStoreOrderResult;
import com.lanvilix.zhenlian.module.medstore.bean.MedStoreOrderResultBean;
import com.lanvilix.zhenlian.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BillResultBean;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponInfoEntity;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.DeliveryBean;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberBean;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.MemberOrderBean;
import com.lanvilix.zhenlian.module.my.bean.MyGiftResultBean;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.RecommendCountBean;
import com.lanvilix.zhenlian.module.my.bean.RukuResultBean;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;
import com.lanvilix.zhenlian.module.my.bean.WxBindEntity;
import com.lanvilix.zhenlian.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.UpDateBean;
import com.lanvilix.zhenlian.module.patients.info.CommonBackInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.ParsePatientsList;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.ParseStep1;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.SearchResultBean;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.GoodsDetailBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderStatusBean;
import com.lanvilix.zhenlian.module.shop.bean.RefundNumBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.study.bean.CollectCommentList;
import com.lanvilix.zhenlian.module.study.bean.CollectVideoList;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetingResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetintOrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.zhenlian.module.working.bean.AddCostBean;
import com.lanvilix.zhenlian.module.working.bean.AnalysisRootBean;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.BusinessDataBean;
import com.lanvilix.zhenlian.module.working.bean.ChainOrgDataResultBean;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicFinancialBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicOrgDataBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicTempResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseCategoryBean;
import com.lanvilix.zhenlian.module.working.bean.CourseCheckedRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;
import com.lanvilix.zhenlian.module.working.bean.DataResultBean;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.lanvilix.zhenlian.module.working.bean.DomainBean;
import com.lanvilix.zhenlian.module.working.bean.FinanceDataBean;
import com.lanvilix.zhenlian.module.working.bean.ImputMedicineResultBean;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.zhenlian.module.working.bean.ManufacturerListEntity;
import com.lanvilix.zhenlian.module.working.bean.OrderDispensingCount;
import com.lanvilix.zhenlian.module.working.bean.OrderRootBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayEntity;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturer;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.ScanMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.zhenlian.module.working.bean.SharePharmacyData;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryDetailRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;
import com.lanvilix.zhenlian.module.working.bean.SupplierListBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.module.working.bean.WorkBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.SysParamObj;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.user.taxi.bean.CostInfo;
import com.lanvilix.zhenlian.user.taxi.bean.LocationInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo;
import com.lanvilix.zhenlian.user.taxi.bean.UserPositionInfo;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.CashInfo;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntityIM;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface ApiService2 {

    /**
     * 获取 购进商品价格
     */
    @POST("api/medicine/commodity_price_api/get_purchase_commodity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadPurchaseCommodityPrices(
        @Query("prescriptionId") String prescriptionId,
        @Query("supplierOrgId") Long supplierOrgId,
        @Query("priceSystemId") String priceSystemId
    );


    /**
     * 盘点
     */
    @POST("api/medicine/t_batch_medicine_clinic_api/take_inventory")
    Observable<BaseEntity<String>> takeInventory(
        @Query("inventoryType") int inventoryType,
        @Query("batchManage") int batchManage,
        @Query("calculation") int calculation,
        @Query("stockType") Integer stockType,
        @Body RequestBody body
    );


    /**
     * 批量更新诊所药品
     */
    @POST("api/medicine/medicine_clinic_api/batch_update_medicine")
    Observable<BaseEntity<String>> batchUpdateMedicine(@Body RequestBody body);

    /**
     * 点赞
     */
    @POST("api/learning/like_api/like")
    Observable<BaseEntity<String>> likeTopic(@Body RequestBody body);

    /**
     * 新建供应商
     */
    @POST("api/base/t_org_api/addClinicSupplier")
    Observable<BaseEntity<String>> addClinicSupplier(@Body RequestBody body);

    /**
     * 查询参数列表
     */
    @FormUrlEncoded
    @POST("api/sys/getParamList.do")
    Observable<BaseEntity<SysParamObj>> getSysParamList(
        @Field("paramType") int paramType,
        @Field("paramKey") String paramKey
    );

    /**
     * 处方审查保存
     */
    @POST("api/medicine/t_review_prescription_api/editReviewPrescription")
    Observable<BaseEntity<String>> editReviewPrescription(@Body RequestBody body);

    /**
     * 查询账户金额
     */
    @POST("api/base/t_account_balance_api/get_account_money")
    Observable<BaseEntity<ShareOrgAccountMoney>> getAccountMoney(@Body RequestBody body);

    /**
     * 删除机构自动回复
     */
    @POST("api/base/t_online_auto_reply_api/delete")
    Observable<BaseEntity<String>> deleteOnlineAutoReply(@Query("id") Integer id);

    /**
     * 加载所有地区信息
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<String>> loadAllArea();

    /**
     * 分页查询课程
     */
    @POST("api/learning/t_course_api/list?")
    Observable<BaseEntity<VideoCourseListBean>> listCourses(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 保存出入库单
     */
    @POST("api/medicine/medicine_clinic_api/save_stock_order")
    Observable<BaseEntity<String>> saveStockOrder(@Body RequestBody body);

    /**
     * 提交零元购订单
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_zero_purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> submitZeroPurchaseOrder(@Body RequestBody body);

    /**
     * 获取购物车
     */
    @POST("api/shop/t_shop_order_api/get_shop_car")
    Observable<BaseEntity<ShopCarBean>> getShopCar();

    /**
     * 多条件分页查询
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<TledgerInfoRootBean>> loadLedgerInfoPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询当前诊所的上级连锁
     */
    @GET("api/base/t_clinic_chain_api/queryParentByOrgId")
    Observable<BaseEntity<RetailShopParentResultBean>> queryParentRetailShop();

    /**
     * 获取诊所经营数据
     */
    @GET("api/base/statistics_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> getClinicBusinessData(
        @Query("orgId") long orgId,
        @Query("startTime") String startTime,
        @Query("endTime") String endTime,
        @Query("userId") Integer userId
    );

    /**
     * 司机端账单
     */
    @FormUrlEncoded
    @POST("api/car/billForDriver.do")
    Observable<BaseEntity<CostInfo>> getDriverBillCost(
        @Field("uid") String uid,
        @Field("orderId") String orderId
    );

    /**
     * 获取快递公司列表
     */
    @POST("api/order/t_freight_template_api/get_express_list")
    Observable<BaseEntity<List<ExpressNetEntity>>> getExpressList(@Body RequestBody body);

    /**
     * 设置常用联系地址
     */
    @FormUrlEncoded
    @POST("api/user/setCommonAddr.do")
    Observable<BaseEntity<String>> setCommonAddress(
        @Field("uid") String uid,
        @FieldMap Map<String, String> params
    );

    /**
     * 分页查询用户钱包使用记录表
     */
    @POST("api/base/t_user_wallet_log_api/load_by_entity")
    Observable<BaseEntity<BillResultBean>> loadWalletLogPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询可提现金额
     */
    @FormUrlEncoded
    @POST("api/user/getCashMoney.do")
    Observable<BaseEntity<CashInfo>> getCashMoney(@Field("uid") String uid);

    /**
     * 传入快递单号和类型查询
     */
    @POST("api/openplatform/express_logistics_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> searchExpressByTrackingNumber(
        @Query("phoneticTranscription") String phoneticTranscription,
        @Query("expressNum") String expressNum
    );

    /**
     * 获取厂家列表
     */
    @GET("api/medicine/commodity_api/get_manufacturer")
    Observable<BaseEntity<List<PurchaseHomeBean>>> getManufacturerList(@Query("orgIds") String orgIds);

    /**
     * 查询发货商品明细
     */
    @POST("api/order/t_deliver_goods_details_api/load_deliver_goods_details")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadDeliverGoodsDetails(
        @Query("orderId") String orderId,
        @Query("expressNumber") String expressNumber,
        @Query("expressName") String expressName
    );

    /**
     * 发起支付
     */
    @POST("api/order/base_order_api/make_payment")
    Observable<BaseEntity<PaymentOrderResultBean>> makePayment(@Body RequestBody body);

    /**
     * 微信方式完成疗程
     */
    @POST("api/medicine/t_course_record_api/weixin_complete_course")
    Observable<BaseEntity<String>> weixinCompleteCourse(
        @Query("detailId") String detailId,
        @Query("activeCode") String activeCode,
        @Body RequestBody body
    );

    /**
     * 分页查询诊所药品
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> pageMedicineClinic(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询平台课程
     */
    @POST("api/learning/t_course_api/get_platform_video_list")
    Observable<BaseEntity<VideoCourseListBean>> getPlatformVideoList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 获取优惠券个数
     */
    @FormUrlEncoded
    @POST("api/user/getCouponNum.do")
    Observable<BaseEntity<String>> getCouponNum(@Field("uid") String uid);

    /**
     * 查询连锁机构数据排行
     */
    @POST("api/analysis/clinic_report_api/chain_org_data_rank")
    Observable<BaseEntity<List<ChainOrgDataResultBean>>> chainOrgDataRank(
        @Query("type") int type,
        @Body RequestBody body
    );

    /**
     * 新增或修改发票信息
     */
    @POST("api/shop/t_mc_store_invoice_api/save_or_update")
    Observable<BaseEntity<InvoiceBean>> saveOrUpdateInvoice(@Body RequestBody body);

    /**
     * 发送验证码（用户完成课程获取验证码）
     */
    @POST("api/base/sms_api/send_complete_course_code")
    Observable<BaseEntity<String>> sendCompleteCourseCode(
        @Query("phone") String phone,
        @Query("prescriptionId") String prescriptionId,
        @Body RequestBody body
    );

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("api/user/cash.do")
    Observable<BaseEntity<String>> cashWithdraw(
        @Field("uid") String uid,
        @Field("sum") int sum,
        @Field("bankCard") String bankCard
    );

    /**
     * 发送注册诊所验证码
     */
    @GET("api/base/sms_api/f/fast/send_register_clinic_captcha")
    Observable<BaseEntity<String>> sendRegisterClinicCaptcha(@Query("phone") String phone);

    /**
     * 根据手机号查询诊所
     */
    @GET("api/base/t_org_api/loadByPhoneForClinic")
    Observable<BaseEntity<OrgInfo>> loadOrgByPhone(@Query("phone") String phone);

    /**
     * 分页查询发货列表
     */
    @POST("api/order/t_deliver_goods_log_api/get_deliver_goods_list")
    Observable<BaseEntity<DeliverGoodsResultBean>> getDeliverGoodsList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 修改微信授权开关
     */
    @POST("api/base/t_user_wxbind_api/change_enable_auth")
    Observable<BaseEntity<String>> changeEnableAuth(
        @Query("type") int type,
        @Query("status") int status
    );

    /**
     * 删除标签
     */
    @POST("api/base/t_tags_api/delete")
    Observable<BaseEntity<CommonBackInfo>> deleteTag(@Query("tagName") String tagName);

    /**
     * 获取验证码
     */
    @POST("api/base/t_payment_account_api/get_validate_code")
    Observable<BaseEntity<String>> getPaymentValidateCode(@Body RequestBody body);

    /**
     * 回复评论
     */
    @POST("api/learning/comment_api/add_reply")
    Observable<BaseEntity<String>> addReply(@Body RequestBody body);

    /**
     * 获取处方供应商
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_clinic_supplier_org")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> getClinicSupplierOrgs(@Body RequestBody body);

    /**
     * 采购单查询
     */
    @POST("api/order/t_purchase_order_api/get_purchase_order_list")
    Observable<BaseEntity<OrderRootBean>> getPurchaseOrderList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 根据id查询院外药房订单
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_id")
    Observable<BaseEntity<PrescriptionOrderBean>> loadSharedPharmacyOrder(@Query("id") String id);

    /**
     * 接受或拒绝解除绑定
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseReleaseClinic")
    Observable<BaseEntity<String>> acceptOrRefuseReleaseClinic(
        @Query("refuseBindReason") String refuseBindReason,
        @Query("orgId") Long orgId
    );

    /**
     * 获取绑定机构用户二维码
     */
    @GET("api/openplatform/qr_code_api/bing_org_user?type=1")
    Observable<BaseEntity<String>> bindOrgUserQrCode();

    /**
     * 撤销入库单
     */
    @POST("api/order/t_stock_history_api/revoke_warehousing")
    Observable<BaseEntity<String>> revokeWarehousing(@Query("id") String id);

    /**
     * 修改问诊状态
     */
    @POST("api/base/t_online_inquiry_api/update_status")
    Observable<BaseEntity<String>> updateOnlineInquiryStatus(
        @Query("id") int id,
        @Query("status") int status
    );

    /**
     * 获取待领取优惠券列表
     */
    @POST("api/base/t_coupon_api/get_pending_list")
    Observable<BaseEntity<CouponResultAllBean>> getPendingCouponList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询全部账户流水
     */
    @POST("api/base/t_account_balance_stream_api/page_stream_all")
    Observable<BaseEntity<AccountMoneyStreamRootBean>> pageAllAccountStreams(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 供应商退货单填写物流信息
     */
    @POST("api/order/t_supplier_refund_order_api/send_back")
    Observable<BaseEntity<String>> sendBackSupplierRefund(@Body RequestBody body);

    /**
     * 客户端评价订单
     */
    @FormUrlEncoded
    @POST("api/car/evaluateCarOrder.do")
    Observable<BaseEntity<String>> evaluateCarOrder(
        @Field("uid") String uid,
        @Field("type") int type,
        @Field("orderId") String orderId,
        @Field("evalScore") int evalScore,
        @Field("evalContent") String evalContent,
        @Field("isHide") boolean isHide
    );

    /**
     * 获取收货地址列表
     */
    @POST("api/base/t_receive_address_api/load_by_use_list")
    Observable<BaseEntity<List<ReceiveAddressBean>>> loadReceiveAddressList(@Body RequestBody body);

    /**
     * 生成采购单
     */
    @POST("/api/order/t_purchase_order_api/purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> purchaseOrder(@Body RequestBody body);

    /**
     * 批量保存课程分类
     */
    @POST("api/base/t_course_category_api/batch_save")
    Observable<BaseEntity<String>> batchSaveCourseCategory(@Body RequestBody body);

    /**
     * 支付
     */
    @POST("api/order/base_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> payOrder(@Body RequestBody body);

    /**
     * 获取重复药品名称列表
     */
    @POST("api/medicine/medicine_clinic_api/repeat_medicine")
    Observable<BaseEntity<List<String>>> getRepeatMedicineList(@Body RequestBody body);

    /**
     * 创建连锁订单
     */
    @POST("api/order/t_clinic_chain_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createClinicChainOrder(
        @Query("seatCount") Integer seatCount,
        @Body RequestBody body
    );

    /**
     * POST请求指定地址
     */
    @POST
    Observable<BaseResultBean<String>> postRawResult(
        @Url String url,
        @Body RequestBody body
    );

    /**
     * 按开药批次获取退药清单
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list_by_open_batch")
    Observable<BaseEntity<String>> getRefundMedicineListByOpenBatch(@Query("orderId") String orderId);

    /**
     * 判断当前城市是否开通打车服务
     */
    @FormUrlEncoded
    @POST("api/car/getCityStatus.do")
    Observable<BaseEntity<Integer>> getCityStatus(@Field("cityCode") String cityCode);

    /**
     * 上报埋点
     */
    @POST("api/base/app_login_api/burying_point?loginType=2")
    Observable<BaseEntity<String>> reportBuryingPoint();

    /**
     * 新增圈子文章
     */
    @POST("api/circle/t_article_api/insert")
    Observable<BaseEntity<String>> insertArticle(@Body RequestBody body);

    /**
     * 查询收藏的处方列表
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_collection_prescription_list")
    Observable<BaseEntity<CipherBean>> loadCollectionPrescriptionList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 结束问诊
     */
    @POST("api/base/t_online_inquiry_api/end_inquiry")
    Observable<BaseEntity<String>> endInquiry(@Query("id") int id);

    /**
     * 修改药品销售类型
     */
    @POST("api/order/t_prescription_order_api/drug_sale_type")
    Observable<BaseEntity<BaseSuccessBean>> setDrugSaleType(@Body RequestBody body);

    /**
     * 查询连锁诊所经营报表
     */
    @POST("api/analysis/clinic_report_api/get_chain_clinic_management_report")
    Observable<BaseEntity<List<ClinicFinancialBean>>> getChainClinicManagementReport(
        @Query("type") int type,
        @Body RequestBody body
    );

    /**
     * 获取套餐列表
     */
    @POST("api/base/t_course_package_api/load_by_entity")
    Observable<BaseEntity<CoursePackageResultBean>> loadCoursePackages(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 处方支付
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> payPrescriptionOrder(
        @Query("orderId") String orderId,
        @Query("barCode") String barCode,
        @Query("derateMoney") double derateMoney,
        @Query("orderType") String orderType,
        @Query("payType") int payType,
        @Query("userCouponId") Long userCouponId,
        @Body RequestBody body
    );

    /**
     * 解锁药品库存
     */
    @POST("api/order/base_order_api/unlock_medicine_stock")
    Observable<BaseEntity<String>> unlockMedicineStock(@Body RequestBody body);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/base/user_api/edit_password")
    Observable<BaseEntity<String>> editPassword(
        @Query("userId") long userId,
        @Field("oldPwd") String oldPwd,
        @Field("newPwd") String newPwd
    );

    /**
     * 分页查询
     */
    @POST("api/medicine/t_review_prescription_api/load_by_entity")
    Observable<BaseEntity<OrderPrescriptionCheckingEntity>> loadReviewPrescriptionPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 修改手机号码
     */
    @POST("api/base/user_api/update_new_phone")
    Observable<BaseEntity<String>> updateNewPhone(
        @Query("newPhone") String newPhone,
        @Query("captcha") String captcha
    );

    /**
     * 查标签
     */
    @POST("api/base/t_tags_api/load_tag_name_list_by_org_id")
    Observable<BaseEntity<JSONArray>> loadTagNameList(@Query("orgId") long orgId);

    /**
     * 根据 id 查询
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadAllByPrescriptionId(
        @Query("pid") String pid,
        @Query("orgId") Long orgId
    );

    /**
     * 添加商品评论
     */
    @POST("api/shop/t_mc_store_comment_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateMedGoodsComment(@Body RequestBody body);

    /**
     * 发起支付
     */
    @POST("api/order/t_org_version_order_api/payment")
    Observable<BaseEntity<String>> payOrgVersionOrder(
        @Query("id") int id,
        @Query("payMoney") double payMoney,
        @Body RequestBody body
    );

    /**
     * 验证当前处方药品信息是否符合要求
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_info")
    Observable<BaseEntity<String>> validPrescriptionInfo(
        @Body RequestBody body,
        @Query("orgId") Long orgId
    );

    /**
     * 查询抽奖活动信息
     */
    @GET("api/base/t_lucky_activity_api/luckyActivityAndPrizeFront?activityTypeCode=app_circle_lucky")
    Observable<BaseEntity<LuckyResultBean>> getLuckyActivity();

    /**
     * 获取处方数量
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_count")
    Observable<BaseEntity<String>> loadPrescriptionCount(@Query("id") String id);

    /**
     * 确认收货 (院外药房)
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmReceipt(@Query("orderId") String orderId);

    /**
     * 校验保存机构图形验证码
     */
    @GET("api/base/user_api/f/valid_save_org_pic_code")
    Observable<BaseEntity<String>> validSaveOrgPicCode(@Query("phone") String phone);

    /**
     * 根据认证类型查询认证信息
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type")
    Observable<BaseEntity<DoctorAutBean>> loadDoctorAuthByType(
        @Query("userId") int userId,
        @Query("authType") int authType
    );

    /**
     * 查询历史价格
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_history_price")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadAllHistoryPrice(@Query("gid") String gid);

    /**
     * 机构切换
     */
    @POST("api/base/user_api/change_user_org")
    Observable<BaseEntity<String>> changeUserOrg(@Query("orgId") long orgId);

    /**
     * 供应商退货单创建
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund")
    Observable<BaseEntity<String>> applyRefundSupplier(@Body RequestBody body);

    /**
     * 分页查询问诊列表
     */
    @POST("api/base/t_online_inquiry_api/load_by_entity")
    Observable<BaseEntity<OnlineResultBean>> loadOnlineInquiryPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 创建版本订单
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createOrgVersionOrder(
        @Query("priceId") int priceId,
        @Query("seatCount") Integer seatCount,
        @Body RequestBody body
    );

    /**
     * 获取附近车辆
     */
    @FormUrlEncoded
    @POST("api/car/getNearbyCarList.do")
    Observable<BaseEntity<List<UserPositionInfo>>> getNearbyCarList(
        @Field("longitude") double longitude,
        @Field("latitude") double latitude
    );

    /**
     * 删除银行卡
     */
    @POST("api/base/t_user_bank_api/delete")
    Observable<BaseEntity<String>> deleteBankCard(
        @Query("id") long id,
        @Body RequestBody body
    );

    /**
     * 分页查询机构下的零售店
     */
    @POST("api/base/t_clinic_chain_api/queryChildPageList")
    Observable<BaseEntity<RetailShopResultBean>> queryChildRetailShopPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 获取平台银行列表
     */
    @POST("api/base/t_payment_bank_api/load_by_entity")
    Observable<BaseEntity<String>> loadPaymentBankList();

    /**
     * 提现
     */
    @POST("api/base/t_user_withdrawal_api/withdraw")
    Observable<BaseEntity<String>> withdraw(
        @Body RequestBody body,
        @Query("money") double money,
        @Query("type") int type,
        @Query("mchOrgId") int mchOrgId
    );

    /**
     * 导入供应商的药品
     */
    @POST("api/medicine/medicine_clinic_api/clinic_import")
    Observable<BaseEntity<String>> clinicImportMedicine(@Query("supplierOrgId") long supplierOrgId);

    /**
     * 快速注册诊所
     */
    @FormUrlEncoded
    @POST("api/base/t_org_api/f/fast/register_clinic?")
    Observable<BaseEntity<String>> registerClinic(
        @Query("phone") String phone,
        @Query("userName") String userName,
        @Field("password") String password,
        @Query("openid") String openid,
        @Query("unionid") String unionid,
        @Query("extData") String extData
    );

    /**
     * 客户端取消订单
     */
    @FormUrlEncoded
    @POST("api/car/preCancelCarOrder.do")
    Observable<BaseEntity<String>> preCancelCarOrder(
        @Field("uid") String uid,
        @Field("type") int type,
        @Field("orderId") String orderId
    );

    /**
     * 获取会员方案
     */
    @POST("api/base/t_member_grade_api/load_all_by_entity")
    Observable<BaseEntity<List<MemberInfo>>> loadAllMemberGrade(@Body RequestBody body);

    /**
     * 获取经营范围列表
     */
    @GET("api/shop/t_mc_store_business_scope_api/load_business_scope")
    Observable<BaseEntity<List<BusinessScopeResultBean.ListBean>>> loadBusinessScope(@Query("enterpriseType") int enterpriseType);

    /**
     * 采购单支付
     */
    @POST("api/order/base_order_api/purchase_order_payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> purchaseOrderPayment(
        @Query("channel") String channel,
        @Query("product") String product,
        @Query("orderId") String orderId,
        @Body RequestBody body
    );

    /**
     * 删除地址
     */
    @POST("api/shop/t_shop_user_addr_api/delete")
    Observable<BaseEntity<String>> deleteShopUserAddress(@Query("id") int id);


    /**
     * 查询直播详情
     */
    @POST("api/learning/t_live_api/load_by_id_more")
    Observable<BaseEntity<LiveInfo>> loadLiveInfo(
        @Query("id") String id,
        @Body RequestBody body
    );

    /**
     * 确认取消订单
     */
    @FormUrlEncoded
    @POST("api/car/confirmCancel.do")
    Observable<BaseEntity<String>> confirmCancel(@Field("orderId") String orderId);

    /**
     * 获取订单的分组药品列表
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_group_by_order_id?")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> getSharedOrderMedicineGroups(@Query("orderId") String orderId);

    /**
     * 取消分享处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/unShare")
    Observable<BaseEntity<String>> unShareRecipe(@Query("id") String id);

    /**
     * 查询预计到达出发点时间
     */
    @FormUrlEncoded
    @POST("api/car/arriveBeginAddrForecast.do")
    Observable<BaseEntity<Object>> arriveBeginAddrForecast(
        @Field("orderId") String orderId,
        @Field("duration") int duration
    );

    /**
     * 获取当前用户的角色列表
     */
    @POST("api/base/t_role_api/load_by_user?pageNum=1&pageSize=200")
    Observable<BaseEntity<List<UserRoleBean>>> loadUserRoles();

    /**
     * 新增或修改处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/save_or_update")
    Observable<BaseEntity<BaseSuccessBean>> saveOrUpdateRecipe(@Body RequestBody body);

    /**
     * 新增或编辑院外药房订单
     */
    @POST("api/order/t_shared_pharmacy_order_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateSharedOrder(@Body RequestBody body);

    /**
     * 校验药品禁忌
     */
    @POST("api/medicine/t_medicine_taboo_rel_api/check_medicine_taboo")
    Observable<BaseEntity<Valid19VResultBean>> checkMedicineTaboo(@Body RequestBody body);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("api/base/user_api/f/forget_password")
    Observable<BaseEntity<BaseSuccessBean>> forgetPassword(
        @Query("phone") String phone,
        @Field("password") String password,
        @Field("confirm") String confirm,
        @Query("captcha") String captcha
    );

    /**
     * 获取全部病症名称
     */
    @POST("api/medicine/t_disease_info_api/get_all_disease_name")
    Observable<BaseEntity<List<String>>> getAllDiseaseNames();

    /**
     * 检测秒杀订单状态
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_spike_status")
    Observable<BaseEntity<Integer>> checkSpikeStatus(
        @Query("orderNo") String orderNo,
        @Body RequestBody body
    );

    /**
     * 获取预计费用
     */
    @FormUrlEncoded
    @POST("api/car/preCharge.do")
    Observable<BaseEntity<List<CostInfo>>> preCharge(
        @Field("distance") int distance,
        @Field("duration") int duration,
        @Field("carType") int carType,
        @Field("cityCode") String cityCode
    );

    /**
     * 清除某些用户操作数据
     */
    @POST("api/shop/t_mc_store_user_actions_api/clear_by_operate")
    Observable<BaseEntity<String>> clearUserActionsByOperate(
        @Query("operateType") int operateType,
        @Body RequestBody body
    );

    /**
     * 是否是白名单用户
     */
    @GET("api/learning/t_live_api/isWhiteListForLive")
    Observable<BaseEntity<String>> isWhiteListForLive(@Query("liveId") String liveId);

    /**
     * 创建新诊所
     */
    @POST("api/base/t_clinic_chain_api/createNewClinic")
    Observable<BaseEntity<ClinicTempResultBean>> createNewClinic(@Query("username") String username);

    /**
     * 添加到购物车
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/add_car")
    Observable<BaseEntity<BaseSuccessBean>> addCarItem(@Body RequestBody body);

    /**
     * 获取课程包详情列表
     */
    @POST("api/base/t_course_package_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<CoursePackageDetailBean>>> loadAllCoursePackageDetails(@Body RequestBody body);

    /**
     * 获取最近一次审方信息
     */
    @GET("api/medicine/t_review_prescription_api/getLast")
    Observable<BaseEntity<OrderPrescriptionEntity>> getLastReviewPrescription(@Query("institutionId") String institutionId);

    /**
     * 查询商品列表和诊所库存
     */
    @POST("api/medicine/commodity_api/get_list_and_clinic_stock")
    Observable<BaseEntity<ParseMedicineList>> getListAndClinicStock(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询加工记录
     */
    @POST("api/medicine/t_process_medicine_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> loadAllProcessRecords(@Body RequestBody body);

    /**
     * 查询院方开的处方
     */
    @GET("api/medicine/t_institution_prescription_api/get_institution_medicine_list")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> getInstitutionMedicineList(
        @Query("institutionId") String institutionId,
        @Query("medicineOrgId") Long medicineOrgId
    );

    /**
     * 根据问诊id,获取病历
     */
    @POST("api/medicine/t_institution_patient_api/load_by_inquiry_id")
    Observable<BaseEntity<RecordInfo>> loadPatientByInquiryId(
        @Query("inquiryId") String inquiryId,
        @Body RequestBody body
    );

    /**
     * 分页查询专家信息
     */
    @POST("api/learning/expert_api/page_list")
    Observable<BaseEntity<FamousTeacherResultBean>> loadExpertPageList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询诊所库存药品
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> pageClinicMedicine(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 收藏处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/collection")
    Observable<BaseEntity<String>> collectRecipe(@Query("pid") String pid);

    /**
     * 收藏商品
     */
    @POST("api/shop/t_mc_store_user_actions_api/collection")
    Observable<BaseEntity<String>> collectShopGoods(@Body RequestBody body);

    /**
     * 校验处方药品
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_medicine")
    Observable<BaseEntity<String>> validPrescriptionMedicine(
        @Query("pid") String pid,
        @Query("orgId") Long orgId
    );

    /**
     * 查询厂家列表
     */
    @POST("api/medicine/medicine_api/get_manufacturer")
    Observable<BaseEntity<List<PlatformManufacturer>>> getPlatformManufacturers(@Body RequestBody body);

    /**
     * 分页获取我的购物车数据
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/get_my_car")
    Observable<BaseEntity<MedStoreCarResultBean>> getMyCarPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询连锁机构数据
     */
    @POST("api/analysis/clinic_report_api/chain_org_data")
    Observable<BaseEntity<ClinicOrgDataBean>> getChainOrgData(
        @Query("type") int type,
        @Body RequestBody body
    );

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/user/getVerifCode.do")
    Observable<BaseEntity<String>> getVerifyCode(@Field("phone") String phone);

    /**
     * 查询当前司机账号的车
     */
    @FormUrlEncoded
    @POST("api/user/myCarInfo.do")
    Observable<BaseEntity<CarInfo>> getMyCarInfo(@Field("uid") String uid);

    /**
     * 根据当前机构查询下级信息
     */
    @GET("api/base/t_clinic_chain_api/queryChildByOrgId")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryChildByOrgId();

    /**
     * 校验采购商品
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_goods")
    Observable<BaseEntity<CheckMedStorePurchaseGoodsBean>> checkGoods(@Body RequestBody body);

    /**
     * 根据认证类型和用户查询认证
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<DoctorAutBean>> loadAuthByTypeUser(
        @Query("userId") int userId,
        @Query("authType") int authType
    );

    /**
     * 获取商品详情
     */
    @POST("api/shop/t_product_api/get_by_product_id")
    Observable<BaseEntity<GoodsDetailBean>> getGoodsDetailByProductId(@Query("productId") int productId);

    /**
     * 添加尿液报告
     */
    @POST("api/base/t_urinalysis_result_api/insert")
    Observable<BaseEntity<String>> insertUrinalysisResult(@Body RequestBody body);

    /**
     * 根据处方订单id查询院外药房订单
     */
    @GET("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id")
    Observable<BaseEntity<SharmacyOrderListResultBean.ListBean>> getSharedOrderByPrescriptionId(@Query("orderId") String orderId);

    /**
     * 获取药品参考价格
     */
    @POST("api/medicine/commodity_price_api/one")
    Observable<BaseEntity<MedicineInfo>> getMedicineCommodityPrice(@Body RequestBody body);

    /**
     * 查询药品分类树
     */
    @POST("api/shop/t_mc_store_goods_type_api/load_tree")
    Observable<BaseEntity<List<DrugTypeBean>>> loadDrugTypeTree(@Body RequestBody body);

    /**
     * 校验完成课程
     */
    @POST("api/medicine/t_course_record_api/valid_code")
    Observable<BaseEntity<String>> validCourseCode(
        @Query("code") String code,
        @Query("type") String type,
        @Query("detailId") String detailId,
        @Query("phone") String phone,
        @Body RequestBody body
    );

    /**
     * 删除患者
     */
    @POST("api/base/t_patient_user_api/delete")
    Observable<BaseEntity<String>> deletePatientUser(@Body RequestBody body);

    /**
     * 城市列表
     */
    @POST("api/sys/getCityList.do")
    Observable<BaseEntity<List<CityInfo>>> getCityList();

    /**
     * 获取院外药房订单信息
     */
    @POST("api/analysis/order_api/get_shared_order_info")
    Observable<BaseEntity<SharePharmacyData>> getSharedOrderInfo(@Query("orgId") long orgId);

    /**
     * 查询在线用户数据
     */
    @POST("api/base/t_online_inquiry_api/load_user_count")
    Observable<BaseEntity<OnlineUserDataBean>> loadOnlineUserCount(@Query("onlineUserId") int onlineUserId);

    /**
     * 添加广告pv
     */
    @POST("api/openplatform/t_advert_api/add_pv?")
    Observable<BaseEntity<String>> addAdvertPv(@Query("advertId") int advertId);

    /**
     * 获取司机首页数据
     */
    @FormUrlEncoded
    @POST("api/car/driverIndex.do")
    Observable<BaseEntity<MainInfo>> getDriverIndex(@Field("uid") String uid);

    /**
     * 删除用户角色
     */
    @POST("api/base/t_user_role_api/delete_role")
    Observable<BaseEntity<String>> deleteUserRole(@Body RequestBody body);

    /**
     * 查询课程筛选条件
     */
    @POST("api/learning/t_course_api/query_condition")
    Observable<BaseEntity<LiveTypes>> queryCourseConditions();

    /**
     * 分享后领取优惠券
     */
    @FormUrlEncoded
    @POST("api/car/getShareCoupon.do")
    Observable<BaseEntity<String>> getShareCoupon(
        @Field("uid") String uid,
        @Field("orderId") String orderId
    );

    /**
     * 填写物流并发货
     */
    @POST("api/order/t_prescription_order_api/deliver_goods")
    Observable<BaseEntity<String>> deliverGoods(
        @Body RequestBody body,
        @Query("orderId") String orderId,
        @Query("expressName") String expressName,
        @Query("expressCode") String expressCode,
        @Query("expressNo") String expressNo
    );

    /**
     * 添加评论
     */
    @POST("api/learning/comment_api/add")
    Observable<BaseEntity<String>> addComment(@Body RequestBody body);

    /**
     * 获取审方信息
     */
    @GET("api/medicine/t_review_prescription_api/getReviewPrescription")
    Observable<BaseEntity<SignPrescriptionEntity>> getReviewPrescription(@Query("institutionId") String institutionId);

    /**
     * 保存零元购订单
     */
    @POST("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order")
    Observable<BaseEntity<MedStoreOrderResult>> savePrescriptionZeroPurchaseOrder(
        @Body RequestBody body,
        @Query("isSave") int isSave
    );

    /**
     * 查询处方明细
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_prescription_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getPrescriptionDetailList(@Query("pid") String pid);

    /**
     * 出入库详情单查询
     */
    @POST("api/order/t_stock_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadStockDetails(@Body RequestBody body);

    /**
     * 提交订单
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_order")
    Observable<BaseEntity<BaseSuccessBean>> submitOrder(@Body RequestBody body);

    /**
     * 取消收藏话题
     */
    @POST("api/learning/collect_api/cancel/{topicId}")
    Observable<BaseEntity<String>> cancelCollectTopic(@Path("topicId") String topicId);

    /**
     * 分页查询商品
     */
    @POST("api/shop/t_product_api/load_by_entity")
    Observable<BaseEntity<ShopRootBean>> loadProductPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 获取用户连续签到天数
     */
    @GET("api/base/t_lucky_activity_api/userSignInContinuousCountForShow")
    Observable<BaseEntity<Integer>> getContinuousSignInCount();

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("api/user/getUserInfo.do")
    Observable<BaseEntity<UserTokenBean>> getUserInfoByUid(@Field("uid") String uid);

    /**
     * 获取在线机构设置
     */
    @POST("api/base/t_online_org_api/load_by_id")
    Observable<BaseEntity<ConsultingSetBean>> loadOnlineOrgConfig(@Query("orgId") long orgId);

    /**
     * 获取圈子文章
     */
    @POST("api/circle/t_article_api/load_by_id")
    Observable<BaseEntity<ListCircleItem>> loadCircleArticle(@Query("id") String id);

    /**
     * 激活绑定诊所
     */
    @FormUrlEncoded
    @POST("api/base/t_clinic_chain_api/activateBindClinic")
    Observable<BaseEntity<String>> activateBindClinic(
        @Query("phone") String phone,
        @Field("password") String password,
        @Field("confirm") String confirm,
        @Query("code") String code
    );

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("api/base/app_login/f/login?from=app")
    Observable<BaseEntity<UserTokenBean>> login(
        @Field("appId") String appId,
        @Field("username") String username,
        @Field("password") String password,
        @Field("openid") String openid,
        @Field("unionid") String unionid,
        @Field("extData") String extData,
        @Field("type") String type
    );

    /**
     * 查询供应商列表
     */
    @POST("/api/base/t_clinic_supplier_sale_rel_api/getSupplierList")
    Observable<BaseEntity<List<SupplierBean>>> getSupplierList(@Body RequestBody body);

    /**
     * 获取用户收货地址
     */
    @POST("api/shop/t_shop_user_addr_api/load_all_by_entity")
    Observable<BaseEntity<List<OrgReceiveAddressBean>>> loadShopUserAddresses(@Body RequestBody body);

    /**
     * 按组显示处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list_by_group")
    Observable<BaseEntity<CipherBean>> getMedicinalRecipeListByGroup(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Query("type") int type,
        @Query("orgId") Long orgId,
        @Body RequestBody body
    );

    /**
     * 获取会员信息
     */
    @FormUrlEncoded
    @POST("api/user/myMemberList.do")
    Observable<BaseEntity<List<com.lanvilix.zhenlian.user.setting.bean.MemberInfo>>> getMyMemberList(@Field("uid") String uid);

    /**
     * 发送注册诊所短信
     */
    @GET("api/base/sms_api/f/registe_clinic")
    Observable<BaseEntity<String>> sendRegisterClinicSms(@Query("phone") String phone);

    /**
     * 完成疗程
     */
    @POST("api/medicine/t_course_record_api/complete_course")
    Observable<BaseEntity<String>> completeCourse(
        @Query("detailId") String detailId,
        @Body RequestBody body
    );

    /**
     * 查询尿检结果
     */
    @POST("api/base/t_urinalysis_result_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean>>> loadUrinalysisResults(@Body RequestBody body);

    /**
     * 分页查询机构用户
     */
    @POST("api/base/user_api/get_org_user")
    Observable<BaseEntity<ParseDoctorsList>> getOrgUserList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询课程信息
     */
    @GET("api/learning/t_course_api/{id}")
    Observable<BaseEntity<VideoCourseInfo>> getVideoCourseById(@Path("id") String id);


    /**
     * 订单发货
     */
    @POST("api/shop/t_mc_store_goods_order_api/deliver")
    Observable<BaseEntity<String>> deliverOrder(
        @Query("orderNo") String orderNo,
        @Body RequestBody body
    );

    /**
     * 获取患者列表
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatientList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body BodyParameterPatientsList body
    );

    /**
     * 查询发货商品详情
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadAllDeliverGoodsDetails(@Body RequestBody body);

    /**
     * 用户确认账单
     */
    @FormUrlEncoded
    @POST("api/car/confirmBill.do")
    Observable<BaseEntity<String>> confirmBill(
        @Field("uid") String uid,
        @Field("orderId") String orderId,
        @Field("tollPrice") String tollPrice
    );

    /**
     * 获取退药清单
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list")
    Observable<BaseEntity<String>> getRefundMedicineList(@Query("orderId") String orderId);

    /**
     * 分页查询院外药房订单
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_entity")
    Observable<BaseEntity<SharmacyOrderListResultBean>> loadSharedPharmacyOrders(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 更新用户信息
     */
    @POST("api/base/user_api/update_selective")
    Observable<BaseEntity<String>> updateSelective(@Body RequestBody body);

    /**
     * 根据机构id查询店铺
     */
    @GET("api/shop/t_mc_store_shop_api/load_shop_by_id")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadShopById(@Query("orgId") long orgId);

    /**
     * 保存图片处方
     */
    @POST("api/medicine/t_institution_patient_api/save_pic_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePicPrescription(@Body RequestBody body);

    /**
     * 获取IM信息
     */
    @POST("api/base/t_online_user_api/f/get_im_data")
    Observable<BaseEntity<IMDataBean>> getImData(@Query("onlineUserId") int onlineUserId);

    /**
     * 保存直播报名
     */
    @POST("api/learning/t_live_sign_api/f/save_live_sign")
    Observable<BaseEntity<LiveOrderResultBean>> saveLiveSign(@Body RequestBody body);

    /**
     * 查询邮费
     */
    @POST("api/order/t_freight_template_api/get_postage?&expressType=1&commodityCount=1&commodityPrice=0")
    Observable<BaseEntity<String>> getPostage(@Query("id") int id);

    /**
     * 分页查询用户
     */
    @POST("api/base/user_api/getList")
    Observable<BaseEntity<ParseDoctorsList>> getUserList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 分页查询出入库明细
     */
    @POST("api/order/t_stock_detail_api/pages")
    Observable<BaseEntity<StockHistoryDetailRootBean>> loadStockDetailPages(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 创建连锁订单并支付
     */
    @POST("api/order/t_clinic_chain_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> createOrgVersionOrderPay(
        @Query("channel") String channel,
        @Query("product") String product,
        @Query("orderId") int orderId,
        @Query("userCouponId") Integer userCouponId,
        @Body RequestBody body
    );

    /**
     * 查询患者的处方
     */
    @POST("api/medicine/t_institution_patient_api/get_prescription_by_patient")
    Observable<BaseEntity<RecordInfo>> getPrescriptionByPatient(
        @Query("patientUserId") int patientUserId,
        @Body RequestBody body
    );

    /**
     * 分享处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/share")
    Observable<BaseEntity<String>> shareMedicinalRecipe(@Query("id") String id);

    /**
     * 删除采购单
     */
    @POST("/api/order/t_purchase_order_api/delete?")
    Observable<BaseEntity<String>> deletePurchaseOrder(@Query("id") String id);

    /**
     * 查询药品列表
     */
    @POST("api/medicine/medicine_api/get_list")
    Observable<BaseEntity<ParseMedicineList>> getMedicineList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 获取用户今天签到结果
     */
    @GET("api/base/t_lucky_activity_api/checkSignIn")
    Observable<BaseEntity<String>> checkSignIn();

    /**
     * 机构疾病分析
     */
    @POST("api/base/statistics_api/disease_analysis")
    Observable<BaseEntity<AnalysisRootBean>> getDiseaseAnalysis(
        @Query("orgId") long orgId,
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Query("startTime") String startTime,
        @Query("endTime") String endTime,
        @Query("userId") Integer userId
    );

    /**
     * 查询用户产品操作数据
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> loadMedUserActions(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("api/user/addBankCard.do")
    Observable<BaseEntity<BankCard>> addBankCard(
        @Field("uid") String uid,
        @Field("cardid") String cardid
    );

    /**
     * 获取绑定机构用户二维码
     */
    @GET("api/openplatform/qr_code_api/bing_org_user")
    Observable<BaseEntity<WxRqCodeUrlEntity>> getWxQrCodeUrl(
        @Query("type") int type,
        @Query("t") long timestamp
    );

    /**
     * 保存收货地址
     */
    @POST("api/base/t_receive_address_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateReceiveAddress(@Body RequestBody body);

    /**
     * 查询账户余额合计
     */
    @POST("api/base/t_account_balance_api/page_count")
    Observable<BaseEntity<Double>> getAccountPageCount(@Body RequestBody body);

    /**
     * 院外药房 申请退款
     */
    @POST("api/order/t_shared_pharmacy_order_api/apply_refund")
    Observable<BaseEntity<String>> applyRefundSharedOrder(@Query("orderId") String orderId);

    /**
     * 查询院方开的处方
     */
    @GET("api/medicine/t_institution_prescription_api/get_list_by_institution_id")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> getInstitutionPrescriptionList(
        @Query("institutionId") String institutionId,
        @Query("orgId") Long orgId
    );

    /**
     * 修改接待状态
     */
    @POST("api/base/t_online_inquiry_api/update_reception_status")
    Observable<BaseEntity<String>> updateReceptionStatus(
        @Query("id") int id,
        @Query("status") int status
    );

    /**
     * 查询所有版本
     */
    @POST("api/base/t_org_version_api/load_all_version")
    Observable<BaseEntity<List<OrgVersionResultBean>>> loadAllOrgVersions(@Body RequestBody body);

    /**
     * 分页查询评论
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CommentBean>> loadCommentPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Query("topicId") String topicId,
        @Body RequestBody body
    );

    /**
     * 保存或更新自动回复
     */
    @POST("api/base/t_online_auto_reply_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateAutoReply(@Body RequestBody body);

    /**
     * 解绑用户微信授权
     */
    @POST("api/base/t_user_wxbind_api/unbind_by_userid")
    Observable<BaseEntity<String>> unbindWxByUserId(@Query("appid") String appid);

    /**
     * 盘点库存
     */
    @POST("api/medicine/medicine_clinic_api/take_stock")
    Observable<BaseEntity<String>> takeStock(
        @Query("medicineId") String medicineId,
        @Query("retailPrice") String retailPrice,
        @Query("stock") long stock
    );

    /**
     * 查询课程包
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> getCoursePackages(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询单条入库信息
     */
    @POST("api/order/t_stock_history_api/load_by_id?")
    Observable<BaseEntity<RukuResultBean>> loadStockHistoryById(@Query("id") String id);

    /**
     * 查询用户是否认证
     */
    @FormUrlEncoded
    @POST("api/user/getCertificationStatus.do")
    Observable<BaseEntity<Integer>> getCertificationStatus(@Field("uid") String uid);

    /**
     * 获取问诊问题详情
     */
    @POST("api/circle/t_online_issue_user_api/f/load_issue_patient")
    Observable<BaseEntity<OnlineInquiryIssueDetailBean>> loadIssuePatient(@Body RequestBody body);

    /**
     * 根据id查询处方订单
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadPrescriptionOrderById(@Query("id") String id);

    /**
     * 获取活动列表
     */
    @POST("api/shop/t_mc_store_goods_activity_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> loadActivityPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 根据id查询病历
     */
    @POST("api/medicine/t_institution_patient_api/load_by_id")
    Observable<BaseEntity<RecordInfo>> loadInstitutionPatientById(
        @Query("id") String id,
        @Body RequestBody body
    );

    /**
     * 获取生成订单数据
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data")
    Observable<BaseEntity<MedStoreOrderResultBean>> getGenerateOrderData(@Body RequestBody body);


    /**
     * 根据id查询店铺
     */
    @POST("api/shop/t_mc_store_shop_api/load_by_id?")
    Observable<BaseEntity<MedShopInfo>> loadShopInfoById(
        @Query("id") long id,
        @Body RequestBody body
    );

    /**
     * 分页查询商品
     */
    @POST("api/shop/t_mc_store_goods_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> loadGoodsPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询发药数量统计
     */
    @GET("api/order/t_prescription_order_api/order_dispensing_count")
    Observable<BaseEntity<List<OrderDispensingCount>>> getOrderDispensingCount();

    /**
     * 查询阅读记录
     */
    @POST("api/circle/t_read_api/load_all_by_entity")
    Observable<BaseEntity<List<CircleMessageBean>>> loadAllCircleReads(@Body RequestBody body);

    /**
     * 分页查询台账药品
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<StockMedicineList>> loadStockMedicineList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询物流信息
     */
    @POST("api/shop/t_deliver_api/load_all_by_entity")
    Observable<BaseEntity<List<LogsiticsInfoBean>>> loadAllDelivers(@Body RequestBody body);

    /**
     * 获取优惠券列表
     */
    @FormUrlEncoded
    @POST("api/user/getCouponList.do")
    Observable<BaseEntity<List<CouponInfo>>> getCouponList(@Field("uid") String uid);

    /**
     * 提交订单
     */
    @POST("api/shop/t_shop_order_api/submit_order")
    Observable<BaseEntity<AddCarResultBean>> submitShopOrder(@Body RequestBody body);

    /**
     * 查询是否已绑定
     */
    @GET("api/base/t_clinic_chain_api/queryIsBind?")
    Observable<BaseEntity<String>> isOrgBound(@Query("orgId") long orgId);

    /**
     * 查询设备蓝牙mac地址
     */
    @POST("api/shop/t_tequipmentDetail_detail_api/load_by_entity?")
    Observable<BaseEntity<BtMacRootBean>> loadBtMacPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询患者信息
     */
    @POST("api/base/user_api/get_patient_info")
    Observable<BaseEntity<PatientsInfo>> getPatientInfo(@Query("userId") long userId);

    /**
     * 获取版本
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadOrgVersionByVersion(@Query("version") int version);

    /**
     * 修改购物车购买数量
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/change_count")
    Observable<BaseEntity<String>> changeCarItemCount(
        @Query("id") long id,
        @Query("count") int count,
        @Body RequestBody body
    );

    /**
     * 查询用户余额账户
     */
    @FormUrlEncoded
    @POST("api/user/getBalance.do")
    Observable<BaseEntity<UserBalance>> getUserBalance(@Field("uid") String uid);

    /**
     * 计算退款金额
     */
    @POST("api/shop/t_refund_api/compute_refund")
    Observable<BaseEntity<RefundNumBean>> computeRefund(@Body RequestBody body);

    /**
     * 查询采购单详情
     */
    @POST("api/order/t_purchase_order_details_api/get_purchase_order_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getPurchaseOrderDetailList(@Query("orderId") String orderId);

    /**
     * 查询机构收款方式
     */
    @POST("api/base/t_org_gathering_api/load_org_gathering_all")
    Observable<BaseEntity<List<PayWayBean>>> loadGatheringList();

    /**
     * 查询采购单明细
     */
    @POST("/api/order/t_purchase_order_details_api/get_purchase_order_detail_list?")
    Observable<BaseEntity<List<DraftOrderMedicine>>> getDraftPurchaseOrderDetails(@Query("orderId") String orderId);

    /**
     * 删除处方订单
     */
    @POST("api/order/t_prescription_order_api/delete_order")
    Observable<BaseEntity<String>> deletePrescriptionOrder(
        @Body RequestBody body,
        @Query("id") String id
    );

    /**
     * 查询诊所处方药品信息
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_by_pid")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadMedicinalRecipeDetailByPid(
        @Query("typeName") String typeName,
        @Query("pid") String pid,
        @Query("orgId") Long orgId
    );

    /**
     * 查询下级零售店地区列表
     */
    @GET("api/base/t_clinic_chain_api/queryChildAreaList")
    Observable<BaseEntity<List<RetailShopAreaResultBean>>> queryChildAreaList();

    /**
     * 初始化在线机构
     */
    @POST("api/base/t_online_org_api/init_online_org")
    Observable<BaseEntity<String>> initOnlineOrg();

    /**
     * 出入库历史记录
     */
    @POST("api/order/t_stock_history_api/get_stock_history_list")
    Observable<BaseEntity<StockHistoryRootBean>> getStockHistoryList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 保存资质信息
     */
    @POST("api/shop/t_mc_store_aptitude_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateAptitude(@Body RequestBody body);

    /**
     * 查询已绑定的上级
     */
    @GET("api/base/t_clinic_chain_api/queryParentBind")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryParentBind();

    /**
     * 分页查询经营范围
     */
    @POST("api/shop/t_mc_store_business_scope_api/load_by_entity")
    Observable<BaseEntity<BusinessScopeResultBean>> loadBusinessScopePage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询系统通知
     */
    @POST("api/base/t_notices_api/load_by_entity")
    Observable<BaseEntity<SystemMessageResultBean>> loadSystemNoticePage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 供应商退货单创建全部
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund_all")
    Observable<BaseEntity<String>> applyRefundAll(@Body RequestBody body);

    /**
     * 修改订单状态
     */
    @FormUrlEncoded
    @POST("api/car/modifyOrderStatus.do")
    Observable<BaseEntity<OrderInfo>> modifyOrderStatus(
        @Field("uid") String uid,
        @Field("orderId") String orderId,
        @Field("status") int status
    );

    /**
     * 根据手机号查询机构
     */
    @POST("api/base/t_org_api/f/load_by_phone")
    Observable<BaseEntity<OrgResultBean>> loadOrgResultByPhone(@Query("phone") String phone);

    /**
     * 获取常用地址列表
     */
    @FormUrlEncoded
    @POST("api/user/getCommonAddr.do")
    Observable<BaseEntity<List<UserAddrInfo>>> getCommonAddressList(
        @Field("uid") String uid,
        @Field("type") int type
    );

    /**
     * 获取余额明细
     */
    @FormUrlEncoded
    @POST("api/user/getBalanceDetail.do")
    Observable<BaseEntity<List<BalanceStream>>> getBalanceDetail(
        @Field("uid") String uid,
        @Field("type") int type
    );

    /**
     * 查询最近一次退货单信息
     */
    @POST("api/shop/t_refund_api/load_by_order_detail_id_newest")
    Observable<BaseEntity<OrderStatusBean>> loadLatestRefundByDetailId(
        @Body RequestBody body,
        @Query("orderDetailId") long orderDetailId
    );

    /**
     * 查询处方分组
     */
    @POST("api/base/t_medicinal_recipe_group_api/load_all_by_entity")
    Observable<BaseEntity<List<TypeInfo>>> loadMedicinalRecipeGroups(@Body RequestBody body);

    /**
     * 新增诊所药品
     */
    @POST("api/medicine/medicine_clinic_api/add")
    Observable<BaseEntity<String>> addMedicineClinic(@Body RequestBody body);

    /**
     * 分页查询话题列表
     */
    @POST("api/circle/t_subject_api/load_by_entity")
    Observable<BaseEntity<SubjectBean>> loadSubjectPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 创建酒店预定订单
     */
    @FormUrlEncoded
    @POST("api/hotel/createHotelOrder.do")
    Observable<BaseEntity<String>> createHotelOrder(
        @Field("uid") String uid,
        @Field("hotelId") int hotelId,
        @Field("roomsId") int roomsId,
        @Field("beginDate") String beginDate,
        @Field("endDate") String endDate,
        @Field("linkmanName") String linkmanName,
        @Field("linkmanPhone") String linkmanPhone,
        @Field("roomsNum") int roomsNum
    );

    /**
     * 校验退货优惠券
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon")
    Observable<BaseEntity<RefundValidCouponBean>> validSupplierCoupon(@Body RequestBody body);

    /**
     * 导入平台药品
     */
    @POST("api/medicine/medicine_clinic_api/import_platform_medicine")
    Observable<BaseEntity<String>> importPlatformMedicine(@Body RequestBody body);

    /**
     * 分页查询账户余额
     */
    @POST("api/base/t_account_balance_api/page")
    Observable<BaseEntity<AccountMoneyRootBean>> loadAccountBalancePage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询加工明细
     */
    @POST("api/order/t_process_medicine_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> loadProcessDetails(@Body RequestBody body);

    /**
     * 停用或启用诊所
     */
    @POST("api/base/t_clinic_chain_api/stopOrStartClinic")
    Observable<BaseEntity<String>> stopOrStartClinic(
        @Query("orgId") Long orgId,
        @Query("type") int type,
        @Body RequestBody body
    );

    /**
     * 评价订单
     */
    @POST("api/shop/t_mc_store_goods_order_api/evaluate")
    Observable<BaseEntity<String>> evaluateGoodsOrder(@Body RequestBody body);

    /**
     * 版本更新
     */
    @POST("api/base/app_publish_api/getByVersion")
    Observable<BaseEntity<UpDateBean>> getAppUpdate(@Query("version") int version);

    /**
     * 查询用户余额详情
     */
    @FormUrlEncoded
    @POST("api/user/getUserBalanceDetail.do")
    Observable<BaseEntity<UserBalance>> getUserBalanceDetail(@Field("uid") String uid);

    /**
     * 根据ID查询处方
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<String>> loadOrderById(@Query("id") String id);

    /**
     * 获取售价列表
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<CourseServiceResultBean>> loadCoursePrices(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );


    /**
     * 绑定设备到用户
     */
    @POST("api/openplatform/push_api/bind_user_device")
    Observable<BaseEntity<String>> bindDeviceToPush(@Body RequestBody body);

    /**
     * 校验验证码并绑定微信
     */
    @GET("api/base/sms_api/f/fast/verify_binding_we_chat")
    Observable<BaseEntity<String>> verifyWeChatBinding(
        @Query("appId") String appId,
        @Query("phone") String phone,
        @Query("captcha") String captcha,
        @Query("openid") String openid,
        @Query("unionid") String unionid,
        @Query("extData") String extData
    );

    /**
     * 删除处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/delete")
    Observable<BaseEntity<String>> deleteRecipe(@Query("id") String id);

    /**
     * 根据问诊id查询处方订单
     */
    @POST("api/order/t_prescription_order_api/load_by_inquiry_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadReceptionByInquiryId(@Query("inquiryId") int inquiryId);

    /**
     * 创建课程订单并支付
     */
    @POST("api/learning/t_course_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createCourseOrderPay(
        @Query("channel") String channel,
        @Query("product") String product,
        @Query("orderId") String orderId,
        @Body RequestBody body
    );

    /**
     * 根据登录信息获取，当前机构信息
     */
    @POST("/api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgInfo>> getCurrentOrg();

    /**
     * 查询收藏视频
     */
    @POST("api/learning/collect_api/list?")
    Observable<BaseEntity<CollectVideoList>> loadCollectVideoPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 取消收藏处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/cancel_collection")
    Observable<BaseEntity<String>> cancelCollectionRecipe(@Query("cpid") String cpid);

    /**
     * 查询进行中的订单
     */
    @FormUrlEncoded
    @POST("api/car/marchList.do")
    Observable<BaseEntity<List<OrderInfo>>> getMarchList(
        @Field("uid") String uid,
        @Field("type") int type
    );

    /**
     * 课程视频
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> loadVideoPackages(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 自动登录
     */
    @POST("api/user/autoLogin.do")
    Observable<BaseEntity<UserTokenBean>> autoLogin(
        @Header("access_token") String token,
        @Header("uid") String uid
    );

    /**
     * 机构退款
     */
    @POST("api/order/t_clinic_refund_api/refund")
    Observable<BaseEntity<String>> refund(@Body RequestBody body);

    /**
     * 设置消息为已读
     */
    @POST("api/base/t_notices_api/already_read")
    Observable<BaseEntity<String>> markNoticeRead(
        @Query("id") String id,
        @Body RequestBody body
    );

    /**
     * 取消订单
     */
    @POST("api/shop/t_mc_store_goods_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelOrder(
        @Query("orderNo") String orderNo,
        @Body RequestBody body
    );

    /**
     * 查询权限模块
     */
    @POST("api/base/t_role_model_api/load_all_model")
    Observable<BaseEntity<List<PermissionsResultBean>>> loadAllPermissionModels();

    /**
     * 分页查询直播信息
     */
    @POST("api/learning/t_live_api/load_by_show_entity")
    Observable<BaseEntity<LiveResultBean>> loadLivePage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 获取下拉选择字典名称
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<List<TypeInfo>>> loadDictOptionsByType(@Query("typeCode") String typeCode);

    /**
     * 视频课程支付
     */
    @POST("api/learning/t_course_api/video_appPayment")
    Observable<BaseEntity<PayInfo>> payVideoCourse(@Body RequestBody body);

    /**
     * 查询处方单列表
     */
    @POST("api/order/t_prescription_order_api/get_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> getPrescriptionOrderList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询会员价
     */
    @POST("api/order/t_member_price_api/load_all_by_entity")
    Observable<BaseEntity<List<MemberBean>>> loadMemberPrices(@Body RequestBody body);

    /**
     * 退出登录
     */
    @POST("api/base/app_login_api/f/logout")
    Observable<BaseEntity<String>> logout(@Query("token") String token);

    /**
     * 查询商品评论列表
     */
    @POST("api/shop/t_mc_store_comment_api/load_by_goods_id")
    Observable<BaseEntity<MedGoodsCommentResultBean>> loadGoodsComments(
        @Query("goodsId") long goodsId,
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询附近的订单
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderList.do")
    Observable<BaseEntity<List<OrderInfo>>> getCarOrderList(
        @Field("uid") String uid,
        @Field("longitude") double longitude,
        @Field("latitude") double latitude
    );

    /**
     * 查询微信授权开关状态
     **/
    @POST("api/base/t_user_wxbind_api/get_enable_auth_status")
    Observable<BaseEntity<WxBindEntity>> getWxBindStatus();

    /**
     * 获取用户定位
     */
    @FormUrlEncoded
    @POST("api/user/getUserPosition.do")
    Observable<BaseEntity<LocationInfo>> getUserPosition(@Field("uid") String uid);

    /**
     * 查询可使用的最大优惠券
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponInfoEntity>> getMaximumCoupons(
        @Query("orderAmount") double orderAmount,
        @Query("orderType") int orderType,
        @Query("supplierOrgId") String supplierOrgId
    );

    /**
     * 签到
     */
    @POST("api/base/user_api/sign_in")
    Observable<BaseEntity<UserInfo>> signIn(@Body RequestBody body);

    /**
     * 根据条码查询药品
     */
    @GET("api/medicine/medicine_clinic_api/getByBarCode")
    Observable<BaseEntity<List<ScanMedicineBean>>> getScanMedicineByBarCode(@Query("barCode") String barCode);

    /**
     * 保存身份认证
     */
    @POST("api/base/t_identity_auth_api/save")
    Observable<BaseEntity<String>> saveIdentityAuth(@Body RequestBody body);

    /**
     * 确认个人账户
     */
    @POST("api/base/t_payment_account_api/confirm_personal_accounts")
    Observable<BaseEntity<String>> confirmPersonalAccounts(@Query("phone") String phone);

    /**
     * 删除课程价格
     */
    @POST("api/base/t_course_price_api/shift_delete")
    Observable<BaseEntity<String>> shiftDeleteCoursePrice(
        @Query("id") int id,
        @Body RequestBody body
    );

    /**
     * 根据药品id查询
     */
    @POST("api/medicine/medicine_clinic_api/get_by_medicine_id")
    Observable<BaseEntity<MedicineInfo>> getMedicineById(@Query("medicineId") String medicineId);

    /**
     * 查询科室树
     */
    @POST("api/base/t_departmental_positions_api/load_tree")
    Observable<BaseEntity<List<DepartmentalBean>>> loadDepartmentTree();

    /**
     * 查询供应商的厂家列表
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_manufacturerList")
    Observable<BaseEntity<ManufacturerListEntity>> getManufacturerListByClinic(@Query("supplierOrgId") String supplierOrgId);


    /**
     * 取消点赞
     */
    @POST("api/learning/like_api/cancel/{topicId}/{userId}")
    Observable<BaseEntity<String>> cancelLikeTopic(
        @Path("topicId") String topicId,
        @Path("userId") int userId
    );

    /**
     * 收款（处方单）
     */
    @POST("api/order/t_prescription_order_api/receivables")
    Observable<BaseEntity<String>> receivePayment(
        @Query("orderId") String orderId,
        @Query("payment") String payment,
        @Query("payMoney") double payMoney,
        @Query("derateMoney") double derateMoney,
        @Body RequestBody body
    );

    /**
     * 获取诊所财务数据
     */
    @POST("api/base/statistics_api/clinic_finance_data")
    Observable<BaseEntity<FinanceDataBean>> getFinanceData(
        @Query("orgId") long orgId,
        @Query("startTime") String startTime,
        @Query("endTime") String endTime,
        @Query("userId") Integer userId
    );

    /**
     * 查询推荐人数
     */
    @POST("api/base/t_user_recommend_api/get_recommend_count")
    Observable<BaseEntity<RecommendCountBean>> getRecommendCount(@Body RequestBody body);

    /**
     * 传入快递单号和类型查询
     */
    @POST("api/order/t_purchase_order_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> searchPurchaseExpress(
        @Query("phoneticTranscription") String phoneticTranscription,
        @Query("expressNum") String expressNum
    );

    /**
     * 抢单
     */
    @FormUrlEncoded
    @POST("api/car/grabCarOrder.do")
    Observable<BaseEntity<OrderInfo>> grabCarOrder(
        @Field("uid") String uid,
        @Field("orderId") String orderId
    );

    /**
     * 根据id查询协议
     */
    @POST("/api/base/t_agreement_api/f/load_by_id")
    Observable<BaseEntity<AgreementBean>> loadAgreementById(@Query("id") int id);

    /**
     * 根据标签名查询病人
     * @param tagName String
     */
    @POST("api/base/user_api/get_patient_list_by_tag_name")
    Observable<BaseEntity<List<PatientsInfo>>> getPatientListByTag(@Query("tagName") String tagName);

    /**
     * 删除评论
     */
    @POST("api/circle/t_comment_api/delete")
    Observable<BaseEntity<String>> deleteComment(@Query("id") String id);

    /**
     * 查询盘点记录明细
     */
    @POST("api/medicine/t_inventory_record_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<InventoryRecordMedicineBean>>> loadInventoryRecordMedicines(@Body RequestBody body);


    /**
     * 查询邮费
     */
    @POST("api/order/t_postage_api/load_all_by_entity")
    Observable<BaseEntity<List<PostFreightEntity>>> loadPostageList(@Body RequestBody body);

    /**
     * 分组查询处方订单药品
     */
    @POST("api/order/t_prescription_order_details_api/load_group_by_entity")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> loadGroupedOrderMedicines(@Body RequestBody body);

    /**
     * 保存编辑诊所机构信息
     */
    @POST("api/base/t_org_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateOrg(@Body RequestBody body);

    /**
     * 按版本创建版本订单
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createOrgVersionOrderByVersion(
        @Query("version") int version,
        @Query("seatCount") Integer seatCount,
        @Body RequestBody body
    );

    /**
     * 保存或更新采购单
     */
    @POST("api/order/t_purchase_order_api/save_or_update")
    Observable<BaseEntity<String>> savePurchaseOrder(@Body RequestBody body);

    /**
     * 查询版本
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadOrgVersionDetail(@Query("version") int version);

    /**
     * 查询处方中诊所没有的药品
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_not_org_medicine_id_list")
    Observable<BaseEntity<List<ValidStateMedicineInfo>>> loadPrescriptionNotOrgMedicineIds(
        @Query("typeName") String typeName,
        @Query("pid") String pid,
        @Query("orgId") Long orgId
    );


    /**
     * 创建课程处方
     */
    @POST("api/medicine/t_institution_patient_api/save_course_prescription")
    Observable<BaseEntity<CourseResultBean>> saveCoursePrescription(@Body RequestBody body);

    /**
     * 获取用户信息
     */
    @GET("api/base/user_api/info")
    Observable<BaseEntity<UserInfo>> getUserInfo();


    /**
     * 查询机构院外药房配置
     */
    @POST("api/base/t_shared_pharmacy_config_api/load_by_org_id")
    Observable<BaseEntity<ShareOrgConfigInfo>> loadSharedConfigByOrg(@Query("orgId") long orgId);


    /**
     * 保存或修改患者
     */
    @POST("api/base/user_api/save_or_update_patient")
    Observable<BaseEntity<PatientsInfo>> saveOrUpdatePatient(@Body RequestBody body);

    /**
     * 查询处方明细
     */
    @GET("api/medicine/t_medicinal_recipe_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadPrescriptionDetails(@Query("prescriptionId") String prescriptionId);

    /**
     * 获取会员订单
     */
    @GET("api/order/t_member_order_api/get_member_order")
    Observable<BaseEntity<MemberOrderBean>> getMemberOrder(
        @Query("memberPriceId") long memberPriceId,
        @Query("userCouponId") Long userCouponId
    );

    /**
     * 查询发票信息
     */
    @POST("api/shop/t_mc_store_invoice_api/load_all_by_entity")
    Observable<BaseEntity<List<InvoiceBean>>> loadInvoiceList(@Body RequestBody body);

    /**
     * 删除病历
     */
    @POST("api/medicine/t_institution_patient_api/delete")
    Observable<BaseEntity<String>> deletePatientInstitution(@Query("id") String id);

    /**
     * 保存或者更新收货地址
     */
    @POST("api/shop/t_shop_user_addr_api/save_or_update")
    Observable<BaseEntity<String>> saveShopUserAddress(@Body RequestBody body);

    /**
     * 创建会议报名订单并支付
     */
    @POST("api/learning/t_meeting_sign_api/f/create_order_pay")
    Observable<BaseEntity<MeetintOrderPayBean>> createMeetingOrderPay(
        @Query("channel") String channel,
        @Query("product") String product,
        @Query("orderId") String orderId,
        @Body RequestBody body
    );

    /**
     * 查询司机审核备注
     */
    @FormUrlEncoded
    @POST("api/user/getUserDriverRemarks.do")
    Observable<BaseEntity<AuditInfo>> getUserDriverRemarks(@Field("uid") String uid);

    /**
     * 根据退货单id查询退货明细
     */
    @POST("api/order/t_supplier_refund_order_detail_api/getByRefundId")
    Observable<BaseEntity<List<RecordMedicineInfo>>> getRefundDetailsByRefundId(
        @Query("refundOrderId") String refundOrderId,
        @Query("orderId") String orderId,
        @Body RequestBody body
    );

    /**
     * 绑定用户微信授权
     */
    @POST("api/base/t_user_wxbind_api/bind_by_userid")
    Observable<BaseEntity<WeixinInfo>> bindWxByUserId(
        @Query("openid") String openid,
        @Query("unionid") String unionid,
        @Query("extData") String extData
    );

    /**
     * 创建打车订单
     */
    @FormUrlEncoded
    @POST("api/car/createCarOrder.do")
    Observable<BaseEntity<String>> createCarOrder(
        @Field("uid") String uid,
        @FieldMap Map<String, String> params
    );

    /**
     * 根据id查询商品
     */
    @POST("api/shop/t_mc_store_goods_api/get_by_id")
    Observable<BaseEntity<MedGoodsInfo>> getMedGoodsById(
        @Query("id") long id,
        @Query("excludZeroActivity") Integer excludZeroActivity
    );

    /**
     * 查询病人信息
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> loadPatientPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 取消微信授权
     */
    @POST("api/base/t_user_wxbind_api/cancel_auth")
    Observable<BaseEntity<String>> cancelWxAuth();

    /**
     * 保存或修改用户信息
     */
    @POST("api/base/user_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateUser(@Body RequestBody body);

    /**
     * 查询用户的课程
     */
    @POST("api/learning/t_course_api/get_my_course_page")
    Observable<BaseEntity<VideoCourseListBean>> getMyCoursePage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 分页查询病历
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> loadPatientRecordPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 处方支付接口
     *
     * @param orderId     订单id
     * @param barCode     支付码
     * @param derateMoney 抹零
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> payPrescriptionOrderWithType(
        @Query("orderId") String orderId,
        @Query("barCode") String barCode,
        @Query("orderType") String orderType,
        @Query("payType") int payType,
        @Query("derateMoney") double derateMoney,
        @Body RequestBody body
    );


    /**
     * 领取优惠券
     */
    @POST("api/base/t_user_coupon_api/receive_coupon")
    Observable<BaseEntity<String>> receiveCoupon(
        @Query("couponId") long couponId,
        @Body RequestBody body
    );

    /**
     * 修改标签名称
     */
    @POST("api/base/t_tags_api/edit_tag_name")
    Observable<BaseEntity<String>> editTagName(
        @Query("oldTagName") String oldTagName,
        @Query("newTagName") String newTagName
    );

    /**
     * 删除评论
     */
    @POST("api/shop/t_mc_store_comment_api/del_comment")
    Observable<BaseEntity<String>> deleteShopComment(@Body RequestBody body);

    /**
     * 退货发货
     */
    @POST("api/shop/t_refund_api/deliver_refund")
    Observable<BaseEntity<String>> deliverRefund(
        @Body RequestBody body,
        @Query("trefundId") long trefundId,
        @Query("expressCompany") String expressCompany,
        @Query("expressNumber") String expressNumber
    );


    /**
     * 为用户设置标签
     */
    @POST("api/base/t_tags_api/set_user_tags")
    Observable<BaseEntity<String>> setUserTags(
        @Query("userId") int userId,
        @Body RequestBody body
    );

    /**
     * 审核码核实
     */
    @POST("api/base/user_api/f/audit_code")
    Observable<BaseEntity<String>> auditCode(
        @Query("phone") String phone,
        @Query("captcha") String captcha
    );

    /**
     * 创建订单并支付
     */
    @POST("api/shop/t_shop_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createShopOrderPay(
        @Query("channel") String channel,
        @Query("product") String product,
        @Query("orderNo") String orderNo,
        @Body RequestBody medicine
    );

    /**
     * 查询处方列表
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list")
    Observable<BaseEntity<CipherBean>> getMedicinalRecipeList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Query("type") int type,
        @Query("orgId") Long orgId,
        @Body RequestBody body
    );


    /**
     * 编辑售价
     */
    @POST("api/base/t_course_price_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateCoursePrice(@Body RequestBody body);

    /**
     * 确认收货 (院外药房)
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmReceiptShared(@Query("orderId") String orderId);

    /**
     * 删除地址
     */
    @POST("api/base/t_receive_address_api/delete")
    Observable<BaseEntity<String>> deleteReceiveAddress(
        @Query("id") long id,
        @Body RequestBody body
    );

    /**
     * 注册诊所
     */
    @POST("api/base/t_org_api/f/register_clinic?")
    Observable<BaseEntity<String>> registerClinicOrg(
        @Query("captcha") String captcha,
        @Body RequestBody body
    );

    /**
     * 上报车辆状态
     */
    @FormUrlEncoded
    @POST("api/car/carOperation.do")
    Observable<BaseEntity<String>> carOperation(
        @Field("uid") String uid,
        @Field("status") int status
    );

    /**
     * 获取销售设置
     */
    @POST("api/base/t_sale_set_api/load_init")
    Observable<BaseEntity<PayWayEntity>> loadSaleInit(@Body RequestBody body);


    /**
     * 查询处方订单明细
     */
    @POST("api/order/t_prescription_order_details_api/load_all_by_entity")
    Observable<BaseEntity<String>> loadAllPrescriptionOrderDetails(@Body RequestBody body);

    /**
     * 分页查询活动
     */
    @POST("api/shop/t_mc_store_activity_api/load_by_entity")
    Observable<BaseEntity<ActiviResultBean>> loadShopActivityPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 获取采购快递公司列表
     */
    @POST("api/order/t_freight_template_api/get_purchase_express_list")
    Observable<BaseEntity<List<ExpressNetEntity>>> getFreightExpressList(@Body RequestBody body);

    /**
     * 查询用户菜单角色
     */
    @POST("api/base/t_role_api/load_user_menu_role")
    Observable<BaseEntity<String>> loadUserMenuRole();

    /**
     * 查询疗程完成记录
     */
    @POST("api/medicine/t_course_record_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<CourseCheckedRecordResultBean>>> loadCourseCheckedRecords(
        @Query("prescriptionId") String prescriptionId,
        @Body RequestBody body
    );

    /**
     * 分页查询采购账户金额
     */
    @POST("api/base/t_account_balance_api/purchase_page")
    Observable<BaseEntity<AccountMoneyPurchaseRootBean>> pageAccountPurchase(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 删除课程包
     */
    @POST("api/base/t_course_package_api/delete")
    Observable<BaseEntity<String>> deleteCoursePackage(
        @Query("id") int id,
        @Body RequestBody body
    );

    /**
     * 查询商品详情
     */
    @POST("api/shop/t_product_api/load_by_id_more")
    Observable<BaseEntity<ShopRootBean.ListBean>> loadProductById(@Query("id") int id);

    /**
     * 修改文章审核结果
     */
    @POST("api/circle/t_article_api/change_article_result")
    Observable<BaseEntity<String>> changeArticleResult(
        @Query("id") String id,
        @Query("result") int result
    );

    /**
     * 保存或更新角色
     */
    @POST("api/base/t_role_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateRole(@Body RequestBody body);

    /**
     * 获取oem配置参数
     */
    @POST("/api/base/t_oem_config_clinic_api/f/load_config")
    Observable<BaseEntity<OemConfigBean>> loadOemConfig();

    /**
     * 根据id查询机构
     */
    @POST("/api/base/t_org_api/load_by_id?")
    Observable<BaseEntity<OrgInfo>> loadOrgById(@Query("id") long id);

    /**
     * 处方退款
     */
    @POST("api/order/t_prescription_order_api/refund")
    Observable<BaseEntity<String>> refundPrescriptionOrder(@Query("orderId") String orderId);

    /**
     * 接单
     */
    @POST("api/medicine/t_review_prescription_api/graspPrescription")
    Observable<BaseEntity<String>> graspPrescription(@Query("id") int id);

    /**
     * 创建版本订单并支付
     */
    @POST("api/order/t_org_version_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> createOrgVersionOrderPayById(
        @Query("channel") String channel,
        @Query("product") String product,
        @Query("orderId") int orderId,
        @Query("userCouponId") Integer userCouponId,
        @Body RequestBody body
    );


    /**
     * 分页查询商品
     */
    @POST("api/medicine/commodity_api/page")
    Observable<BaseEntity<ParseMedicineList>> getCommodityPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 根据视频id获取详情
     */
    @POST("api/learning/video_list_api/load_by_id")
    Observable<BaseEntity<VideoInfo>> loadVideoById(@Query("id") Long id);

    /**
     * 获取广告信息
     */
    @FormUrlEncoded
    @POST("api/sys/getAdvertising.do")
    Observable<BaseEntity<AdvertisementInfo>> getAdvertisement(
        @Field("cityCode") String cityCode,
        @Field("advPosition") int advPosition
    );

    /**
     * 批量更新赚钱记录
     */
    @POST("api/shop/t_make_money_user_log_api/update_list")
    Observable<BaseEntity<String>> updateMakeMoneyList(@Body RequestBody body);

    /**
     * 根据id查询医生信息
     */
    @POST("api/base/t_online_user_api/f/public_load_by_id")
    Observable<BaseEntity<OnlineDoctorInfo>> loadPublicOnlineDoctor(
        @Query("userId") long userId,
        @Query("onlinePatientId") long onlinePatientId
    );

    /**
     * 创建直播报名订单并支付
     */
    @POST("api/learning/t_live_sign_api/f/create_order_pay?publicType=1")
    Observable<BaseEntity<CommonOrderPayResultBean>> createLiveSignOrderPay(
        @Query("channel") String channel,
        @Query("product") String product,
        @Query("orderId") String orderId,
        @Body RequestBody body
    );

    /**
     * 取消订单
     */
    @POST("api/shop/t_shop_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelShopOrder(@Query("id") int id);

    /**
     * 取消收藏商品
     */
    @POST("api/shop/t_mc_store_user_actions_api/cancel_collection")
    Observable<BaseEntity<String>> cancelGoodsCollection(
        @Query("operateType") int operateType,
        @Body RequestBody body
    );

    /**
     * 更新用户定位
     */
    @FormUrlEncoded
    @POST("api/user/updataUserPosition.do")
    Observable<BaseEntity<Object>> updateUserPosition(
        @Field("uid") String uid,
        @Field("type") int type,
        @Field("longitude") double longitude,
        @Field("latitude") double latitude
    );


    /**
     * 分页查询会议
     */
    @POST("api/learning/t_meeting_api/load_by_show_entity")
    Observable<BaseEntity<MeetingResultBean>> loadMeetingPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 加载所有地区
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<List<AreaBean>>> loadAllAreas();

    /**
     * 获取诊所经营数据
     */
    @GET("api/analysis/clinic_report_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> getClinicAnalysisBusinessData(
        @Query("orgId") long orgId,
        @Query("startTime") String startTime,
        @Query("endTime") String endTime,
        @Query("userId") Integer userId
    );

    /**
     * 查询或创建用户钱包
     */
    @POST("api/base/t_user_wallet_api/load_or_create_by_id")
    Observable<BaseEntity<BalanceBean>> loadOrCreateWallet(
        @Body RequestBody body,
        @Query("id") long id
    );

    /**
     * 根据名称查询疾病
     */
    @GET("api/medicine/t_disease_info_api/get_list_by_name")
    Observable<BaseEntity<List<DiseaseBean>>> getDiseaseListByName(
        @Query("name") String name,
        @Query("dType") int dType
    );

    /**
     * 获取当前机构的资质信息
     */
    @GET("api/shop/t_mc_store_aptitude_api/load_by_id_all")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> getStoreAptitudes();

    /**
     * 保存银行卡
     */
    @POST("api/base/t_user_bank_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateBank(@Body RequestBody body);

    /**
     * 校验验证码
     */
    @POST("api/base/user_api/verify_code")
    Observable<BaseEntity<String>> verifyCode(
        @Query("phone") String phone,
        @Query("captcha") String captcha
    );

    /**
     * 校验商品是否可采购
     */
    @POST("api/shop/t_mc_store_goods_api/valid_purchase_goods")
    Observable<BaseEntity<BaseSuccessBean>> validPurchaseGoods(
        @Query("goodsId") long goodsId,
        @Body RequestBody body
    );


    /**
     * 查询尿检明细
     */
    @POST("api/base/t_urinalysis_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean.DetailDataBean>>> loadUrinalysisDetails(@Body RequestBody body);

    /**
     * 发送激活机构验证码
     */
    @GET("api/base/user_api/f/activate_org_code")
    Observable<BaseEntity<String>> activateOrgCode(@Query("phone") String phone);


    /**
     * 查询广告位的广告
     */
    @POST("api/openplatform/t_advert_space_api/load_by_space?")
    Observable<BaseEntity<List<AdvertResultBean>>> loadAdvertBySpace(@Query("space") String space);


    /**
     * 查询用户添加的所有银行卡
     */
    @FormUrlEncoded
    @POST("api/user/myBankCards.do")
    Observable<BaseEntity<List<BankCard>>> getBankCards(@Field("uid") String uid);


    /**
     * 保存会议报名
     */
    @POST("api/learning/t_meeting_sign_api/f/save_meeting_sign")
    Observable<BaseEntity<MeetingOrderResultBean>> saveMeetingSign(
        @Query("captcha") String captcha,
        @Body RequestBody body
    );

    /**
     * 保存医生开处方
     */
    @POST("api/medicine/t_institution_patient_api/save_patient_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePatientPrescription(@Body RequestBody body);

    /**
     * 删除处方订单
     */
    @POST("api/order/t_prescription_order_api/delete")
    Observable<BaseEntity<String>> deleteOrder(@Query("id") String id);


    /**
     * 分页查询店铺
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_shop_by_entity")
    Observable<BaseEntity<MedShopResultBean>> loadShopUserActionsPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询签到状态
     */
    @POST("api/base/user_api/check_sign_in")
    Observable<BaseEntity<String>> checkUserSignIn(@Body RequestBody body);

    /**
     * 确认收货
     */
    @POST("api/shop/t_deliver_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmShopReceipt(@Query("orderNo") String orderNo);

    /**
     * 修改目的地
     */
    @FormUrlEncoded
    @POST("api/car/modifyDestination.do")
    Observable<BaseEntity<String>> modifyDestination(
        @Field("uid") String uid,
        @Field("orderId") String orderId,
        @Field("newAddr") String newAddr,
        @Field("longitude") double longitude,
        @Field("latitude") double latitude
    );

    /**
     * 根据认证类型和用户查询审核人认证
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<ExaminerEntity>> getExaminerAuth(
        @Query("userId") int userId,
        @Query("authType") int authType
    );


    /**
     * POST请求指定地址
     */
    @POST
    Observable<BaseEntityIM<String>> postImRequest(@Url String url);

    /**
     * 查询统计数量
     */
    @GET("api/base/statistics_api/report_count")
    Observable<BaseEntity<WorkBean>> getReportCount();

    /**
     * 分页查询订单
     */
    @POST("api/shop/t_shop_order_api/load_by_entity")
    Observable<BaseEntity<OrderResultBean>> loadShopOrderPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询跨域接口列表
     */
    @POST("api/base/t_corss_domain_interface_api/load_all_by_entity")
    Observable<BaseEntity<List<DomainBean>>> loadDomainList(@Body RequestBody body);


    /**
     * 分页查询病历
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> getPatientListForInstitution(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 入库
     */
    @POST("api/medicine/medicine_clinic_api/warehousing")
    Observable<BaseEntity<String>> warehousing(@Body RequestBody body);

    /**
     * 获取自动回复内容
     */
    @POST("api/base/t_online_auto_reply_api/get_use_auto_reply")
    Observable<BaseEntity<List<OnlineReplyResultBean.ListBean>>> getOnlineAutoReplies();

    /**
     * 查询订单详情
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderDetail.do")
    Observable<BaseEntity<OrderInfo>> getCarOrderDetail(
        @Field("uid") String uid,
        @Field("orderId") String orderId
    );


    /**
     * 更新机构设置
     */
    @POST("api/base/t_org_api/update_setting")
    Observable<BaseEntity<String>> updateOrgSetting(@Body RequestBody body);

    /**
     * 分页查询疗程处方明细
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list")
    Observable<BaseEntity<CourseRecordResultBean>> getCourseRecipeDetails(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询下拉字段数据
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<String>> getDictOptionString(@Query("typeCode") String typeCode);


    /**
     * 查询当前机构
     */
    @POST("api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgResultBean>> getCurrentOrgByPhone(@Query("phone") String phone);

    /**
     * 根据用户id查询绑定状态
     */
    @POST("api/base/t_user_bank_api/load_by_user_id")
    Observable<BaseEntity<WechatBindStatusBean>> loadUserBankByUserId(
        @Query("userId") long userId,
        @Query("type") int type,
        @Body RequestBody body
    );

    /**
     * 分页查询用户评论
     */
    @POST("api/shop/t_mc_store_comment_api/load_user_comment")
    Observable<BaseEntity<MedGoodsUserCommentResultBean>> loadUserCommentPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询采购账户金额合计
     */
    @POST("api/base/t_account_balance_api/purchase_page_count")
    Observable<BaseEntity<Double>> getPurchaseBalance(@Body RequestBody body);

    /**
     * 取消处方单
     */
    @POST("api/order/t_prescription_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelPrescriptionOrder(
        @Body RequestBody body,
        @Query("id") String id
    );

    /**
     * 查询可退的附加费用
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_additional_cost_list")
    Observable<BaseEntity<List<AddCostBean>>> getRefundAdditionalCosts(
        @Query("orderId") String orderId,
        @Query("patientId") String patientId,
        @Body RequestBody body
    );

    /**
     * 发送微信绑定验证码
     */
    @GET("api/base/sms_api/f/fast/binding_we_chat")
    Observable<BaseEntity<String>> bindingWeChatSend(@Query("phone") String phone);

    /**
     * 上报埋点
     */
    @POST("api/base/t_system_burying_log_api/buried_point")
    Observable<BaseEntity<String>> buriedPoint(@Query("code") String code);

    /**
     * 查询零元购次数
     */
    @POST("api/shop/t_mc_store_activity_api/get_zero_purchase_count")
    Observable<BaseEntity<String>> getZeroPurchaseCount();

    /**
     * 查询导入药品任务
     */
    @POST("api/medicine/t_import_medicine_task_api/load_by_id")
    Observable<BaseEntity<ImputMedicineResultBean>> loadImportTask(
        @Query("id") String id,
        @Body RequestBody body
    );

    /**
     * 分页查询订单
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_entity")
    Observable<BaseEntity<MedStoreOrderListResultBean>> loadStoreOrderPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 删除阅读记录
     */
    @POST("api/circle/t_read_api/delete")
    Observable<BaseEntity<String>> deleteCircleRead();

    /**
     * 完善机构信息
     */
    @POST("api/base/t_org_api/f/perfect_clinic_info")
    Observable<BaseEntity<String>> perfectClinicInfo(@Body RequestBody body);

    /**
     * 短信验证完成疗程
     */
    @POST("api/medicine/t_course_record_api/sms_complete_course")
    Observable<BaseEntity<String>> smsCompleteCourse(
        @Query("detailId") String detailId,
        @Query("phone") String phone,
        @Query("code") String code,
        @Body RequestBody body
    );

    /**
     * 查询院外药房订单明细
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_by_order_id?")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadSharedOrderDetails(@Query("orderId") String orderId);

    /**
     * 查询所有采购单
     */
    @POST("/api/order/t_purchase_order_api/load_all_by_entity")
    Observable<BaseEntity<List<OrderBean>>> loadPurchaseOrderList(@Body RequestBody body);

    /**
     * 盘点记录列表查询
     */
    @POST("api/medicine/t_inventory_record_api/load_by_entity")
    Observable<BaseEntity<InventoryRecordResultBean>> loadInventoryRecordPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 获取平台药品
     */
    @POST("api/medicine/medicine_clinic_api/get_platform_medicine")
    Observable<BaseEntity<ParseMedicineList>> getPlatformMedicine(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 保存推送用户信息
     */
    @POST("api/openplatform/t_push_user_info_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdatePushUser(@Body RequestBody body);

    /**
     * 分页查询附加费用
     */
    @POST("api/base/t_org_additional_cost_api/load_by_entity")
    Observable<BaseEntity<ParseAdditionCost>> loadAdditionalCostPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询医生的患者
     */
    @POST("api/base/t_patient_user_api/load_doctor_patient")
    Observable<BaseEntity<ParsePatientsList>> loadDoctorPatientPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 发表评论
     */
    @POST("api/circle/t_comment_api/comment")
    Observable<BaseEntity<String>> addCircleComment(@Body RequestBody body);

    /**
     * 获取生成订单数据
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data2")
    Observable<BaseEntity<MedStoreOrderResultBean>> getGenerateOrderData2(@Body RequestBody body);

    /**
     * 上报位置
     */
    @FormUrlEncoded
    @POST("api/car/positionReport.do")
    Observable<BaseEntity<Object>> reportPosition(
        @Field("uid") String uid,
        @Field("orderId") String orderId,
        @Field("type") int type,
        @Field("longitude") double longitude,
        @Field("latitude") double latitude,
        @Field("distance") long distance
    );

    /**
     * 发起支付
     */
    @POST("api/shop/t_payment_api/app_payment")
    Observable<BaseEntity<PayInfo>> appPayment(
        @Query("orderNo") String orderNo,
        @Query("payType") int payType
    );

    /**
     * 供应商退货单列表
     */
    @POST("api/order/t_supplier_refund_order_api/load_by_entity")
    Observable<BaseEntity<RefundOrderResultBean>> loadRefundOrderPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );


    /**
     * 根据订单号查询订单
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_order_no")
    Observable<BaseEntity<MedStoreOrderListResultBean.ListBean>> loadStoreOrderByNo(
        @Query("orderNo") String orderNo,
        @Body RequestBody body
    );

    /**
     * 分享处方到机构
     */
    @POST("api/medicine/t_medicinal_recipe_api/share_clinic")
    Observable<BaseEntity<String>> shareClinicRecipe(@Query("id") String id);

    /**
     * 创建订单并支付
     */
    @POST("api/shop/t_mc_store_goods_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createStoreOrderPay(
        @Query("channel") String channel,
        @Query("product") String product,
        @Query("orderNo") String orderNo,
        @Body RequestBody body
    );

    /**
     * 校验全部退货优惠券
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon_all")
    Observable<BaseEntity<RefundValidCouponBean>> validAllSupplierCoupons(@Body RequestBody body);

    /**
     * 查询机构支付授权信息
     */
    @GET("api/base/t_payment_mch_api/load_by_id")
    Observable<BaseEntity<OrgAuthBean>> loadOrgAuth(@Query("orgId") long orgId);

    /**
     * 删除购物车数据
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/del_car")
    Observable<BaseEntity<String>> deleteCarItems(
        @Query("ids") String ids,
        @Body RequestBody body
    );

    /**
     * 分页查询供应商
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_supplier_org_list")
    Observable<BaseEntity<SupplierListBean>> getSupplierOrgPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 分页查询账户流水
     */
    @POST("api/base/t_account_balance_stream_api/page")
    Observable<BaseEntity<AccountMoneyStreamRootBean>> pageAccountStreams(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询巡诊病人信息
     */
    @POST("api/base/t_patient_user_api/get_patrol_patient_list")
    Observable<BaseEntity<ParsePatientsList>> getPatrolPatientList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * POST请求指定地址
     */
    @POST
    Observable<BaseEntity<String>> postUrlWithBody(
        @Url String url,
        @Body RequestBody body
    );

    /**
     * 更新在线状态
     */
    @POST("api/base/t_online_user_api/update_online_status")
    Observable<BaseEntity<String>> updateOnlineStatus(
        @Body RequestBody body,
        @Query("userId") int userId,
        @Query("onlineStatus") int onlineStatus
    );

    /**
     * 获取视频播放地址
     */
    @GET("api/learning/video_list_api/play/{id}")
    Observable<BaseEntity<String>> getVideoPlayUrl(@Path("id") Long id);


    /**
     * 保存支付商户信息
     */
    @POST("api/base/t_payment_mch_api/save")
    Observable<BaseEntity<String>> savePaymentMch(@Body RequestBody body);

    /**
     * 查询欠款订单金额
     */
    @POST("api/order/t_prescription_order_api/arrears_order_price")
    Observable<BaseEntity<DataResultBean>> getArrearsOrderPrice(@Body RequestBody body);

    /**
     * 获取会员信息
     */
    @GET("api/base/t_member_api/load_by_user_id")
    Observable<BaseEntity<MemberInfo>> getMemberInfo();

    /**
     * 校验注册诊所验证码
     */
    @GET("api/base/sms_api/f/fast/click_register_clinic_captcha")
    Observable<BaseEntity<String>> verifyClickCaptcha(
        @Query("phone") String phone,
        @Query("captcha") String captcha
    );

    /**
     * 校验收费药品
     */
    @POST("api/medicine/t_institution_patient_api/valid_receivables_medicine")
    Observable<BaseEntity<String>> validReceivablesMedicine(
        @Query("orderId") String orderId,
        @Query("orgId") Long orgId
    );

    /**
     * 获取赚钱数据
     */
    @POST("api/shop/t_make_money_user_api/clinic/get_make_money_data")
    Observable<BaseEntity<MakeMoneyResultBean>> getMakeMoneyData();

    /**
     * GET请求指定地址
     */
    @GET
    Observable<BaseResultBean<String>> getRawResult(@Url String url);


    /**
     * 根据名称搜索药品
     */
    @GET("api/medicine/medicine_clinic_api/get_medicine_list_by_name")
    Observable<BaseEntity<SearchResultBean>> searchMedicineByName(
        @Query("keyWord") String keyWord,
        @Query("typeName") String typeName
    );

    /**
     * 删除院外药房订单
     */
    @POST("api/order/t_shared_pharmacy_order_api/delete")
    Observable<BaseEntity<String>> deleteSharedOrder(@Query("id") String id);

    /**
     * 根据条件查询巡诊处方单
     */
    @POST("api/order/t_prescription_order_api/get_patrol_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> getPatrolPrescriptionOrders(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询可使用的最大优惠券
     * @param supplierOrgId   供应商id
     * @param orderAmount   订单金额
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponsMaxBean>> getMaximumUserCoupons(
        @Query("supplierOrgId") long supplierOrgId,
        @Query("orderType") int orderType,
        @Query("orderAmount") double orderAmount,
        @Body RequestBody body
    );

    /**
     * 提交退款申请
     */
    @POST("api/shop/t_refund_api/submit_refund")
    Observable<BaseEntity<String>> submitRefund(@Body RequestBody body);


    /**
     * 查询我的奖品
     */
    @GET("api/base/t_lucky_activity_api/luckyCurrPersonPageList")
    Observable<BaseEntity<MyGiftResultBean>> getMyGiftPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize
    );

    /**
     * 确认收货
     */
    @POST("api/order/t_deliver_goods_log_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmReceiptLog(@Query("gid") String gid);

    /**
     * 分页查询处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_list")
    Observable<BaseEntity<CipherBean>> getMedicinalRecipeListPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 申请绑定诊所
     */
    @POST("api/base/t_clinic_chain_api/applyBindClinic")
    Observable<BaseEntity<String>> applyBindClinic(@Query("orgId") long orgId);

    /**
     * 生成视频订单
     */
    @POST("api/learning/t_course_api/video_pay_order")
    Observable<BaseEntity<VideoOrderResultBean>> createVideoOrder(
        @Query("courseId") String courseId,
        @Query("videoId") String videoId,
        @Query("couponId") String couponId,
        @Query("publicType") Long publicType,
        @Body RequestBody body
    );

    /**
     * 删除角色
     */
    @POST("api/base/t_role_api/delete?")
    Observable<BaseEntity<String>> deleteRole(@Query("id") int id);

    /**
     * 保存处方
     */
    @POST("api/medicine/t_institution_patient_api/save_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePrescription(@Body RequestBody body);

    /**
     * 查询运费
     */
    @POST("api/shop/t_shop_order_api/get_shop_postage")
    Observable<BaseEntity<String>> getShopPostage(@Body RequestBody body);

    /**
     * 申请解除绑定
     */
    @POST("api/base/t_clinic_chain_api/applyReleaseClinic")
    Observable<BaseEntity<String>> applyReleaseClinic(@Query("removeBindReason") String removeBindReason);

    /**
     * 分页查询厂家列表
     */
    @POST("api/base/t_oem_manufacturer_set_api/getList")
    Observable<BaseEntity<PurchaseHomeRootBean>> getOemManufacturerList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 院外药房发货
     */
    @POST("api/order/t_shared_pharmacy_order_api/deliver_goods")
    Observable<BaseEntity<String>> deliverSharedOrder(@Body RequestBody body);

    /**
     * 添加收藏
     */
    @POST("api/learning/collect_api/add")
    Observable<BaseEntity<String>> addCollect(@Body RequestBody body);

    /**
     * 校验图形验证码
     */
    @GET("api/base/user_api/f/valid_pic_code")
    Observable<BaseEntity<String>> validPicCode(@Query("phone") String phone);

    /**
     * 保存或更新在线机构设置
     */
    @POST("api/base/t_online_org_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateOnlineOrg(@Body RequestBody body);


    /**
     * 发送绑定激活验证码
     */
    @GET("api/base/sms_api/f/bindActiveSendCode")
    Observable<BaseEntity<String>> sendBindActiveCode(@Query("phone") String phone);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("api/car/cancelCarOrder.do")
    Observable<BaseEntity<OrderInfo>> cancelCarOrder(
        @Field("uid") String uid,
        @Field("orderId") String orderId,
        @Field("type") int type,
        @Field("reason") String reason
    );

    /**
     * 添加平台药品
     */
    @POST("api/medicine/medicine_clinic_api/add_platform_medicine")
    Observable<BaseEntity<List<MedicineInfo>>> addPlatformMedicine(
        @Query("typeName") String typeName,
        @Body RequestBody body
    );

    /**
     * 查询用户所属机构
     */
    @POST("api/base/t_org_api/get_user_org_list?")
    Observable<BaseEntity<List<OrgInfo>>> getUserOrgList(@Body RequestBody body);

    /**
     * 查询用户邮寄地址
     */
    @GET("api/base/t_lucky_activity_api/queryDeliveryInfo")
    Observable<BaseEntity<DeliveryBean>> queryDeliveryInfo();

    /**
     * 查询课程分类
     */
    @POST("api/base/t_course_category_api/load_all_by_entity")
    Observable<BaseEntity<List<CourseCategoryBean>>> loadCourseCategories(@Body RequestBody body);

    /**
     * 获取支付信息
     */
    @FormUrlEncoded
    @POST("api/payment/getPaySign.do")
    Observable<BaseEntity<PayInfo>> getPaySign(
        @Field("uid") String uid,
        @Field("payPlatType") int payPlatType,
        @Field("type") int type,
        @FieldMap Map<String, String> params
    );

    /**
     * 查询会议详情
     */
    @POST("api/learning/t_meeting_api/f/load_by_id")
    Observable<BaseEntity<MeetingInfo>> loadMeetingById(
        @Query("id") int id,
        @Body RequestBody body
    );

    /**
     * 保存资质经营范围
     */
    @POST("api/shop/t_mc_store_shop_auth_item_api/save_or_update_by_aptitude")
    Observable<BaseEntity<String>> saveOrUpdateShopAuthItem(@Body RequestBody body);

    /**
     * 分页查询解除绑定申请
     */
    @GET("api/base/t_clinic_chain_api/queryApplyReleasePageList")
    Observable<BaseEntity<RetailShopResultBean>> queryApplyReleasePage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize
    );

    /**
     * 查询机构药品类型
     */
    @POST("api/base/t_clinic_medicine_type_rel_api/load_medicine_type")
    Observable<BaseEntity<List<OrgMedicineTypeBean>>> loadMedicineTypes(
        @Query("useType") int useType,
        @Body RequestBody body
    );

    /**
     * 保存诊断
     */
    @POST("api/medicine/t_institution_patient_api/diagnosis")
    Observable<BaseEntity<ParseStep1>> diagnosis(@Body RequestBody body);

    /**
     * 管理员保存用户信息
     */
    @POST("api/base/user_api/admin_save_or_update_user_info")
    Observable<BaseEntity<DoctorInfo>> adminSaveOrUpdateUser(@Body RequestBody body);

    /**
     * 分页查询社区内容
     */
    @POST("api/circle/t_article_api/load_by_entity")
    Observable<BaseEntity<CircleBean>> loadCirclePage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询问诊问题机构
     */
    @POST("api/circle/t_online_issue_org_api/f/load_issue_org")
    Observable<BaseEntity<List<OnlineInquiryIssueBean>>> loadIssueOrgs(
        @Query("orgId") long orgId,
        @Query("issueId") Integer issueId
    );

    /**
     * 分页查询评论
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CollectCommentList>> loadCollectCommentPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 查询厂家列表
     */
    @POST("api/base/t_org_api/get_manufacturer_list")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> getPlatformManufacturerList(@Body RequestBody body);

    /**
     * 分页查询
     */
    @POST("api/base/t_online_auto_reply_api/load_by_entity")
    Observable<BaseEntity<OnlineReplyResultBean>> loadAutoReplyPage(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 新建或更新课程包
     */
    @POST("api/base/t_course_package_api/save_or_update")
    Observable<BaseEntity<String>> saveOrUpdateCoursePackage(@Body RequestBody body);

    /**
     * 根据名称查询银行列表
     */
    @POST("api/base/t_payment_bank_api/load_by_name")
    Observable<BaseEntity<BankResultBean>> loadBankByName(@Query("bankName") String bankName);

    /**
     * 删除文章
     */
    @POST("api/circle/t_article_api/delete")
    Observable<BaseEntity<String>> deleteCircleArticle(@Query("id") String id);

    /**
     * 保存反馈
     */
    @POST("api/base/t_feedback_api/save_or_update")
    Observable<BaseEntity<String>> saveFeedback(@Body RequestBody body);

    /**
     * 查询附加费用
     */
    @POST("api/base/t_additional_cost_api/load_all_by_entity")
    Observable<BaseEntity<List<PrescriptionInfo.TadditionalCostListBean>>> loadAdditionalCosts(@Body RequestBody body);


    /**
     * 更新用户真实姓名和身份证号
     */
    @FormUrlEncoded
    @POST("api/user/certifRealName.do")
    Observable<BaseEntity<String>> certifyRealName(
        @Field("uid") String uid,
        @Field("userName") String userName,
        @Field("idCard") String idCard
    );

    /**
     * 确认调剂
     */
    @GET("api/order/t_prescription_order_api/confirm_dispensing")
    Observable<BaseEntity<String>> confirmDispensing(@Query("id") String id);

    /**
     * 价格修改
     */
    @POST("api/medicine/medicine_clinic_api/update_price")
    Observable<BaseEntity<String>> updatePrice(
        @Query("scale") String scale,
        @Body RequestBody body
    );

    /**
     * 按标签设置用户列表
     */
    @POST("api/base/t_tags_api/set_user_list_by_tags")
    Observable<BaseEntity<String>> setUserListByTags(
        @Query("tagName") String tagName,
        @Body RequestBody body
    );

    /**
     * 根据id查询采购单
     */
    @POST("/api/order/t_purchase_order_api/load_by_id")
    Observable<BaseEntity<OrderBean>> loadPurchaseOrderById(
        @Query("id") String id,
        @Body RequestBody body
    );

    /**
     * 搜索课程
     */
    @POST("api/learning/t_course_api/f/search")
    Observable<BaseEntity<VideoSearchResultBean>> searchVideoCourses(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Query("userId") Long userId,
        @Query("keyword") String keyword,
        @Query("type") String type,
        @Query("showEntrance") String showEntrance,
        @Body RequestBody body
    );


    /**
     * 查询专家信息
     */
    @GET("api/learning/expert_api/{id}")
    Observable<BaseEntity<FamousTeacherInfo>> getFamousTeacherById(@Path("id") String id);

    /**
     * 分页查询课程价格
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<ParseMedicineList>> loadCoursePriceList(
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 发送会议报名验证码
     */
    @POST("api/learning/t_meeting_sign_api/f/send_meeting_verification_code")
    Observable<BaseEntity<String>> sendMeetingVerificationCode(@Query("phone") String phone);

    /**
     * 获取在线二维码
     */
    @GET("api/openplatform/qr_code_api/online_qr_code")
    Observable<BaseEntity<QRCodeBean>> getOnlineQrCode(
        @Query("orgId") long orgId,
        @Query("userId") int userId
    );

    /**
     * 按状态分页查询优惠券
     */
    @POST("api/base/t_user_coupon_api/load_by_status")
    Observable<BaseEntity<CouponResultBean>> loadCouponsByStatus(
        @Query("status") int status,
        @Query("useSection") Integer useSection,
        @Query("pageNum") int pageNum,
        @Query("pageSize") int pageSize,
        @Body RequestBody body
    );

    /**
     * 接受或拒绝绑定
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseBindClinic")
    Observable<BaseEntity<String>> acceptOrRefuseBindClinic(@Query("type") int type);

    /**
     * 审核申请退款
     */
    @POST("api/order/t_shared_pharmacy_order_api/checker_apply_refund")
    Observable<BaseEntity<String>> checkerApplyRefund(
        @Query("orderId") String orderId,
        @Query("status") int status
    );

    /**
     * 用户账单
     */
    @FormUrlEncoded
    @POST("api/car/billForUser.do")
    Observable<BaseEntity<OrderPayInfo>> billForUser(
        @Field("uid") String uid,
        @Field("orderId") String orderId
    );
}
