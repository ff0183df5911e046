/*
 * Lets the user pick one usage option from a three-column grid and passes the chosen option name
 * to a UsageListener on confirm. setUsageType picks a config key from the medicine type, and
 * loadUsage fetches that config through ApiRequest. The result replaces the contents of usages,
 * the list the adapter was built with. Tapping an item's root view records its position in the
 * adapter, and confirm reads that position.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterKeshi;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiRequest;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.ui.BaseDialog;

/**
 * 用法的选择
 */

public class UsageDialog extends BaseDialog {
    private RecyclerView usageList;
    public UsageListener listener;
    public Activity activity;


    public AdapterKeshi adapter;

    public String type = "";

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    public List<TypeInfo> usages=new ArrayList<>();


    public interface UsageListener {
        void onSelected(String yongfa);
    }

    public UsageDialog(Context context) {
        super(context);
        initView();
        initDialog();
    }
    private void confirmSelection(){
        if (adapter.getSelectedPosition()<0 && TextUtils.isEmpty(adapter.getSelectedText())){
            ToastUtils.showShortToast(context,"请选择用法!");
            return;
        }
        // The selected position indexes usages, so the list is read at the position the adapter
        // last recorded.
        submitUsage(adapter.getSelectedPosition());
    }

    private void submitUsage(int pos) {
        // listener is called without a null check, so setListener must be called before confirm.
        listener.onSelected(usages.get(pos).getOptionName());
        dismiss();
    }


    @Override
    public void initView() {
        super.initView();
        setTitleText("用法设置");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_usage, null);
        usageList = view.findViewById(R.id.rv_content);
        usageList.setLayoutManager(new GridLayoutManager(context,3));
        adapter= new AdapterKeshi(R.layout.item_textview_select_big,usages);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_item_root:
                        UsageDialog.this.adapter.setSelectedPosition(position);
                        break;
                }
            }
        });
        AppUtils.initEmptyView(context,adapter);
        usageList.setAdapter(adapter);

        setBodyView(view);
    }

    @Override
    public void onConfirm() {
        confirmSelection();
    }

    public void setListener(UsageListener listener) {
        this.listener = listener;
    }

    /**
     * 根据药品类型加载用法
     */
    public void setUsageType(Activity activity, String type){
        // activity is stored first because loadUsage passes it to ApiRequest.loadConfig.
        this.activity = activity;
        this.type = type;
        // Any type other than the two named ones, including an empty string, falls back to the
        // kl_usage key.
        if ("中西成药".equals(type)){
            loadUsage("cy_usage");
        }else if("中药饮片".equals(type)){
            loadUsage("zyyp_usage");
        }else{
            loadUsage("kl_usage");
        }
    }

    /**
     * 加载用法
     */
    private void loadUsage(String type){
        ApiRequest.loadConfig(type, activity, new ApiRequest.ConfigCallback() {
            @Override
            public void onResult(String jsonString) {
                // Each result replaces the whole option list and redraws the grid.
                List<TypeInfo> list = JsonUtils.parseList(jsonString, TypeInfo.class);
                usages.clear();
                usages.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }


}
