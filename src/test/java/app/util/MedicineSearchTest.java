/*
 * Checks how MedicineSearchUtils.filterMedicines ranks matches over a small list parsed with
 * fastjson: initials first, then pinyin, then full name, then barcode, with each medicine listed
 * once and nothing returned for an empty query.
 */
package app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MedicineSearchTest {

    /**
     * Reduces results to full names so that a whole ordered result can be compared as one string.
     */
    private static List<String> names(List<MedicineInfo> list) {
        List<String> names = new ArrayList<>();
        for (MedicineInfo info : list) {
            names.add(info.getFullName());
        }
        return names;
    }

    @Test
    public void initialsComeFirstThenPinyinThenNameThenBarcode() {
        // SupportNonPublicField lets fastjson fill MedicineInfo's non-public fields straight from
        // the JSON keys.
        List<MedicineInfo> medicines = JSON.parseObject("["
                + "{\"fullName\":\"甘草片\",\"fullInitials\":\"XGCP\",\"fullPinyin\":\"xgcp\",\"barCode\":\"690gc\"},"
                + "{\"fullName\":\"板蓝根gc\",\"fullInitials\":\"BLG\",\"fullPinyin\":\"banlangen\",\"barCode\":\"1\"},"
                + "{\"fullName\":\"阿莫西林\",\"fullInitials\":\"AMXL\",\"fullPinyin\":\"amoxilin\",\"barCode\":\"69gc01\"},"
                + "{\"fullName\":\"甘草颗粒\",\"fullInitials\":\"GCKL\",\"fullPinyin\":\"gancaokeli\",\"barCode\":\"2\"},"
                + "{\"fullName\":\"维C\",\"fullInitials\":\"WC\",\"fullPinyin\":\"weic\",\"barCode\":\"3\"}]", new TypeReference<List<MedicineInfo>>() {
        }, Feature.SupportNonPublicField);
        // For "gc", 甘草片 (XGCP) and 甘草颗粒 (GCKL) match by initials and keep list order, 板蓝根gc
        // matches only by name, and 阿莫西林 only by barcode 69gc01. "WEI" hits only the pinyin weic,
        // so matching ignores case.
        assertEquals("[甘草片, 甘草颗粒, 板蓝根gc, 阿莫西林]", names(MedicineSearchUtils.filterMedicines("gc", medicines)).toString());
        assertEquals("[维C]", names(MedicineSearchUtils.filterMedicines("WEI", medicines)).toString());
        assertTrue(MedicineSearchUtils.filterMedicines("", medicines).isEmpty());
    }
}
