/*
 * Shows a paged list of agreed prescriptions and lets the user filter it, favourite, share,
 * delete, edit or pick one to hand back to the caller. init runs initView (builds the popups),
 * then initList (reads intent extras, builds tabs, applies the starting tab, wires the adapter and
 * starts the first refresh), then bindListeners. Every filter change writes shared fields such as
 * prescriptionType, deptName, searchKeyword or the organisation ids and then calls
 * refresh.autoRefresh(), which runs loadData(true); loadData picks one of four endpoints from
 * prescriptionType, and handleListResult merges each page. Tab and department choices arrive as
 * EventBus events, and clickedPosition ties a row click to later callbacks such as sharing,
 * activity results and event 542.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import popup.DepartmentPopup;
import popup.SharePopup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.CipherPrescriAdapter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.dialog.SelectPopup;

import app.util.AnalyticsUtils;
import app.util.ApiRequest;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import api.ApiService;

import user.UserManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.ApiCallback;

import org.greenrobot.eventbus.Subscribe;

/**
 * Row actions read the tapped row through the adapter, while paging and refreshes write into the
 * shared prescriptions list that the adapter displays.
 */
public class CipherPrescriptionActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_keshi)
    public TextView tv_keshi;
    @BindView(R.id.tv_tab)
    public TextView tv_tab;
    @BindView(R.id.tv_select_type)
    public TextView tv_select_type;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.tv_select_org)
    public TextView tv_select_org;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Organisation filters for the manufacturer and supplier requests; null means no organisation
     * is sent. clearManufacturer resets both.
     */
    private Long manufacturerOrgId;
    private Long supplierOrgId;
    /**
     * Supplier type filter, sent only by the supplier (1000) request and cleared whenever the tab
     * or organisation changes.
     */
    private Integer typeId;
    public SharePopup sharePopup;
    public CipherPrescriAdapter prescriptionAdapter;
    /**
     * Last page loaded. A refresh requests page 1 without touching it, and load-more
     * pre-increments it, so with pageIndex 2 the next load-more asks for page 3.
     */
    public int pageIndex = 1;
    public List<CipherBean.ListBean> prescriptions = new ArrayList<>();
    public String searchKeyword = null;
    public String deptName = null;
    public String groupName = null;
    public String tabName = "";
    public int tabIndex = 0;
    /**
     * Read from the "function" extra, with -1 when absent. The value 1 switches to a two-tab
     * manufacturer-share mode in which prescriptionType is forced to 2.
     */
    public int functionType = -1;
    /**
     * Read from the intent, with 0 meaning none. A non-zero value hides the add button and
     * replaces the org id in group and shared requests.
     */
    public long shareOrgId = 0;
    public String medicineType = "";
    /**
     * Tabs whose id is the prescriptionType they select. The list begins with fixed entries, and
     * supplier and group tabs are appended later by async loaders.
     */
    public List<TypeInfo> tabs = new ArrayList<>();
    /*处方筛选类型
     * 1 -平台
     * * 2 -厂商
     * * 3 -诊所
     * * 4 -我的
     * * 100 -自定义
     * * 5 -我的收藏
     * * 1000 -供应商
     */
    public int prescriptionType = 5;
    public SelectPopup typePopup;
    public SelectPopup tabPopup;
    public DepartmentPopup departmentPopup;
    public SelectPopup orgPopup;
    /**
     * Adapter position of the last row child clicked, or -1 before any click. Sharing, event 542
     * and the edit result all write back to this row.
     */
    public int clickedPosition = -1;
    /**
     * Index of the chosen entry in suppliers or manufacturers. showTypePopup reads the supplier at
     * this index.
     */
    public int selectedIndex;
    /**
     * Manufacturer name from the intent. The value "全部" is mapped to null, so it sends no
     * manufacturer filter.
     */
    private String manufacturerFilter = null;
    public List<PlatformManufacturerInfo> manufacturers = new ArrayList<>();
    public List<PlatformManufacturerInfo> suppliers = new ArrayList<>();
    /**
     * The order matters, because the share listener maps index 0 to the platform and any other
     * index to the clinic.
     */
    private List<String> shareOptions = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_cipher_prescri;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
        initList();
        bindListeners();
        AppUtils.trackEvent("200600800", mActivity);
    }

    /**
     * Popups are created only when null, so a repeated call reuses them and keeps their listeners.
     */
    public void initView() {
        mTvTitle.setText("协定处方");
        tv_select_org.setVisibility(View.INVISIBLE);
        if (tabPopup == null) tabPopup = new SelectPopup(mContext);
        if (departmentPopup == null) departmentPopup = new DepartmentPopup(mContext);
        if (null == orgPopup) {
            orgPopup = new SelectPopup(mContext);
            orgPopup.setSelectListener(new SelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    // Picking an organisation clears the type filter, because types belong to a
                    // specific supplier. It stores the supplier id on the supplier tab and the
                    // manufacturer org id otherwise, then reloads from page 1 through autoRefresh.
                    selectedIndex = index;
                    clearTypeSelection();
                    String value = "";
                    if (prescriptionType == 1000) {
                        value = suppliers.get(index).toString();
                        supplierOrgId = Long.valueOf(suppliers.get(index).getId());
                    } else {
                        value = manufacturers.get(index).toString();
                        manufacturerOrgId = manufacturers.get(index).getManufacturerOrgId();
                    }
                    tv_select_org.setText(value);
                    refresh.autoRefresh();
                }
            });
        }
        refresh.setEnableLoadMore(true);
    }

    /**
     * Intent extras are read first because applyTabSelection reads functionType. Tabs must be
     * filled before applyTabSelection indexes them with tabIndex.
     */
    public void initList() {
        medicineType = getIntent().getStringExtra("medicineType");
        functionType = getIntent().getIntExtra("function", -1);
        shareOrgId = getIntent().getLongExtra("shareOrgId", 0);
        String manufacturer = getIntent().getStringExtra("manufacturer");
        manufacturerFilter = "全部".equals(manufacturer) ? null : manufacturer;
        // In function mode there are two tabs and index 1 is the plain manufacturer-share tab.
        // Otherwise the five fixed tabs from initTabs are used, and index 3 selects id 2, the
        // manufacturer share.
        if (functionType == 1) {
            tv_title_left.setVisibility(View.GONE);
            tabs.add(new TypeInfo("收藏的厂商共享处方", 0));
            tabs.add(new TypeInfo("厂商共享处方", 1));
            tabPopup.setItems(tabs);
            tabIndex = 1;
            applyTabSelection();
        } else {
            tv_title_left.setText("添加处方");
            if (shareOrgId != 0) {
                tv_title_left.setVisibility(View.GONE);
            }
            initTabs();
            tabPopup.setItems(tabs);
            tabIndex = 3;
            applyTabSelection();
            // These three requests run asynchronously, so the manufacturer preselection in
            // applyTabSelection finds an empty list here. The supplier and group tabs appear only
            // when their responses return.
            loadManufacturers();
            loadSuppliers();
            loadTypes();
        }
        // The adapter is built after applyTabSelection so that it receives the final
        // prescriptionType.
        prescriptionAdapter = new CipherPrescriAdapter(R.layout.item_history_cipher, prescriptions);
        prescriptionAdapter.setFunction(functionType);
        prescriptionAdapter.setPrescriptionType(prescriptionType);
        AppUtils.initEmptyView(mContext, prescriptionAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(prescriptionAdapter);
        prescriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same intent, carrying the row and the current type, serves the detail, edit
                // and return-to-caller paths below.
                CipherBean.ListBean bean = prescriptionAdapter.getItem(position);
                clickedPosition = position;
                Intent intent = new Intent();
                intent.putExtra("CipherListBean", bean);
                intent.putExtra("type", prescriptionType);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        intent.setClass(mActivity, PrescripDetilAcitivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_share:
                        // A pshare value of 1 marks a shared row. Cancelling flips the row to 0
                        // and shows the toast right away, without waiting for the request's
                        // result.
                        if (bean.getPshare() == 1) {
                            cancelShare(bean.getId());
                            bean.setPshare(0);
                            prescriptionAdapter.getData().set(position, bean);
                            prescriptionAdapter.notifyItemChanged(position);
                            ToastUtils.showShortToast(mContext, "取消共享成功！");
                        } else {
                            // The share popup's listener later acts on the row saved in
                            // clickedPosition above.
                            sharePopup.showPopupWindow();
                        }
                        break;
                    case R.id.ll_shoucang:
                        String cpresId = bean.getCpresId();
                        // An empty cpresId means the row is not a favourite. favorPrescription
                        // fills it from the server reply, and unfavorite sends the existing id and
                        // then clears it.
                        if (TextUtils.isEmpty(cpresId)) {
                            favorPrescription(position, bean.getId());
                        } else {
                            unfavorite(cpresId);
                            bean.setCpresId("");
                            prescriptionAdapter.getData().set(position, bean);
                            prescriptionAdapter.notifyItemChanged(position);
                            ToastUtils.showShortToast(mContext, "取消收藏成功！");
                        }
                        break;
                    case R.id.tv_detil:
                        // When the adapter reports a selected position, the tapped row is returned
                        // to the caller with RESULT_OK. Otherwise the detail screen opens.
                        if (prescriptionAdapter.getSelectedPosition() >= 0) {//返回所选处方
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            intent.setClass(mActivity, PrescripDetilAcitivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_function:
                        intent.putParcelableArrayListExtra("keshiList", departmentPopup.getDepartments());
                        intent.setClass(mActivity, AddPrescripAcitivity.class);
                        // Request code 9597 makes onActivityResult copy the edited fields back
                        // into the clickedPosition row.
                        startActivityForResult(intent, 9597);
                        break;
                    case R.id.iv_del:
                        AppUtils.showConfirmDialog(mActivity, "删除", "确认删除这条处方嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    deletePrescription(position);
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        // autoRefresh triggers the refresh listener, which loads page 1. The departments and share
        // options are prepared alongside that first load.
        refresh.autoRefresh();
        loadDepartments("department");
        initShareOptions();
    }

    /**
     * The config JSON for the given key is parsed into TypeInfo entries, which fill the department
     * popup. Those entries are later passed as "keshiList" to the add and edit screens.
     */
    private void loadDepartments(String type) {
        ApiRequest.loadConfig(type, mActivity, new ApiRequest.ConfigCallback() {
            @Override
            public void onConfigLoaded(String json) {
                List<TypeInfo> list = JsonUtils.parseList(json, TypeInfo.class);
                departmentPopup.setDepartments(list);
            }
        });
    }

    private void initShareOptions() {
        shareOptions.add("共享到平台");
        shareOptions.add("共享到本诊所");
        sharePopup = new SharePopup(mContext);
        sharePopup.setOptions(shareOptions);
        sharePopup.setShareListener(new SharePopup.ShareListener() {
            @Override
            public void onShareSelected(int position, String item) {
                if (position == 0) {
                    sharePrescription(0);
                } else {
                    sharePrescription(1);
                }
            }
        });
    }

    /**
     * The key listener returns false, so the edit text still handles the Enter key after search
     * runs on key-up.
     */
    public void bindListeners() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });
        refresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.menu_add_prescrip) {
                    openAddPrescription();
                }
                return false;
            }
        });
    }

    /**
     * The prescriptionType decides the endpoint: 5 for favourites, 100 for group tabs, 1000 for
     * suppliers, and the shared endpoint for any other value (1 to 4). Each branch stops the
     * refresh and load-more indicators in onEndNetwork, whatever the outcome.
     */
    public void loadData(final boolean isRefresh) {
        if (prescriptionType == 5) {
            ReqBodyCipherPrescription body = new ReqBodyCipherPrescription(deptName, searchKeyword, UserManager.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) {
                body.medicineType = medicineType;
            }
            ApiService.getInstance().getCollectedPrescriptions(isRefresh ? 1 : ++pageIndex, body, new ApiCallback<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean respBody) {
                    // Rows in the favourites list get their own id copied into cpresId, so they
                    // display as favourited and unfavorite can send that id.
                    for (int i = 0; respBody != null && respBody.getList() != null && i < respBody.getList().size(); i++) {
                        CipherBean.ListBean row = respBody.getList().get(i);
                        row.setCpresId(row.getId());
                    }
                    handleListResult(respBody, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefresh();
                }
            });
        } else if (prescriptionType == 100) {
            ReqBodyCipherPrescription body = new ReqBodyCipherPrescription(deptName, searchKeyword, UserManager.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) {
                body.medicineType = medicineType;
            }
            // groupName holds the tab name of the selected group tab, set in applyTabSelection.
            if (!TextUtils.isEmpty(groupName)) {
                body.groups = groupName;
            }
            if (shareOrgId != 0) {
                body.orgId = shareOrgId;
            }
            // Sorting is cleared only for group requests.
            body.sortColumn = null;
            body.sortModel = null;
            ApiService.getInstance().getGroupPrescriptions(isRefresh ? 1 : ++pageIndex, prescriptionType, body.orgId, body, new ApiCallback<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean respBody) {
                    handleListResult(respBody, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefresh();
                }
            });
        } else if (prescriptionType == 1000) {
            // For the supplier request, medicineType is assigned even when empty, unlike in the
            // other branches.
            ReqBodyCipherPrescriptionSupplier body = new ReqBodyCipherPrescriptionSupplier(searchKeyword);
            body.orgId = supplierOrgId;
            body.typeId = typeId;
            body.medicineType = medicineType;
            ApiService.getInstance().getSupplierPrescriptions(isRefresh ? 1 : ++pageIndex, body, new ApiCallback<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean respBody) {
                    handleListResult(respBody, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefresh();
                }
            });
        } else {
            ReqBodyCipherPrescription body = new ReqBodyCipherPrescription(deptName, searchKeyword, UserManager.getInstance().getUserInfo().getOrgId());
            // shareOrgId overrides the org id, except on "my created" (4), where the org id is
            // removed entirely.
            if (shareOrgId != 0) {
                body.orgId = shareOrgId;
                if (prescriptionType == 4) body.orgId = null;
            }
            // The medicine type travels as medicineType for the clinic and mine tabs (3, 4) and as
            // typeName for the platform and manufacturer tabs (1, 2).
            if (!TextUtils.isEmpty(medicineType)) {
                if (prescriptionType == 3 || prescriptionType == 4) {
                    body.medicineType = medicineType;
                } else if (prescriptionType == 1 || prescriptionType == 2) {
                    body.typeName = medicineType;
                }
            }
            // colPlatShare is set only in function mode when the collected-manufacturer tab is
            // active.
            if (functionType == 1) {
                if ("收藏的厂商共享处方".equals(tabName)) {
                    body.colPlatShare = 1;
                }
            }
            body.manufacturerOrgId = manufacturerOrgId;
            body.manufacturer = manufacturerFilter;
            body.type = String.valueOf(prescriptionType);
            ApiService.getInstance().getSharedPrescriptions(isRefresh ? 1 : ++pageIndex, prescriptionType, body.orgId, body, new ApiCallback<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean respBody) {
                    handleListResult(respBody, isRefresh);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefresh();
                }
            });
        }
    }

    /**
     * New entries are appended, so the list grows with each call. It is called once, from
     * initList.
     */
    private void loadManufacturers() {
        ApiService.getInstance().getManufacturerList(new ApiCallback<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PlatformManufacturerInfo> respBody) {
                if (respBody != null && !respBody.isEmpty()) {
                    manufacturers.addAll(respBody);
                }
            }
        });
    }

    /**
     * The supplier list is replaced, and a supplier tab with id 1000 is added only when at least
     * one supplier exists. Where it lands among the tabs depends on whether this reply arrives
     * before or after the group reply.
     */
    private void loadSuppliers() {
        ApiService.getInstance().getSupplierList(new ApiCallback<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PlatformManufacturerInfo> respBody) {
                if (respBody != null && !respBody.isEmpty()) {
                    suppliers = respBody;
                    tabs.add(new TypeInfo("供应商处方", 1000));
                    tabPopup.setItems(tabs);
                }
            }
        });
    }

    /**
     * Each group with isShow equal to 1 becomes its own tab with id 100. All group tabs therefore
     * share one prescriptionType, and their names tell them apart as groupName.
     */
    private void loadTypes() {
        ApiService.getInstance().getPrescriptionGroups(new ApiCallback<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> respBody) {
                if (respBody != null && !respBody.isEmpty()) {
                    for (TypeInfo bean : respBody) {
                        if (bean.getIsShow() == 1) {
                            tabs.add(new TypeInfo(bean.getOptionName(), 100));
                        }
                    }
                    tabPopup.setItems(tabs);
                }
            }
        });
    }

    /**
     * Opens the add screen without expecting a result, passing the loaded departments.
     */
    private void openAddPrescription() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("keshiList", departmentPopup.getDepartments());
        intent.setClass(mActivity, AddPrescripAcitivity.class);
        startActivity(intent);
    }

    /**
     * A refresh resets paging and empties the list before new rows are appended. A load-more only
     * appends.
     */
    private void handleListResult(CipherBean respBody, boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            prescriptions.clear();
            refresh.setNoMoreData(false);
        }
        if (respBody != null && respBody.getList() != null && respBody.getList().size() > 0) {
            prescriptions.addAll(respBody.getList());
        }
        // No more pages once the rows held reach the server total, e.g. 25 rows held of a total of
        // 25, or when nothing was found at all or the page is missing.
        if (respBody == null || prescriptions.size() == 0 || prescriptions.size() >= respBody.getTotal()) {
            prescriptionAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        // A full notify follows because the list may have been cleared and refilled.
        prescriptionAdapter.notifyDataSetChanged();
    }

    /**
     * The server reply body becomes the row's favourite id. An empty body leaves the row unchanged
     * and shows no toast.
     */
    private void favorPrescription(final int position, String cipherId) {
        ApiService.getInstance().collectPrescription(cipherId, new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String body) {
                if (!TextUtils.isEmpty(body)) {
                    CipherBean.ListBean data = prescriptionAdapter.getData().get(position);
                    data.setCpresId(body);
                    prescriptionAdapter.getData().set(position, data);
                    prescriptionAdapter.notifyItemChanged(position);
                    ToastUtils.showShortToast(mContext, "收藏成功！");
                }
            }
        });
    }

    /**
     * The row is removed only when the reply body is exactly "true".
     */
    private void deletePrescription(int position) {
        ApiService.getInstance().deleteCipherPrescription(prescriptionAdapter.getItem(position).getId(), new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String body) {
                if ("true".equals(body)) {
                    prescriptionAdapter.removeItem(position);
                    ToastUtils.showLongToast(mContext, "删除成功！");
                }
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators, since either one may be running. The
     * check guards against a callback arriving after the views are unbound.
     */
    private void resetRefresh() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Clears every filter, keeps the current tab, and reloads from page 1.
     */
    private void resetAll() {
        clearSearch();
        clearDepartment();
        clearManufacturer();
        clearTypeSelection();
        resetPage();
        refresh.autoRefresh();
    }

    /**
     * Switching tabs clears the department, organisation and type filters first, so no filter from
     * the previous tab leaks into the new request. Precondition: tabIndex must be a valid index
     * into tabs.
     */
    private void applyTabSelection() {
        clearDepartment();
        clearManufacturer();
        clearTypeSelection();
        tabName = tabs.get(tabIndex).getOptionName();
        tv_tab.setText(tabName);
        // In function mode the tab name alone changes the request, through colPlatShare, while the
        // type stays at 2.
        if (functionType == 1) {
            prescriptionType = 2;
        } else {
            tv_select_org.setVisibility(View.INVISIBLE);
            prescriptionType = tabs.get(tabIndex).getId();
            tv_keshi.setVisibility(View.VISIBLE);
            tv_select_type.setVisibility(View.GONE);
            if (prescriptionType == 100) {
                groupName = tabName;
            } else if (prescriptionType == 1000) {
                tv_keshi.setVisibility(View.GONE);
                tv_select_org.setVisibility(View.VISIBLE);
                tv_select_org.setHint("请选择供应商");
                if (!suppliers.isEmpty()) {
                    tv_select_type.setVisibility(View.VISIBLE);
                    selectedIndex = 0;
                    tv_select_org.setText(suppliers.get(selectedIndex).toString());
                    supplierOrgId = Long.valueOf(suppliers.get(selectedIndex).getId());
                }
            } else if (prescriptionType == 2) {
                // The first manufacturer is preselected only outside function mode; the default
                // functionType of -1 satisfies this check.
                if (functionType < 0) {
                    if (!manufacturers.isEmpty()) {
                        selectedIndex = 0;
                        tv_select_org.setText(manufacturers.get(selectedIndex).toString());
                        manufacturerOrgId = manufacturers.get(selectedIndex).getManufacturerOrgId();
                    }
                }
                tv_select_org.setHint("请选择厂商");
                tv_select_org.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each tab id is the prescriptionType it selects, matching the codes listed on that field.
     */
    private void initTabs() {
        tabs.clear();
        tabs.add(new TypeInfo("我的创建", 4));
        tabs.add(new TypeInfo("我的收藏", 5));
        tabs.add(new TypeInfo("平台共享方", 1));
        tabs.add(new TypeInfo("厂商共享方", 2));
        tabs.add(new TypeInfo("诊所共享方", 3));
    }

    /**
     * The keyword is taken as typed, so an empty box sends an empty string, whereas a reset sends
     * null.
     */
    public void search() {
        AppUtils.hideKeyboard(mActivity);
        searchKeyword = et_search.getText().toString();
        resetPage();
        refresh.autoRefresh();
    }

    /**
     * Acts on the row saved in clickedPosition. Index 0 shares to the platform and any other index
     * shares to the clinic. The row is marked shared and the toast shown without waiting for the
     * request.
     */
    private void sharePrescription(int position) {
        CipherBean.ListBean data = prescriptionAdapter.getItem(clickedPosition);
        if (position == 0) {
            shareToPlatform(data.getId());
        } else {
            shareToClinic(data.getId());
        }
        data.setPshare(1);
        prescriptionAdapter.getData().set(clickedPosition, data);
        prescriptionAdapter.notifyItemChanged(clickedPosition);
        ToastUtils.showShortToast(mContext, "共享成功！");
    }

    /**
     * The reply body is not used.
     */
    private void shareToPlatform(String cipherId) {
        ApiService.getInstance().sharePrescriptionToPlatform(cipherId, new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String body) {

            }
        });
    }

    private void shareToClinic(String cipherId) {
        ApiService.getInstance().sharePrescriptionToClinic(cipherId, new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String body) {

            }
        });
    }

    /**
     * Needs at least one supplier and a non-empty type list for the supplier at selectedIndex. The
     * items are reset on every open because the chosen supplier may have changed since the popup
     * was created.
     */
    private void showTypePopup() {
        if (suppliers.isEmpty()) {
            ToastUtils.showLongToast(mActivity, "没有更多数据");
            return;
        }
        List<PlatformManufacturerInfo.TypeListBean> typeList = suppliers.get(selectedIndex).getTypeList();
        if (typeList.isEmpty()) {
            ToastUtils.showLongToast(mActivity, "没有更多数据");
            return;
        }
        if (null == typePopup) {
            typePopup = new SelectPopup(mContext);
            typePopup.setSelectListener(new SelectPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    // The chosen type's id becomes the typeId filter for the supplier request, and
                    // the list reloads.
                    PlatformManufacturerInfo.TypeListBean bean = (PlatformManufacturerInfo.TypeListBean) typePopup.getItems().get(index);
                    String value = bean.toString();
                    typeId = bean.getId();
                    tv_select_type.setText(value);
                    refresh.autoRefresh();
                }
            });
        }
        typePopup.setItems(typeList);
        typePopup.showPopupWindow((View) tv_select_org.getParent());
    }

    private void cancelShare(String cipherId) {
        ApiService.getInstance().cancelSharePrescription(cipherId, new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String body) {

            }
        });
    }

    /**
     * Position -1 removes the highlighted department in the popup.
     */
    private void clearDepartment() {
        deptName = null;
        tv_keshi.setText("选择科室");
        if (departmentPopup != null) departmentPopup.setSelectedPosition(-1);
    }

    /**
     * Both organisation ids are cleared together, whichever tab is active.
     */
    private void clearManufacturer() {
        tv_select_org.setText("");
        manufacturerOrgId = null;
        supplierOrgId = null;
        if (orgPopup != null) orgPopup.applySelectedValue("");
    }

    private void clearSearch() {
        et_search.setText("");
        searchKeyword = null;
    }

    private void resetPage() {
        pageIndex = 1;
    }

    /**
     * Resets the supplier type filter and clears the popup's highlighted entry.
     */
    private void clearTypeSelection() {
        tv_select_type.setText("");
        typeId = null;
        if (typePopup != null) typePopup.applySelectedValue("");
    }

    /**
     * The reply body is not used; the row was already cleared by the caller.
     */
    private void unfavorite(String cipherId) {
        ApiService.getInstance().cancelCollectPrescription(cipherId, new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String body) {

            }
        });
    }

    /**
     * Event 528 carries a TypeInfo whose option name becomes the department filter. Event 504
     * carries a tab position, and groupName is cleared first so that a non-group tab does not keep
     * an old group. Event 542 copies a favourite id into the clicked row, and only after some row
     * has been clicked.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 528) {
                TypeInfo bean = (TypeInfo) eventCenter.getData();
                deptName = bean.getOptionName();
                tv_keshi.setText(deptName);
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 504) {
                resetPage();
                tabIndex = eventCenter.getEventPosition();
                groupName = null;
                applyTabSelection();
                prescriptionAdapter.setPrescriptionType(prescriptionType);
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 542 && prescriptionAdapter != null && clickedPosition >= 0) {
                CipherBean.ListBean data = (CipherBean.ListBean) eventCenter.getData();
                prescriptions.get(clickedPosition).setCpresId(data.getCpresId());
                prescriptionAdapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    /**
     * The tab popup is given the current tab text so it can mark it as selected. The organisation
     * picker lists suppliers on the supplier tab and manufacturers on every other tab, with a
     * toast when the list is empty.
     */
    @OnClick({R.id.tv_keshi, R.id.tv_tab, R.id.tv_search, R.id.tv_reset, R.id.tv_title_left, R.id.tv_select_org, R.id.tv_select_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_keshi:
                departmentPopup.showPopupWindow((View) tv_keshi.getParent());
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_reset:
                resetAll();
                break;
            case R.id.tv_tab:
                tabPopup.applySelectedValue(tv_tab.getText().toString());
                tabPopup.showPopupWindow((View) tv_tab.getParent());
                break;
            case R.id.tv_title_left:
                openAddPrescription();
                break;
            case R.id.tv_select_type:
                showTypePopup();
                break;
            case R.id.tv_select_org:
                if (prescriptionType == 1000) {
                    if (suppliers.isEmpty()) {
                        ToastUtils.showLongToast(mActivity, "没有更多数据");
                    } else {
                        orgPopup.setItems(suppliers);
                        orgPopup.showPopupWindow((View) tv_select_org.getParent());
                    }
                } else {
                    if (manufacturers.isEmpty()) {
                        ToastUtils.showLongToast(mActivity, "没有更多数据");
                    } else {
                        orgPopup.setItems(manufacturers);
                        orgPopup.showPopupWindow((View) tv_select_org.getParent());
                    }
                }
                break;
        }
    }

    /**
     * Page tracking starts here and is ended under the same name in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.startPageTracking(mContext, "CipherPrescription");
        AppUtils.onPageResumed(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.endPageTracking(mContext, "CipherPrescription");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A 9597 result with data patches the clicked row in place from the returned recipe fields. A
     * 9597 result without data reloads the whole list instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9597 && data != null) {
                ReaBodyAddPrescrip bean = data.getParcelableExtra("ReaBodyAddPrescrip");
                CipherBean.ListBean listBean = prescriptions.get(clickedPosition);
                listBean.setKeshi(bean.tmedicinalRecipe.keshi);
                listBean.setPname(bean.tmedicinalRecipe.pname);
                listBean.setPshare(bean.tmedicinalRecipe.pshare);
                listBean.setTreatment(bean.tmedicinalRecipe.treatment);
                listBean.setEffect(bean.tmedicinalRecipe.effect);
                listBean.setMemo(bean.tmedicinalRecipe.memo);
                listBean.setUseDay(bean.tmedicinalRecipe.useDay);
                prescriptionAdapter.getData().set(clickedPosition, listBean);
                prescriptionAdapter.notifyItemChanged(clickedPosition);
            } else if (requestCode == 9597 && data == null) {
                refresh.autoRefresh();
            }
        }
    }
}
