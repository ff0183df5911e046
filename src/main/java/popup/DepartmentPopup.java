/*
 * Selection popup for a list of departments. Tapping an entry does not call back the caller: it
 * posts an EventCenter with code 528 and the chosen TypeInfo through AppUtils, so the choice is
 * received by whoever listens for that event.
 */
package popup;

import android.content.Context;

import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.SelectPopup;
import app.util.AppUtils;

/**
 * 科室选择弹窗：选中后发出 EventCenter(528, 所选科室)
 */
public class DepartmentPopup extends SelectPopup {

    public DepartmentPopup(Context context) {
        super(context);
        setSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                AppUtils.postEvent(new EventCenter(528, items.get(position)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public ArrayList<TypeInfo> getDepartments() {
        // The cast to TypeInfo elements holds as long as the items were set through
        // setDepartments.
        return (ArrayList<TypeInfo>) items;
    }

    public void setDepartments(List<TypeInfo> departments) {
        setItems(departments);
    }

    /** -1 表示不选 */
    public void setSelectedPosition(int position) {
        // A negative position clears the shown value with an empty string. Otherwise the entry's
        // toString() is shown, e.g. position 2 shows the third department's text.
        applySelectedValue(position < 0 ? "" : items.get(position).toString());
    }
}
