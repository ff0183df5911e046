/*
 * Centred popup that lists organisation names in a ListView; tapping a row passes the matching
 * OrgInfo to the listener. setOrgList keeps its own copy of the list alongside the names shown, so
 * a row's position maps straight back to its OrgInfo.
 */
package organization;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 机构选择弹窗：列出用户所属机构，点选后交给监听者
 */
public class OrgSelectPopup extends BasePopupWindow {
    private final ListView listView;
    private final List<OrgInfo> orgList = new ArrayList<>();
    private OrgSelectListener listener;

    public OrgSelectPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        listView = findViewById(R.id.lv_org);
        // The popup is not dismissed here; closing it after a choice is left to the listener or
        // caller.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onOrgSelected(orgList.get(position));
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }

    public void setListener(OrgSelectListener listener) {
        this.listener = listener;
    }

    public void setOrgList(List<OrgInfo> orgs) {
        // Copying the caller's list instead of keeping it means later changes to that list do not
        // shift the positions the click handler reads.
        orgList.clear();
        orgList.addAll(orgs);
        List<String> names = new ArrayList<>();
        for (OrgInfo org : orgs) {
            names.add(org.getOrgName());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public interface OrgSelectListener {
        void onOrgSelected(OrgInfo org);
    }
}
