/*
 * Bottom popup that lists the cart medicines held in the shared maps of FragmentMedicine.buyCart
 * and lets the user change quantities, usage, frequency, price and stock unit, then submit or
 * save. setMode must run before any list or checkbox use, because it builds the BuyerAdapter and
 * sets the title and buttons for the mode. refreshList rebuilds the rows from buyMedicineList,
 * newest first, and recomputes the totals. Row taps and footer buttons either edit the shared maps
 * directly or open dialogs whose results come back over the bus; event code 509 carries a new
 * quantity. The counter writes a per-code multiplier into saleTotalList and posts code 718.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import popup.OptionPickerPopup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.adapter.BuyerAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.util.ApiRequest;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

import bus.BusRegistry;
import org.greenrobot.eventbus.Subscribe;

/**
 * 采购单view
 */
public class BuyCartPopup extends BasePopupWindow implements View.OnClickListener {

    private FrameLayout numLayout, priceLayout;
    private CheckBox checkAll;
    private TextView checkText, saveDraftText, changeUsageText, changeNumText;
    /**
     * Created on the first showPriceDialog call and reused for every later row.
     */
    public PurchasePriceDialog priceDialog;

    public Context context;
    public List<MedicineInfo> medicines;
    public BuyerAdapter adapter;
    /**
     * Set on every row child click, together with selectedMedicineId, before the clicked view is
     * handled.
     */
    public int selectedPosition;
    /**
     * Holds the medicinal ID in modes 0 and 3 and the medicine ID otherwise. The unit and
     * frequency pickers use it to look up the row they edit in buyMedicineList.
     */
    public String selectedMedicineId;
    /**
     * Set when a row's quantity is tapped. The next 509 event then applies only to this medicine
     * and clears it; while it is null, a 509 applies to every checked row.
     */
    public MedicineInfo pendingMedicine;
    private RecyclerView recyclerView;
    private String remark = "";
    private ImageView addButton, minusButton;
    /**
     * Counter value. readCountInput replaces it only when the text parses, so bad or empty input
     * keeps the previous number.
     */
    private int count;
    /**
     * Titles in setMode: 0 purchase, 1 direct sale, 2 add medicine, 3 stock-in. updateSummary
     * treats 4 the same way as 2.
     */
    public int mode = 0;
    private TextView numText;
    private TextView kindCountText;
    private TextView totalLabelText;
    private TextView totalPriceText;
    private View rootView;
    /**
     * Key into saleTotalList for the counter multiplier. setMode sets it from a string resource
     * and selectMedicine replaces it.
     */
    private String medicineCode;
    private TextView titleText;
    private LinearLayout layoutCounter;
    public OptionPickerPopup unitPopup;
    /**
     * Rebuilt on each unit tap with the pack unit (id 1) first and the small unit (id 0) second.
     */
    private List<TypeInfo> unitOptions = new ArrayList<>();
    public OptionPickerPopup frequencyPopup;
    /**
     * Empty until the dictionary request returns. The picker gets whatever list is present at tap
     * time.
     */
    private List<TypeInfo> frequencyOptions = new ArrayList<>();
    private String medicineCategory;

    /**
     * Registers on the bus so onEventMainThread receives events. unregisterBus must be called to
     * undo the registration.
     */
    public BuyCartPopup(Context context) {
        super(context);
        BusRegistry.getDefault().register(this);
        this.context = context;
        medicines = new ArrayList<>();
        initViews();
        initCountViews();
        unitPopup = new OptionPickerPopup(context, 2);
        unitPopup.setOnOptionSelectListener((id, option) -> {
            MedicineInfo info = FragmentMedicine.buyCart.buyMedicineList.get(selectedMedicineId);
            if (info != null) {
                // The option id is 1 for the pack unit or 0 for the small unit, as built in the
                // tv_unit case.
                info.setIsShowPackUnit(option.getId());
                info.setAppShowPurchasePrice(0.0);
                info.setAppShowRetailPrice(0.0);
            }
            refreshList();
            AppUtils.postEvent(new EventCenter(510));
        });

        frequencyPopup = new OptionPickerPopup(context, 2);
        frequencyPopup.setOnOptionSelectListener((id, option) -> {
            MedicineInfo info = FragmentMedicine.buyCart.buyMedicineList.get(selectedMedicineId);
            if (info != null) {
                info.setDdds(option.getOptionName());
            }
            refreshList();
            AppUtils.postEvent(new EventCenter(510));
        });
        // The cast requires the popup to be built with an Activity context.
        ApiRequest.loadDictionary("cy_frequency", (Activity) context, data -> {
            frequencyOptions = JsonUtils.parseList(data, TypeInfo.class);
        });
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_title);
        checkAll = findViewById(R.id.recordcode);
        numLayout = findViewById(R.id.fl_num);
        priceLayout = findViewById(R.id.fl_price);
        checkText = findViewById(R.id.tv_check);
        saveDraftText = findViewById(R.id.tv_save_draft);
        changeUsageText = findViewById(R.id.tv_change_usage);
        changeNumText = findViewById(R.id.tv_change_num);
        // Both buttons start hidden. setMode shows the ones its mode needs.
        saveDraftText.setVisibility(View.GONE);
        changeUsageText.setVisibility(View.GONE);
        kindCountText = findViewById(R.id.tv_num);
        totalLabelText = findViewById(R.id.heji);
        totalPriceText = findViewById(R.id.tv_price);
        checkText.setText("提交");

        numLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        saveDraftText.setOnClickListener(this);
        changeUsageText.setOnClickListener(this);
        changeNumText.setOnClickListener(this);
        checkText.setOnClickListener(this);
        // Select-all is delegated to the adapter, so it needs the adapter from setMode. When
        // refreshList calls setChecked(false), the row checks are cleared through this listener.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.setAllChecked(isChecked);
                } else {
                    adapter.setAllChecked(isChecked);
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * 保存采购数量
     */
    private void saveBuyCount(String medicineId, int count) {
        if (mode == 0) {
            // The ID must be present in buyMedicineList; its type, unitNo and saleType decide the
            // rounding.
            MedicineInfo medicine = FragmentMedicine.buyCart.getBuyMedicineList().get(medicineId);
            if ("中药颗粒袋装".equals(medicine.getTypeName()) && medicine.getUnitNo() > 0) {//如果是颗粒袋装,要是单位是支就变成盒
                if (medicine.getSaleType() == 1) {
                    int packs = count / medicine.getUnitNo();
                    int remainder = count % medicine.getUnitNo();
                    if (remainder > 0) {
                        packs = packs + 1;
                    }
                    FragmentMedicine.buyCart.getBuyNumList().put(medicineId, packs * medicine.getUnitNo());
                    ToastUtils.showShortToast(context, "厂商设置不能拆零购买！");

                } else {
                    FragmentMedicine.buyCart.getBuyNumList().put(medicineId, count);
                }
            } else {
                FragmentMedicine.buyCart.getBuyNumList().put(medicineId, count);
            }
        } else {
            FragmentMedicine.buyCart.getBuyNumList().put(medicineId, count);
        }
        //所有销售都更改保存入库数量
        if (mode != 0) {
            // Outside purchase mode the medicine's own purchase number also mirrors the new count.
            FragmentMedicine.buyCart.getBuyMedicineList().get(medicineId).setAppPurchaseNum(count);
        }
    }

    /**
     * 读取数量输入框
     */
    private void readCountInput() {
        String numStr = numText.getText().toString().trim();
        if ("".equals(numStr)) {
            ToastUtils.showLongToast(context, "请输入要修改的数量！");
            return;
        }

        try {
            count = Integer.parseInt(numStr);
        } catch (NumberFormatException ex) {
            ToastUtils.showLongToast(context, "请输入合法的数量！");
        }
    }

    /**
     * 更新合计信息
     */
    private void updateSummary() {
        kindCountText.setText("" + FragmentMedicine.buyCart.getBuyMedicineList().size());
        if (mode == 2 || mode == 4) {
            totalLabelText.setText("合计: ");
            totalPriceText.setText("" + FragmentMedicine.buyCart.getBuyMedicineList().size());

        } else {
            double totalPrice = 0;
            if (FragmentMedicine.buyCart.getBuyNumList().size() > 0) {
                for (Map.Entry<String, Integer> entry : FragmentMedicine.buyCart.getBuyNumList().entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        // Quantities whose medicine is no longer in buyMedicineList add nothing.
                        if (FragmentMedicine.buyCart.getBuyMedicineList().get(entry.getKey()) != null) {
                            MedicineInfo medicine = FragmentMedicine.buyCart.getBuyMedicineList().get(entry.getKey());
                            // The retail price is the default. Mode 3 uses the shown purchase
                            // price, and in mode 0 splittable infusions use retail price times
                            // unitNo.
                            double amount = medicine.getRetailPrice();
                            if (mode == 3) {
                                amount = medicine.getAppShowPurchasePrice();
                            } else if (mode == 0) {
                                if ("输液".equals(medicine.getTypeName()) && medicine.getSplitStatus() == 1) {//可拆零的输液计算零售额
                                    amount = medicine.getRetailPrice() * medicine.getUnitNo();//软件包装支售价
                                }
                            }
                            totalPrice += (entry.getValue() * amount);
                        }
                    }
                }
                // The multiplier scales the whole sum, not single rows.
                Integer saleCount = FragmentMedicine.buyCart.getSaleTotalList().get(medicineCode);
                totalPrice = totalPrice * saleCount;
                totalPriceText.setText("" + AppUtils.formatPrice(totalPrice));
            } else {
                totalPriceText.setText("0.00");
            }
        }
    }

    /**
     * Each counter change stores count under medicineCode in saleTotalList, refreshes the totals
     * and posts event code 718.
     */
    private void initCountViews() {
        layoutCounter = findViewById(R.id.ll_jishu);
        numText = findViewById(R.id.tv_all_num);
        addButton = findViewById(R.id.iv_add);
        numText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The add and minus buttons call setText, so this watcher also fires after them.
                // It re-reads the new text and repeats the store, summary and event.
                readCountInput();
                FragmentMedicine.buyCart.getSaleTotalList().put(medicineCode, count);
                updateSummary();
                AppUtils.postEvent(new EventCenter(718));
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readCountInput();
                // The pre-increment makes the displayed value the new count.
                numText.setText("" + (++count));
                FragmentMedicine.buyCart.getSaleTotalList().put(medicineCode, count);
                updateSummary();
                AppUtils.postEvent(new EventCenter(718));
            }
        });

        minusButton = findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readCountInput();
                count = count - 1;
                // The counter never goes below 1.
                if (count < 1) {
                    count = 1;
                }
                numText.setText("" + count);
                FragmentMedicine.buyCart.getSaleTotalList().put(medicineCode, count);
                updateSummary();
                AppUtils.postEvent(new EventCenter(718));
            }
        });
    }

    /**
     * Chooses the in-stock row layout for mode 3 and the default row layout otherwise. It runs on
     * every setMode call, giving a new adapter over the medicines list.
     */
    private void initAdapter() {
        int layout = 0;
        if (mode == 3) {
            layout = R.layout.item_popup_bottom_in_stock;
        } else {
            layout = R.layout.item_popup_bottom;
        }
        adapter = new BuyerAdapter(layout, medicines);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedicineInfo info = BuyCartPopup.this.adapter.getItem(position);
                // The medicinal ID is the key in modes 0 and 3 and the medicine ID otherwise. It
                // must match the key the cart maps use for that mode.
                if (mode == 0 || mode == 3) {//采购和入库单已药品主键为准
                    selectedMedicineId = info.getMedicinalId();
                } else {
                    selectedMedicineId = info.getMedicineId();
                }
                selectedPosition = position;
                switch (view.getId()) {
                    case R.id.ll_time:
                    case R.id.tv_scph:
                        // In mode 2 a usage dialog edits this row. The early return skips the
                        // redraw below, so the dialog's callback refreshes the list instead.
                        if (mode == 2) {
                            UsageDialog usageDialog = new UsageDialog(context);
                            usageDialog.setUsageType((Activity) context, medicineCode);
                            usageDialog.setListener(new UsageDialog.UsageListener() {
                                @Override
                                public void onSelected(String medicineUsage) {
                                    BuyCartPopup.this.adapter.getItem(position).setMedicineUsage(medicineUsage);
                                    refreshList();
                                }
                            });
                            usageDialog.show();
                            return;
                        } else {
                            // The other modes post event code 538 with the row's medicine.
                            AppUtils.postEvent(new EventCenter(538, info));
                        }

                        break;
                    case R.id.iv_del:
                        // The row is removed locally and its ID is posted with event code 508.
                        BuyCartPopup.this.adapter.deleteItem(position);
                        AppUtils.postEvent(new EventCenter(508, selectedMedicineId));
                        break;
                    case R.id.tv_nun:
                        // pendingMedicine routes the dialog's 509 result to this row only. The
                        // dialog starts from the stored quantity, or 0 when there is none.
                        pendingMedicine = info;
                        ChangeNumDialog numPopup = new ChangeNumDialog(context);
                        Integer num = FragmentMedicine.buyCart.getBuyNumList().get(selectedMedicineId);
                        numPopup.showCount(num != null ? num : 0);
                        numPopup.show();
                        break;
                    case R.id.add:
                        AppUtils.postEvent(new EventCenter(506, selectedMedicineId));
                        break;
                    case R.id.ll_price:
                        showPriceDialog(info);
                        break;
                    case R.id.tv_ddds://用药频率
                        frequencyPopup.setOptions(frequencyOptions);
                        frequencyPopup.setPickerTitle("请选择用药频率");
                        frequencyPopup.setSelectedOption(info.getDdds());
                        frequencyPopup.showPopupWindow();
                        break;
                    case R.id.minus:
                        AppUtils.postEvent(new EventCenter(507, selectedMedicineId));
                        break;
                    case R.id.tv_unit://入库切换包装单位
                        // Switching the unit is only available in stock-in mode. The returns here
                        // skip the row redraw.
                        if (mode != 3) {
                            return;
                        }
                        // Medicines of this resource-named type with splitStatus 0 cannot switch
                        // to the small unit.
                        if (context.getString(R.string.string32).equals(info.getTypeName()) && info.getSplitStatus() == 0) {
                            ToastUtils.showShortToast(context, "不拆零成药不可切换小单位入库");
                            return;
                        } else {
                            unitOptions.clear();
                            unitOptions.add(new TypeInfo(info.getPackUnit(), 1));
                            unitOptions.add(new TypeInfo(info.getUnit(), 0));
                            unitPopup.setOptions(unitOptions);
                            unitPopup.setPickerTitle("请选择入库单位");
                            unitPopup.setSelectedOption(info.getAppShowStockUnit());
                            unitPopup.showPopupWindow();
                        }
                        break;
                    default:
                        break;
                }
                // Reached by every case that does not return early. It redraws the row and
                // recomputes the totals.
                BuyCartPopup.this.adapter.notifyItemChanged(position);
                updateSummary();
            }
        });
        AppUtils.initEmptyView(context, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayout.VERTICAL, 1, AppUtils.getColor(context, R.color.default_line_color)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 判断有没有选中的项
     */
    private boolean hasCheckedItems() {
        boolean hasChecked = false;
        for (Map.Entry<Integer, Boolean> entry : adapter.checkedMap.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    /**
     * 应用用法到勾选项
     */
    private void applyUsageToChecked(String usage) {
        for (Map.Entry<Integer, Boolean> entry : adapter.checkedMap.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                BuyCartPopup.this.adapter.getItem(entry.getKey()).setMedicineUsage(usage);
            }
        }
        refreshList();
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        updateSummary();
        List<MedicineInfo> list = new ArrayList<>(FragmentMedicine.buyCart.buyMedicineList.values());
        Collections.sort(list, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo a, MedicineInfo b) {
                return Long.compare(b.getAddtime(), a.getAddtime());
            }
        });
        checkAll.setChecked(false);//默认不选择
        medicines.clear();
        medicines = list;
        adapter.setNewData(list);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public void setMedicineCategory(String medicineCategory) {
        this.medicineCategory = medicineCategory;
    }

    /**
     * Resets medicineCode to the resource default and recreates the adapter. Then it shows the
     * buttons and text for the mode; modes not listed keep the defaults, "采购信息" and "确认".
     */
    public void setMode(int mode) {
        this.medicineCode = context.getString(R.string.string19);
        this.mode = mode;
        initAdapter();
        adapter.setMode(mode);
        String title = "采购信息";
        String checkTxt = "确认";
        if (mode == 0) {
            title = "采购";
            saveDraftText.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            title = "直接售药";
        } else if (mode == 2) {
            changeUsageText.setVisibility(View.VISIBLE);
            title = "添加药品";
        } else if (mode == 3) {
            saveDraftText.setVisibility(View.VISIBLE);
            title = "入库药品";
            checkTxt = "直接入库";
            saveDraftText.setText(" 保 存 ");
        }
        titleText.setText(title);
        checkText.setText(checkTxt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on the count and price areas close the popup.
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_change_num://修改数量
                // No pendingMedicine is set here, so the dialog's 509 result applies to all
                // checked rows.
                if (hasCheckedItems()) {
                    ChangeNumDialog numDialog = new ChangeNumDialog(context);
                    numDialog.setMode(mode);
                    numDialog.show();
                } else {
                    ToastUtils.showShortToast(context, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_change_usage://修改用法
                if (hasCheckedItems()) {
                    UsageDialog usageDialog = new UsageDialog(context);
                    usageDialog.setUsageType((Activity) context, medicineCode);
                    usageDialog.setListener(new UsageDialog.UsageListener() {
                        @Override
                        public void onSelected(String medicineUsage) {
                            applyUsageToChecked(medicineUsage);
                        }
                    });
                    usageDialog.show();
                } else {
                    ToastUtils.showShortToast(context, "请选择需要修改的药品！");
                }
                break;
            // This needs at least one quantity. Mode 0 posts code 511 with a new request body and
            // mode 3 posts code 527 with "1"; other modes do nothing.
            case R.id.tv_save_draft:
                if (FragmentMedicine.buyCart.getBuyNumList().size() > 0) {
                    if (mode == 0) {//采购保存为草稿
                        ReqBodyBuyList params = new ReqBodyBuyList();
                        AppUtils.postEvent(new EventCenter(511, params));
                    } else if (mode == 3) {//入库单保存为草稿
                        AppUtils.postEvent(new EventCenter(527, "1"));
                    }
                } else {
                    ToastUtils.showShortToast(context, "请选择药品！");
                }
                break;
            case R.id.tv_check:
                if (FragmentMedicine.buyCart.getBuyNumList().size() > 0) {
                    if (mode == 0) {
                        // Purchase allows at most 200 kinds and passes the displayed total text to
                        // the order screen. The other modes post code 527 with no payload.
                        if (FragmentMedicine.buyCart.getBuyMedicineList().size() > 200) {
                            ToastUtils.showShortToast(context, "目前最大支持采购200味药，请分批次购买！");
                            return;
                        }
                        OrderInfo2Activity.start(context, remark, totalPriceText.getText().toString(), medicineCategory, medicineCode);
                    } else {
                        AppUtils.postEvent(new EventCenter(527));
                    }
                } else {
                    ToastUtils.showShortToast(context, "请选择药品！");
                }
                break;
        }
    }

    /**
     * 显示进价
     */
    public void showPriceDialog(MedicineInfo info) {
        if (priceDialog == null) {
            priceDialog = new PurchasePriceDialog(context);
        }
        priceDialog.setMedicine(info);
        priceDialog.show();
    }


    /**
     * Code 509 is ignored while the popup is hidden; its eventPosition carries the new quantity.
     * Code 540 only refreshes the list. Both post code 510 afterwards.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventType) {
        if (eventType != null) {
            if (eventType.getEventCode() == 509) {
                if (!isShowing()) {
                    return;
                }
                int num = eventType.getEventPosition();
                if (pendingMedicine != null) {
                    saveBuyCount((mode == 0 || mode == 3) ? pendingMedicine.getMedicinalId() : pendingMedicine.getMedicineId(), num);
                    pendingMedicine = null;
                } else {
                    for (Map.Entry<Integer, Boolean> entry : adapter.checkedMap.entrySet()) {
                        if (entry != null && entry.getValue() != null && entry.getValue()) {
                            String medicineId = (mode == 0 || mode == 3) ? BuyCartPopup.this.adapter.getItem(entry.getKey()).getMedicinalId() : BuyCartPopup.this.adapter.getItem(entry.getKey()).getMedicineId();
                            saveBuyCount(medicineId, num);
                        }
                    }
                    // After a bulk change the selection is cleared so the next edit starts from
                    // nothing checked.
                    checkAll.setChecked(false);//默认不选择
                }
                refreshList();
                AppUtils.postEvent(new EventCenter(510));
            } else if (eventType.getEventCode() == 540) {
                refreshList();
                AppUtils.postEvent(new EventCenter(510));
            }
        }
    }

    public void unregisterBus() {
        BusRegistry.getDefault().unregister(this);
    }

    public void uncheckAll() {
        if (checkAll.isChecked()) {
            checkAll.setChecked(false);
        }
    }

    /**
     * The counter is shown only in direct sale and for codes other than "中西成药". Its multiplier is
     * reset to 1 and stored under the new code.
     */
    public void selectMedicine(String medicineCode) {
        this.medicineCode = medicineCode;
        if (mode == 1 && !"中西成药".equals(medicineCode)) {
            layoutCounter.setVisibility(View.VISIBLE);
        } else {
            layoutCounter.setVisibility(View.GONE);
        }
        count = 1;
        numText.setText("" + count);
        FragmentMedicine.buyCart.getSaleTotalList().put(medicineCode, count);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
