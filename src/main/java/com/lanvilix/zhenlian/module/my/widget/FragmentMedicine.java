/*
 * Shows a paged list of the organization's medicines, queried with status "1". A tap adds a
 * medicine to a cart held in static fields, and a footer mirrors the cart popup's kind count and
 * total. Each tap runs addMedicine, then saveCount, then showCart; showCart asks the popup to
 * recompute and copies its text views into the footer. Cart edits made in the popup arrive as
 * EventCenter events, are handled after the popup's own handler, and end in the same showCart. The
 * cart key depends on mode, so onCreate must read mode before any key is built.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import api.ApiService;
import app.dialog.BuyCartPopup;
import app.util.AppUtils;
import bus.BusRegistry;
import net.ApiCallback;

/**
 * 选药页：列出本机构的药品，点一下放进购物车（再点加一），底栏显示种数、合计，点底栏打开购物车弹窗。
 * 模式同 BuyCartPopup：采购 0、直接售药 1、添加药品 2、入库 3。
 * 购物车是静态的，进页时清空
 */
public class FragmentMedicine extends Fragment {
    /**
     * Static, so every instance of this fragment shares one cart. onCreate clears it, so creating
     * a second instance wipes the items the first one added.
     */
    public static final Cart buyCart = new Cart();
    /** 同 buyCart */
    public static final Cart cart = buyCart;

    /**
     * Three maps share the same cart key: the medicine itself, its count, and sale totals.
     * addMedicine and event 508 keep the first two in step. This fragment only ever clears
     * saleTotalList.
     */
    public static class Cart {
        public Map<String, MedicineInfo> buyMedicineList = new HashMap<>();
        private final Map<String, Integer> buyNumList = new HashMap<>();
        private final Map<String, Integer> saleTotalList = new HashMap<>();

        public Map<String, MedicineInfo> getBuyMedicineList() {
            return buyMedicineList;
        }

        public Map<String, Integer> getBuyNumList() {
            return buyNumList;
        }

        public Map<String, Integer> getSaleTotalList() {
            return saleTotalList;
        }
    }

    /**
     * Handed to the adapter by reference. The fragment only clears and appends to it and never
     * replaces it, so the adapter keeps seeing the current rows.
     */
    private final List<MedicineInfo> medicines = new ArrayList<>();
    private BaseQuickAdapter<MedicineInfo, BaseViewHolder> adapter;
    private SmartRefreshLayout refresh;
    private TextView kindText, totalText;
    /**
     * Created in onCreateView. showCart and addMedicine both dereference it, so they may only run
     * once it is set.
     */
    public BuyCartPopup cartPopup;
    private int mode;
    /** 弹窗当前的药品类别（剂数按类别记） */
    private String medicineCode;
    /**
     * A 1-based page number. load resets it to 1 on refresh and increments it before each
     * load-more request.
     */
    private int pageIndex = 1;

