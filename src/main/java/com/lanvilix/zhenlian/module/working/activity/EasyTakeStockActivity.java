/*
 * Runs a quick stock-take screen with two tabs: a searchable, paged medicine list and a
 * stock-check history shown in a fragment. Typed searches, barcode scans, pull-to-refresh and an
 * EventBus event all put a keyword into loadMedicines. That method fills the one medicines list
 * shared by both adapters and then notifies whichever adapter is current. Tapping a row swaps the
 * list panel for a detail panel, which keeps the chosen medicine, the edited count and the
 * stock-type choice in fields. submitStockCheck then posts those fields and resets the search.
 * init must call bindViews before initView, because list setup and the first load read the bound
 * views.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.OptionPickerPopup;
import ui.StockRecordFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyTakeInventory;
import com.lanvilix.zhenlian.module.my.widget.LastInputEditText;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;

import api.ApiService;
import app.util.AnalyticsUtils;
import app.util.AppUtils;
import app.util.DateFormatUtil;
import app.util.PermissionRequester;
import app.util.ToastUtils;

import decoration.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import user.UserManager;

import net.ApiCallback;

import org.greenrobot.eventbus.Subscribe;

/**
 * 快速盘库
 */

public class EasyTakeStockActivity extends BaseActivity{
    //标题
    private LinearLayout backButton;

    private TextView confirmView;
    //搜索选项
    private LinearLayout tabLayout;
    /**
     * One-based page number for both queries. A pull-to-refresh sets it back to 1, and each
     * load-more increments it before the request is sent, so the value always names the page in
     * flight.
     */
    public int pageIndex = 1;

    /**
     * Shows only the check-tab list. The history tab hides it and shows the fragment container.
     */
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * Pull-to-refresh reloads page 1, and load-more fetches the next page. finishRefreshing closes
     * both indicators once the request ends.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    private TextView checkTab;

    private View checkTabIndicator;

    private TextView historyTab;

    private View historyTabIndicator;
    //搜索
    private LinearLayout searchLayout;

    private ImageView searchIcon;

    private EditText searchInput;

    private TextView resetView;

    private TextView searchView;
    //药品列表
    private LinearLayout titleLayout;

    private FrameLayout fragmentContainer;

    private FrameLayout medListContainer;

    /**
     * Search keyword sent with the medicine-list query. A null value, set by resetSearch, lists
     * without a filter.
     */
    public String keyword = null;
    /**
     * Passed unchanged, together with sortOrder, into every medicine-list request.
     */
    public String queryType = "stock";
    public String sortOrder = "asc";
    /**
     * Backing list shared by selectAdapter and historyAdapter. Every clear or addAll is followed
     * by notifyDataSetChanged on currentAdapter so the visible rows match.
     */
    public List<MedicineInfo> medicines = new ArrayList<>();

    //药品详情
    private LinearLayout medDetailLayout;

    private TextView nameView;

    private TextView typeView;

    private TextView manufacturerView;

    private TextView stockView;

    private TextView stockUnitView;

    /**
     * The medicine shown in the detail panel. It is replaced on each row tap, and both the save
     * path and the stock-type popup read it.
     */
    public MedicineInfo selectedMedicine = new MedicineInfo();

    private ImageView minusButton;

    private LastInputEditText numInput;

    private ImageView addButton;

    /**
     * The whole-number count being edited. For 中西成药 and 输液 it holds packs only, until
     * submitStockCheck folds in the small-unit field.
     */
    public int count = 0;

    private RadioGroup stockCheckGroup;

    private RadioButton trueRadio;

    private RadioButton falseRadio;

    private TextView cancelView;

    private TextView saveView;
    /**
     * Stock type sent with a save: 1 for 当量, 2 for 净重. showMedicineDetail resets it to null, and
     * it is set again only for 中药颗粒瓶装 or when the popup is used.
     */
    public Integer selectedUnitType = null;

    private EditText smallStockInput;

    private TextView smallUnitView;

    private TextView stockTypeView;

    private LinearLayout stockTypeLayout;

    /**
     * Built once on first use and reused afterwards. Its listener reads selectedMedicine at the
     * moment of selection, so it always acts on the current medicine.
     */
    public OptionPickerPopup stockTypePopup;

    /**
     * Whichever adapter is attached to the RecyclerView. Load callbacks notify this adapter, not a
     * fixed one.
     */
    public BaseAdapter currentAdapter;

