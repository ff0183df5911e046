/*
 * Filters a medicine list by a search string and orders the hits by which field matched.
 */
package app.util;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : MedicineSearchUtils
 */
public class MedicineSearchUtils {

    /**
     * Returns a new list, which is empty when filterStr is null or empty or the input list is null
     * or empty. Each medicine goes into at most one bucket: the first that matches, in the order
     * initials, pinyin, full name, bar code. Initials and pinyin are compared case-insensitively;
     * name and bar code must match exactly. For example, with filter "ab", a medicine with
     * initials "ABC" goes to the initials bucket even if its bar code also contains "ab".
     */
    public static List<MedicineInfo> filterMedicines(String filterStr, List<MedicineInfo> medicineInfos) {
        List<MedicineInfo> resultArr = new ArrayList<>();

        if (!TextUtils.isEmpty(filterStr) && medicineInfos != null && !medicineInfos.isEmpty()) {
            List<MedicineInfo> initialsList = new ArrayList<>();
            List<MedicineInfo> pinyinList = new ArrayList<>();
            List<MedicineInfo> nameList = new ArrayList<>();
            List<MedicineInfo> barCodeList = new ArrayList<>();
            for (MedicineInfo medicineInfo : medicineInfos) {
                if (!TextUtils.isEmpty(medicineInfo.getFullInitials()) &&
                        medicineInfo.getFullInitials().toUpperCase().contains(filterStr.toUpperCase())) {
                    initialsList.add(medicineInfo);
                } else if (!TextUtils.isEmpty(medicineInfo.getFullPinyin()) &&
                        medicineInfo.getFullPinyin().toUpperCase().contains(filterStr.toUpperCase())) {
                    pinyinList.add(medicineInfo);
                } else if (!TextUtils.isEmpty(medicineInfo.getFullName()) &&
                        medicineInfo.getFullName().contains(filterStr)) {
                    nameList.add(medicineInfo);
                } else if (!TextUtils.isEmpty(medicineInfo.getBarCode()) &&
                        medicineInfo.getBarCode().contains(filterStr)) {
                    barCodeList.add(medicineInfo);
                }
            }
            // Bucket order sets result order, so initials matches come first. Within each bucket
            // the input order is kept.
            resultArr.addAll(initialsList);
            resultArr.addAll(pinyinList);
            resultArr.addAll(nameList);
            resultArr.addAll(barCodeList);
        }

        return resultArr;
    }
}