    /**
     * Stores mode in the arguments Bundle so it survives recreation, and onCreate reads it back. A
     * fragment built with a plain new has null arguments, and onCreate then fails.
     */
    public static FragmentMedicine newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        FragmentMedicine fragment = new FragmentMedicine();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt("mode");
        // Clearing the static maps here means the cart starts empty each time an instance is
        // created, including when the fragment is recreated.
        buyCart.getBuyMedicineList().clear();
        buyCart.getBuyNumList().clear();
        buyCart.getSaleTotalList().clear();
        // Registered here and unregistered in onDestroy, so the subscription lasts the whole
        // fragment lifetime, including while the view is torn down.
        BusRegistry.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medicine, container, false);
        refresh = view.findViewById(R.id.refresh);
        kindText = view.findViewById(R.id.tv_num);
        totalText = view.findViewById(R.id.tv_price);
        RecyclerView list = view.findViewById(R.id.rv_live);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_medicine_pick, medicines) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {
                // Looks the count up by cartKey so each row shows the count the cart holds, or 0
                // when the medicine is not in the cart.
                Integer num = buyCart.getBuyNumList().get(cartKey(item));
                helper.setText(R.id.tv_name, item.getFullName())
                        .setText(R.id.tv_nun, String.valueOf(num != null ? num : 0));
                // The click is registered as a child click on the row root, so taps go to the
                // item-child listener set below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // Each tap adds one unit of the tapped row's medicine through addMedicine.
        adapter.setOnItemChildClickListener((a, v, position) -> addMedicine(medicines.get(position)));
        list.setAdapter(adapter);
        refresh.setOnRefreshListener(layout -> load(true));
        refresh.setOnLoadMoreListener(layout -> load(false));
        refresh.setEnableLoadMore(true);
        // The popup must exist before showCart runs, because showCart reads its text views. Moving
        // showCart above this line would dereference a null popup.
        cartPopup = new BuyCartPopup(getActivity());
        cartPopup.setMode(mode);
        view.findViewById(R.id.ll_cart).setOnClickListener(v -> {
            // Refreshes the popup list before showing it, so counts changed on this page appear in
            // the popup.
            cartPopup.refreshList();
            cartPopup.showPopupWindow();
        });
        // Sets the footer from the just-cleared cart before the first page arrives.
        showCart();
        load(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both this fragment and the popup, so neither keeps receiving events after
        // the page is gone.
        BusRegistry.getDefault().unregister(this);
        if (cartPopup != null) {
            cartPopup.unregisterBus();
        }
    }

    /** 采购(0)、入库(3)按 medicinalId 记在购物车，其余按 medicineId */
    private String cartKey(MedicineInfo item) {
        // Example: a medicine with medicinalId "A" and medicineId "B" gets key "A" in modes 0 and
        // 3, and "B" in modes 1 and 2.
        return mode == 0 || mode == 3 ? item.getMedicinalId() : item.getMedicineId();
    }

    private void load(boolean reload) {
        // Example: after pages 1 and 2 have loaded, the next load-more asks for page 3. A refresh
        // always asks for page 1.
        pageIndex = reload ? 1 : pageIndex + 1;
        // No keyword, query type or sort order is given, so the filter rests on status alone.
        // Status is set separately because the constructor does not take it.
        ReqBodyGetClinicMedicineList req = new ReqBodyGetClinicMedicineList(null, null, null);
        req.status = "1";
        ApiService.getInstance().getMedicineList(pageIndex, req, new ApiCallback<ParseMedicineList>(getActivity()) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                // Old rows are dropped only once the reply arrives, so the list stays visible
                // while loading. The no-more-data state is reset so paging can resume.
                if (reload) {
                    medicines.clear();
                    refresh.setNoMoreData(false);
                }
                if (data != null && data.getList() != null) {
                    medicines.addAll(data.getList());
                }
                // Stops paging once the accumulated rows reach total, for example 40 rows loaded
                // with a total of 40. A null reply also ends paging.
                if (data == null || medicines.size() >= data.getTotal()) {
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Ends both the refresh and load-more indicators, because this callback does not
                // know which gesture started the load.
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        });
    }

    /** 放进购物车：新药记下加入时间、入库单位（整包）和显示价，数量 1；已在车里的加一 */
    private void addMedicine(MedicineInfo medicine) {
        String key = cartKey(medicine);
        // A null lookup means the key is new. The list's own MedicineInfo object is stored, not a
        // copy, so later price, unit and count changes also alter the row object in medicines.
        if (buyCart.getBuyMedicineList().get(key) == null) {
            medicine.setAddtime(System.currentTimeMillis());
            // Forces pack unit to 1 before showPrices, so the divisor is 1 and the display prices
            // equal the backend prices.
            medicine.setIsShowPackUnit(1);
            showPrices(medicine);
            buyCart.getBuyMedicineList().put(key, medicine);
            // The put must come before saveCount, because in any mode other than 0 saveCount reads
            // the medicine back from this map.
            saveCount(key, 1);
        } else {
            // Unboxes the stored count, which exists because every new key gets saveCount right
            // after its put.
            saveCount(key, buyCart.getBuyNumList().get(key) + 1);
        }
        // 剂数按类别记：换了类别才让弹窗重新选
        if (!Objects.equals(medicine.getTypeName(), medicineCode)) {
            // Example: adding two medicines with the same type name calls selectMedicine once; a
            // third medicine of another type calls it again.
            medicineCode = medicine.getTypeName();
            cartPopup.selectMedicine(medicineCode);
        }
        showCart();
    }

    /** 同弹窗：采购以外的模式把数量也记作入库数量 */
    private void saveCount(String key, int count) {
        buyCart.getBuyNumList().put(key, count);
        // In mode 0 only the count map changes. In every other mode the count is also written onto
        // the medicine as its purchase number, so the two stay equal.
        if (mode != 0) {
            buyCart.getBuyMedicineList().get(key).setAppPurchaseNum(count);
        }
    }

    /** 按入库单位算显示价：后端的进价、零售价按包装单位，小单位按每包数折算 */
    private void showPrices(MedicineInfo medicine) {
        // Example: with unitNo 10, purchase price 25.0 and pack unit off, per is 10 and the
        // display purchase price is 2.5. With pack unit on, per is 1 and the price stays 25.0. The
        // division is a double divided by an int, so nothing is truncated.
        int per = medicine.getIsShowPackUnit() == 1 ? 1 : medicine.getUnitNo();
        medicine.setAppShowStockUnit(medicine.getIsShowPackUnit() == 1 ? medicine.getPackUnit() : medicine.getUnit());
        medicine.setAppShowPurchasePrice(AppUtils.roundTo(medicine.getPurchasePrice() / per, 4));
        medicine.setAppShowRetailPrice(AppUtils.roundTo(medicine.getRetailPrice() / per, 4));
    }

    /** 弹窗重算购物车，底栏照抄它的种数与合计，列表刷新数量 */
    private void showCart() {
        // Must run first, so the popup's text views hold current values before they are copied.
        cartPopup.refreshList();
        // Reads tv_num, heji and tv_price from the popup's layout, not this fragment's. Renaming
        // those ids in the popup layout breaks the footer.
        kindText.setText(((TextView) cartPopup.findViewById(R.id.tv_num)).getText() + "种");
        totalText.setText(((TextView) cartPopup.findViewById(R.id.heji)).getText().toString()
                + ((TextView) cartPopup.findViewById(R.id.tv_price)).getText());
        // Redraws every row so each one shows its updated count.
        adapter.notifyDataSetChanged();
    }

    /** 排在弹窗之后收：509 要先按弹窗的勾选改完数量，这里重排列表会清掉勾选 */
    @Subscribe(priority = -1)
    public void onEventMainThread(EventCenter event) {
        // Priority -1 delivers this handler after default-priority subscribers to the same event
        // that run in the same thread mode.
        switch (event.getEventCode()) {
            case 506://多一个
            case 507://少一个，最少 1
                // The data is the cart key, which must already be in the count map because its
                // value is unboxed to an int.
                String key = (String) event.getData();
                int num = buyCart.getBuyNumList().get(key);
                // Example: a count of 3 becomes 4 on 506 and 2 on 507. A count of 1 stays 1 on 507
                // because of the floor.
                saveCount(key, event.getEventCode() == 506 ? num + 1 : Math.max(1, num - 1));
                break;
            case 508://删除
                // Removes the key from the medicine and count maps; saleTotalList is left as it
                // is.
                buyCart.getBuyMedicineList().remove(event.getData());
                buyCart.getBuyNumList().remove(event.getData());
                break;
            case 510:
                // 弹窗换了入库单位时把显示价清零，这里按新单位重算
                for (MedicineInfo medicine : buyCart.getBuyMedicineList().values()) {
                    // Both display prices being exactly 0 marks an entry for recomputation. A
                    // medicine whose backend prices are both 0 also matches, and it simply
                    // recomputes to 0.
                    if (medicine.getAppShowPurchasePrice() == 0 && medicine.getAppShowRetailPrice() == 0) {
                        showPrices(medicine);
                    }
                }
                break;
            // 509 and 718 change nothing here but still fall through to showCart, so the footer
            // and list catch up.
            case 509:
            case 718:
                break;
            default:
                // Any other event code returns without redrawing.
                return;
        }
        showCart();
    }
}