    public BaseAdapter selectAdapter;

    public BaseAdapter historyAdapter;

    /**
     * Created on the thread that runs init. switchTab uses it to defer showing the history
     * container until the current handling is done.
     */
    public Handler handler;



    @Override
    public int getView() {
        // Layout inflated by the base activity. The BindView fields and the findViewById lookups
        // both resolve against it.
        return R.layout.activity_easy_take_stock;
    }

    @Override
    public void init() {
        // The handler must exist before initView, because initView calls switchTab and later tab
        // switches post to it.
        handler = new Handler();
        bindViews();
        initView();
        // When the permission with request code 16 is granted, onPermissionsGranted adds the
        // history fragment to its container.
        requestCameraPermission();
        //盘库页面
        AppUtils.trackEvent("201102200", mActivity);
    }

    /**
     * 绑定界面控件
     */
    private void bindViews() {
        backButton = findViewById(R.id.back);
        confirmView = findViewById(R.id.confirm);
        tabLayout = findViewById(R.id.ll_tab);
        searchIcon = findViewById(R.id.iv_search);
        searchInput = findViewById(R.id.et_search);
        resetView = findViewById(R.id.tv_reset);
        searchView = findViewById(R.id.tv_search);
        medListContainer = findViewById(R.id.i_view_med_list);
        medDetailLayout = findViewById(R.id.ll_med_detail);
        nameView = findViewById(R.id.tv_name);
        typeView = findViewById(R.id.tv_type);
        manufacturerView = findViewById(R.id.tv_manufacturer);
        stockView = findViewById(R.id.tv_stock);
        minusButton = findViewById(R.id.iv_jianshao);
        numInput = findViewById(R.id.tv_num);
        addButton = findViewById(R.id.iv_add);
        stockCheckGroup = findViewById(R.id.rg_ck);
        trueRadio = findViewById(R.id.rb_true);
        falseRadio = findViewById(R.id.rb_false);
        cancelView = findViewById(R.id.tv_cancel);
        saveView = findViewById(R.id.tv_save);
        checkTab = findViewById(R.id.tv_pancun);
        checkTabIndicator = findViewById(R.id.v_pancun);
        historyTab = findViewById(R.id.tv_pancun_lishi);
        historyTabIndicator = findViewById(R.id.v_pancun_lishi);
        searchLayout = findViewById(R.id.ll_search);
        titleLayout = findViewById(R.id.ll_rv_title);
        fragmentContainer = findViewById(R.id.fl_container);
        stockUnitView = findViewById(R.id.tv_stock_unit);
        smallStockInput = findViewById(R.id.et_stock_small);
        smallUnitView = findViewById(R.id.tv_stock_unit_small);
        stockTypeView = findViewById(R.id.tv_stock_type_select);
        stockTypeLayout = findViewById(R.id.ll_stock_type_select);
        // The stock-type selector starts hidden. showMedicineDetail shows it only for 中药颗粒瓶装.
        stockTypeLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化view
     */
    public void initView() {
        // Starts on the list panel. initList then attaches adapters and switchTab(true) triggers
        // the first page load.
        setPanelVisible(true);
        initList();
    }

    @Override
    public Toolbar getToolbar() {
        // 不设置toolbar
        return null;
    }

    /**
     * 进入到二维码
     */
    private void go2ZXing() {
        // Opens the scanner with request code 1000. onActivityResult checks for that same code
        // before it reads the scanned text.
        Intent intent = new Intent(mContext, CaptureActivity.class);
        /*ZxingConfig是配置类
         *可以设置是否显示底部布局，闪光灯，相册，
         * 是否播放提示音  震动
         * */

        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);//底部布局（包括闪光灯和相册）
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//是否震动
        config.setShowAlbum(true);//是否显示相册
        config.setShowFlashLight(true);//是否显示闪光灯
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setFullScreenScan(true);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan with data, returning from request 1000, gets through. Cancelled
        // or empty scans leave the keyword and list untouched.
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK) {
            if (null != data) {
                if (requestCode == 1000) {
                    // The scanned text becomes the keyword. Writing it into searchInput fires the
                    // text watcher only if that field has focus, so the explicit loadMedicines
                    // below performs the search.
                    this.keyword = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(keyword)) {
                        searchInput.setText(keyword);
                        setPanelVisible(true);
                        loadMedicines(true);
                    }

                }
            }
        }
    }
    /**
     * 开启摄像头需要动态获取权限
     */
    private void requestCameraPermission() {
        // Request code 16 is matched in onPermissionsGranted, where it adds the history fragment
        // rather than opening the scanner.
        PermissionRequester.request(mActivity, 16, "请允许使用摄像头", this,
                InstitutionalAccreditationActivity.CAMERA_PERMISSIONS);
    }

    /**
     * 切换药品列表与药品详情的显示
     * @param visible 为true时显示列表，否则显示详情
     */
    private void setPanelVisible(boolean visible){
        // true shows the list, search bar and tabs and hides the detail panel; false does the
        // reverse. handleBack treats a hidden list container as meaning the detail panel is open.
        medListContainer.setVisibility(visible?View.VISIBLE:View.GONE);
        searchLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        tabLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        medDetailLayout.setVisibility(visible?View.GONE:View.VISIBLE);
    }
    /**
     *重置Search
     */
    private void resetSearch(){
        // Clearing the field first and then nulling keyword means the reload below runs with no
        // filter. The list is cleared and redrawn at once so old rows never show while the request
        // is in flight.
        searchInput.setText("");
        keyword = null;
        //清空列表
        medicines.clear();
        currentAdapter.notifyDataSetChanged();
        setPanelVisible(true);
        loadMedicines(true);
    }

    public void initList() {
        // The check-tab adapter. Each row shows name, type, manufacturer and stock, and the whole
        // row is clickable.
        selectAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_select, medicines) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                String purSpec = " "+item.getAppShowPurchaseSpec();
                // For 中药饮片 the purchase spec is left off the name. Every other type gets it
                // appended after a space.
                purSpec = "中药饮片".equals(item.getTypeName()) ? "" : purSpec;
                helper.setText(R.id.tv_name,item.getFullName()+purSpec)
                        .setText(R.id.tv_type,item.getTypeName())
                        .setText(R.id.tv_company,item.getManufacturer());
                // These two types store stock in small units, so the total is split into whole
                // packs and leftover units. For stock 25 with unitNo 10, bigStock is 2 and
                // smallStock is 5, giving 2 packUnit then 5 unit. A zero part is left out, and a
                // stock of 0 shows as 0 packUnit instead of an empty string.
                if("中西成药".equals(item.getTypeName())||"输液".equals(item.getTypeName())){
                    int bigStock = item.getStock()/ item.getUnitNo();
                    String stockStr = bigStock!=0?bigStock+item.getPackUnit():"";
                    int smallStock = item.getStock()% item.getUnitNo();
                    stockStr = smallStock!=0? stockStr+smallStock+item.getUnit():stockStr;
                    helper.setText(R.id.tv_stock,"库存："+(smallStock==0&&bigStock==0 ? bigStock+item.getPackUnit():stockStr));
                } else {
                    // All other types show the raw stock in the single unit.
                    helper.setText(R.id.tv_stock,"库存："+item.getStock()+item.getUnit());
                }

                helper.addOnClickListener(R.id.ll_item_root);
            }

        };
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row root registers a click. The tap opens the detail panel for the
                // medicine at that position in the shared list.
                int id = view.getId();
                switch (id) {
                    case R.id.ll_item_root:
                        setPanelVisible(false);
                        selectedMedicine = medicines.get(position);
                        showMedicineDetail();
                        break;
                }
            }
        });
        // Row layout for stock-check history: commodity name, type, and the counts before and
        // after the check.
        historyAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_his, medicines) {
            @Override
            public void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_name,item.getCommodityName())
                        .setText(R.id.tv_type,item.getTypeName())
                        .setText(R.id.tv_med_num,String.valueOf(item.getBeforeCount()))
                        .setText(R.id.tv_med_num_now,String.valueOf(item.getAfterCount()));

                helper.addOnClickListener(R.id.ll_item_root);
            }

        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new LineDividerDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils.getColor(mContext, R.color.gray_bg_t)));
        // The check tab is the starting tab. switchTab(true) below reattaches this adapter, clears
        // the list and loads page 1.
        currentAdapter = selectAdapter;
        mRecyclerView.setAdapter(currentAdapter);
        currentAdapter.notifyDataSetChanged();
        switchTab(true);

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searching only on key-up avoids a second search from the key-down of the same
                // press. Returning false leaves the key event to the EditText's own handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                    searchMedicines();
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 如果没有获得焦点，那么忽略 TextChange
                if (!searchInput.hasFocus()) return;
                // The trimmed text is stored, so input made only of spaces counts as empty.
                EasyTakeStockActivity.this.keyword = searchInput.getText().toString().trim();

                // An empty field clears the rows without a request. Any other change reloads page
                // 1, so each keystroke starts a new query.
                if (TextUtils.isEmpty(keyword)) {
                    medicines.clear();
                    currentAdapter.notifyDataSetChanged();
                } else {
                    loadMedicines(true);
                }
            }
        });
        refresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMedicines(true);
            }
        });
        refresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page. loadMedicines(false) increments pageIndex and
                // appends rows rather than replacing them.
                loadMedicines(false);
            }
        });
        refresh.setEnableLoadMore(true);
    }


    /**
     * 加载药品列表
     */
    public void loadMedicines(final boolean pullRefresh) {
        // The branch is picked by whether the search bar is visible. A visible bar means a
        // medicine-list query with keyword, type and sort; a hidden bar means the history query.
        // The search bar is hidden both on the history tab and while the detail panel is showing.
        if(searchLayout.getVisibility()==View.VISIBLE){
            ReqBodyGetClinicMedicineList req = new ReqBodyGetClinicMedicineList(this.keyword, this.queryType, this.sortOrder);
            // Every medicine-list request sets its status field to "1".
            req.status = "1";
            if(pullRefresh){
                this.pageIndex = 1;
            }else{
                this.pageIndex++;
            }
            ApiService.getInstance().getMedicineList(this.pageIndex, req, new ApiCallback<ParseMedicineList>(mActivity) {

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // onEndNetwork calls this on every network outcome handled there, so the pull
                    // and load-more indicators stop even when no rows arrive.
                    finishRefreshing();
                }

                @Override
                public void onHandleSuccess(ParseMedicineList data) {
                    if(pullRefresh){
                        // On a refresh the old rows are dropped and the no-more-data flag is
                        // cleared only once the new page has arrived. Until then the old rows stay
                        // on screen.
                        medicines.clear();
                        refresh.setNoMoreData(false);
                    }
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        medicines.addAll(data.getList());
                    }else {
                        ToastUtils.showLongToast(mContext,"没有查询到相关信息！");
                    }

                    // Loading stops once a page comes back empty or missing, or the loaded rows
                    // reach the server total. For example, with a total of 45 and pages of 20, 20
                    // and 5, the third page reaches 45 >= 45.
                    if(data == null || medicines.size()==0||medicines.size()>=data.getTotal()){
                        currentAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }

                    currentAdapter.notifyDataSetChanged();
                }
            });
        }else{
            if(pullRefresh){
                this.pageIndex = 1;
            }else{
                this.pageIndex++;
            }
            // History is limited to today's date, in yyyy-MM-dd form, and to the logged-in user's
            // id.
            ReqBodyGetClinicMedicineHisList req = new  ReqBodyGetClinicMedicineHisList(DateFormatUtil.formatDate("yyyy-MM-dd"),UserManager.getInstance().getUser().getId());
            req.optTypeList = new ArrayList<>();
            // Only the two operation types 盘盈 and 盘亏 are requested.
            req.optTypeList.add("盘盈");
            req.optTypeList.add("盘亏");
            ApiService.getInstance().getMedicineHistory(this.pageIndex, req, new ApiCallback<StockMedicineList>(mActivity) {

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefreshing();
                }

                @Override
                public void onHandleSuccess(StockMedicineList data) {
                    if(pullRefresh){
                        medicines.clear();
                        refresh.setNoMoreData(false);
                    }
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        medicines.addAll(data.getList());
                    }else {
                        ToastUtils.showLongToast(mContext,"没有查询到相关信息！");
                    }

                    // The same end rule as the list branch applies: a missing or empty result, or
                    // loaded rows at or above the total, turns off further load-more.
                    if(data == null || medicines.size()==0||medicines.size()>=data.getTotal()){
                        currentAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    currentAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    private void finishRefreshing() {
        // Load callbacks can arrive after the views are gone, so a null refresh layout is skipped.
        if (refresh == null) return;
        // Both indicators are finished, since the request that just ended may have been either a
        // pull or a load-more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    public void showMedicineDetail(){
        nameView.setText(selectedMedicine.getFullName());
        manufacturerView.setText(selectedMedicine.getManufacturer());
        typeView.setText(selectedMedicine.getTypeName());
        stockTypeLayout.setVisibility(View.GONE);
        // The stock type is cleared for every medicine, so a value from a previous 中药颗粒瓶装
        // selection is never sent with a different medicine.
        selectedUnitType = null;
        if ("中西成药".equals(selectedMedicine.getTypeName())||"输液".equals(selectedMedicine.getTypeName())) {
            //中西成药
            stockUnitView.setVisibility(View.VISIBLE);
            smallStockInput.setVisibility(View.VISIBLE);
            smallUnitView.setVisibility(View.VISIBLE);
            stockUnitView.setText(selectedMedicine.getPackUnit());
            smallUnitView.setText(selectedMedicine.getUnit());
            // The pack and small-unit inputs are prefilled from stock split by unitNo. For stock
            // 37 with unitNo 12 the pack field shows 3 and the small field shows 1.
            count = selectedMedicine.getStock()/selectedMedicine.getUnitNo();
            int countSmall = selectedMedicine.getStock()%selectedMedicine.getUnitNo();
            stockView.setText(count +selectedMedicine.getPackUnit() + countSmall +selectedMedicine.getUnit());
            numInput.setText(String.valueOf(count));
            smallStockInput.setText(String.valueOf(countSmall));
        } else {
            stockUnitView.setVisibility(View.VISIBLE);
            smallStockInput.setVisibility(View.GONE);
            smallUnitView.setVisibility(View.GONE);
            // Single-unit types edit the raw stock directly, and the small-unit input stays
            // hidden.
            count = selectedMedicine.getStock();
            stockView.setText(count +" "+selectedMedicine.getUnit());
            stockUnitView.setText(selectedMedicine.getUnit());
            numInput.setText(""+count);

            // Only bottled granules offer the 当量 or 净重 choice. They start on 当量 (type 1), which
            // matches the count taken straight from stock above.
            if ("中药颗粒瓶装".equals(selectedMedicine.getTypeName())) {
                stockTypeLayout.setVisibility(View.VISIBLE);
                stockTypeView.setText("当量");
                selectedUnitType = 1;
            }

        }
    }


    @OnClick({R.id.back,
            R.id.confirm,
            R.id.tv_pancun,
            R.id.tv_pancun_lishi,
            R.id.tv_search,
            R.id.tv_reset,
            R.id.tv_cancel,
            R.id.tv_save,
            R.id.saotiaoma,
            R.id.tv_stock_type_select,
            R.id.iv_add,
            R.id.iv_jianshao})
    public void onViewClicked(View view) {
        // Taps that AppUtils.isFastClick flags as too soon after the previous one are dropped, so
        // one tap cannot save or search twice.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                //返回
                handleBack();
                break;
            case R.id.confirm:
                //跳转到盘库记录
                startActivity(EasyTakeStockRecordActivity.class);
                break;
            case R.id.tv_pancun:
                //盘存
                switchTab(true);
                break;
            case R.id.tv_pancun_lishi:
                //盘存历史
                switchTab(false);
                break;
            case R.id.tv_search:
                // 搜索
                searchMedicines();
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.saotiaoma:
                //扫条码
                go2ZXingCheckPermission();
                break;
            case R.id.tv_cancel:
                // Returns to the list without saving. The list, keyword and edits stay as they
                // were.
                setPanelVisible(true);
                break;
            case R.id.tv_save:
                //保存
                submitStockCheck();
                break;
            case R.id.tv_stock_type_select:
                //选择当量或者净重
                showStockTypePopup();
                break;
            case R.id.iv_add:
                // validateEditCount first pulls any typed value into count, so the button steps
                // from what is on screen. If the text does not parse, a toast shows and the step
                // applies to the previous count.
                validateEditCount();
                count = count + 1;
                numInput.setText(""+count);
                break;
            case R.id.iv_jianshao:
                validateEditCount();
                count = count - 1;
                // Decrement stops at 0, so the minus button never produces a negative count. Typed
                // input is not limited this way.
                if (count < 0) {
                    count = 0;
                }
                numInput.setText(""+count);
                break;


            default:
                break;
        }
    }


    /**
     * 搜索
     */
    public void searchMedicines() {
        AppUtils.hideKeyboard(mActivity);
        // Unlike the text watcher, this path keeps the raw, untrimmed text as the keyword.
        this.keyword = searchInput.getText().toString();
        setPanelVisible(true);

        loadMedicines(true);
    }

    private void validateEditCount(){
        // Text that is not a whole number, including an empty field, shows a toast and leaves
        // count unchanged.
        if(numInput.getText() == null ||numInput.getText().toString() ==null){
            ToastUtils.showLongToast(mContext, "请输入要统一修改的数量！");
            return;
        }
        try{
            count = Integer.parseInt(numInput.getText().toString());
        }catch (NumberFormatException e){
            ToastUtils.showLongToast(mContext, "请输入要统一修改的数量！");
            return;
        }
    }

    /**
     * 选择当量或者净重
     */
    private void showStockTypePopup() {
        // The option list is built only on the first call. Later calls reuse the popup and
        // preselect whatever label the selector shows now.
        if (stockTypePopup == null) {
            stockTypePopup = new OptionPickerPopup(mContext, 2);
            List<TypeInfo> types = new ArrayList<>();
            types.add(new TypeInfo("当量", 1 ));
            types.add(new TypeInfo("净重", 2));
            stockTypePopup.setTitle("请选择库存类型");
            stockTypePopup.setOptions(types);
            stockTypePopup.setOnOptionSelectedListener(new OptionPickerPopup.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position, TypeInfo option) {
                    stockTypeView.setText(option.getOptionName());
                    selectedUnitType = option.getId();

                    if (option.getId() == 1) {
                        // 当量 uses the stored stock as is.
                        count = selectedMedicine.getStock();
                    } else {
                        // 净重 converts with stock × netWeight ÷ equivalent, rounded to zero places.
                        // For stock 10, netWeight 3 and equivalent 2 the count is 15. A result
                        // strictly between 0 and 1, such as 0.25, becomes 0. If either factor is 0
                        // the stock is used unchanged.
                        if (selectedMedicine.getEquivalent() != 0.0 && selectedMedicine.getNetWeight()!=0.0) {
                            double countTemp = selectedMedicine.getStock() * selectedMedicine.getNetWeight() / selectedMedicine.getEquivalent();
                            if (countTemp > 0 && countTemp < 1) {
                                count = 0;
                            } else {
                                count = (int) AppUtils.roundTo(countTemp,0);
                            }
                        } else {
                            count = selectedMedicine.getStock();
                        }
                    }
                    // The displayed stock and the editable count both switch to the converted
                    // figure. The save then sends that figure along with the chosen type.
                    stockView.setText(count + " " + selectedMedicine.getUnit());
                    numInput.setText(""+count);
                }
            });

        }
        stockTypePopup.setDefaultText(stockTypeView.getText().toString());
        stockTypePopup.showPopupWindow();
    }

    /**
     * 处理返回逻辑
     */
    private void handleBack() {
        // A hidden list container means the detail panel is open. Back then returns to the list
        // instead of leaving the screen.
        if (medListContainer.getVisibility() == View.GONE) {
            setPanelVisible(true);
        } else {
            finish();
        }
    }

    /**
     * 提交盘库记录
     */
    private void submitStockCheck() {
        String inputText = numInput.getText().toString().trim();

        // An empty field or a lone minus sign is refused with a toast before any parse is tried.
        if (!"".equals(inputText)&&!"-".equals(inputText)) {
            try {
                count = Integer.parseInt(inputText);
            }catch (NumberFormatException e){
                ToastUtils.showLongToast(mContext, "请输入要修改的数量！");
                return;
            }
            // 判断是否选择了单选按钮
            int selectedId = stockCheckGroup.getCheckedRadioButtonId();

            // No request is sent until one of the two radio buttons is checked. rb_true maps to
            // optType 1 and any other checked button maps to 0.
            if (selectedId == -1) {
                // 没有选择单选按钮，提示用户进行选择
                Toast.makeText(EasyTakeStockActivity.this, "请选择", Toast.LENGTH_SHORT).show();
            } else {
                // 已经选择了单选按钮，可以继续处理
                int optType = -1;
                if (selectedId == R.id.rb_true) {
                    optType = 1;
                } else {
                    optType = 0;
                }
                ArrayList<ReqBodyTakeInventory> queryList = new ArrayList<>();
                int countSmall = 0;
                // For pack-based types the submitted value is in small units: packs times unitNo
                // plus the small field. For 3 packs, 4 units and unitNo 10 that is 34. An empty
                // small field counts as 0.
                if("中西成药".equals(selectedMedicine.getTypeName())||"输液".equals(selectedMedicine.getTypeName())) {
                    if (!TextUtils.isEmpty(smallStockInput.getText().toString().trim())) {
                        try {
                            countSmall = Integer.parseInt(smallStockInput.getText().toString().trim());
                        }catch (NumberFormatException e){
                            ToastUtils.showLongToast(mContext, "请输入要修改的数量！");
                            return;
                        }
                    }
                    count = count * selectedMedicine.getUnitNo() + countSmall;
                }
                // 提交盘库
                queryList.add(new ReqBodyTakeInventory(selectedMedicine.getId(),count));
                // selectedUnitType goes out as null unless the medicine is a bottled granule or
                // the popup was used.
                ApiService.getInstance().submitInventory(0, optType, selectedUnitType, queryList, new ApiCallback<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // Only the exact reply "true" counts as success. It then returns to the
                        // list and reloads page 1 with no keyword; any other reply leaves the
                        // detail panel open.
                        if("true".equals(s)){
                            ToastUtils.showLongToast(mContext,"盘存成功！");
                            setPanelVisible(true);
                            resetSearch();
                            AppUtils.hideKeyboard(mActivity);
                        }
                    }
                });
            }

        } else {
            ToastUtils.showLongToast(mContext, "请输入要修改的数量！");
        }
    }

    /**
     * 切换标签页
     *
     * @param isCheckTab 是否是盘存标签
     */
    private void switchTab(boolean isCheckTab) {
        // Tabs stay visible whichever tab is picked, even when called while the detail panel is
        // open.
        tabLayout.setVisibility(View.VISIBLE);
        if (isCheckTab) {
            checkTab.setSelected(true);
            checkTabIndicator.setBackgroundResource(R.color.main_color);
            historyTab.setSelected(false);
            historyTabIndicator.setBackgroundResource(R.color.white);
            searchLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The list is cleared and the select adapter reattached before page 1 loads, using the
            // current keyword. This drops rows that a history request put into the shared list.
            medicines.clear();
            currentAdapter = selectAdapter;
            mRecyclerView.setAdapter(currentAdapter);
            currentAdapter.notifyDataSetChanged();
            loadMedicines(true);
        } else {
            historyTab.setSelected(true);
            historyTabIndicator.setBackgroundResource(R.color.main_color);
            checkTab.setSelected(false);
            checkTabIndicator.setBackgroundResource(R.color.white);
            // The history tab loads nothing through loadMedicines. Its content is the fragment in
            // fl_container, so the list, search bar and title row are hidden.
            setPanelVisible(true);
            searchLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            // The container is shown through a posted runnable, so the change takes effect after
            // the current click or event handling returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            });

            AppUtils.trackEvent("201102300", mActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent to handleBack, so it first closes the detail panel rather
        // than finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //处理自己的业务
            handleBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Sends the back action to handleBack as well, so both back paths behave the same.
        handleBack();
    }

    /**
     * 权限授予回调
     *
     * @param requestCode  请求code
     * @param permissions  授予的权限
     */
   @Override
    public void onPermissionsGranted(int requestCode,  List<String> permissions) {

        if (requestCode == 16) {
            // The history fragment is added only when camera permission code 16 is granted. Each
            // grant of that code adds another instance.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, StockRecordFragment.newInstance(0,13)).commit();
        } else if( requestCode == 10086){
            // Request code 10086 opens the scanner once permission is granted.
            go2ZXing();
        }

    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter){
        // EventBus delivers here. Only event code 674 is handled: its data is used as a String
        // keyword, and switchTab(true) then reloads the list with it.
        if(eventCenter != null && mActivity != null){
            if (eventCenter.getEventCode() == 674) {
                this.keyword =(String) eventCenter.getData();
                searchInput.setText(keyword);
                switchTab(true);
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is stopped on pause and restarted in onResume under the same page name, so
        // the two calls stay paired.
        AnalyticsUtils.endPageTracking(mContext, "EasyTakeStockActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.startPageTracking(mContext, "EasyTakeStockActivity");
    }

}
