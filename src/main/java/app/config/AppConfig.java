/*
 * Static app-wide configuration: per-environment server URLs, work-screen button tables, statistic
 * labels and the "mine" menu. The static block fills every array, selects environment index 1 as
 * the default and builds functionBeans from the short statistic labels. For each work button,
 * entry i of functionNames, functionKeys, functionIds, functionEnabled, functionVisible and
 * functionIcons describe the same button, and the mine menu arrays are aligned the same way.
 * switchEnvironment later copies one column of all seven URL arrays into the current* fields.
 * getAppName fills appName from resources on its first call and returns the cached value
 * afterwards.
 */
package app.config;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import java.util.ArrayList;
import java.util.Random;

import app.util.AppUtils;

public class AppConfig {
    public static String getAppName(){
        // The resource lookup runs only while appName still holds its initial empty literal; once
        // a name is stored, later calls skip the lookup.
        if(appName == ""){
            appName = AppUtils.getString(SampleApplication.getIntance(), com.umeng.R.string.app_name);
        }
        return AppConfig.appName;
    }

    /**
     * Returns a value from 0 to bound - 1 using a new Random on each call; bound must be positive,
     * or nextInt throws IllegalArgumentException.
     */
    public static  int  randomInt(int bound){
        return new Random().nextInt(bound);
    }

    /**
     * Starts empty so that getAppName can tell the name has not been loaded yet.
     */
    public static String appName = "";
    // SDK 的 key、secret 与商城地址：发布时配置，这里留空
    public static String APP_KEY = "";
    public static String APP_SECRET = "";
    public static String shopUrl = "";
    //这里可以配置多套网络环境
    public static String[] baseUrls;
    public static String[] pcUrls;
    public static String[] imUrls;
    public static String[] luckDrawUrls;
    public static String[] zeroShareUrls;
    public static String[] shareUrls;
    public static String[] loadingUrls;

    /**
     * 当前环境
     */


    public static String currentBaseUrl;
    public static String currentPcUrl;
    public static String currentImUrl;
    public static String currentLuckDrawUrl;
    public static String currentZeroShareUrl;
    public static String currentShareUrl;
    public static String currentLoadingUrl;


    /**
     * 切换环境
     */
        public static void switchEnvironment(int environmentIndex) {
        // Only 0 to 4 are accepted, matching the five entries each array is given. For example, 3
        // points every current* field at the entries commented as test, while 5 or -1 leaves all
        // fields unchanged and reports nothing.
        if (environmentIndex >= 0 && environmentIndex <= 4) {
            currentBaseUrl = baseUrls[environmentIndex];
            currentPcUrl = pcUrls[environmentIndex];
            currentImUrl = imUrls[environmentIndex];
            currentLuckDrawUrl = luckDrawUrls[environmentIndex];
            currentZeroShareUrl = zeroShareUrls[environmentIndex];
            currentShareUrl = shareUrls[environmentIndex];
            currentLoadingUrl = loadingUrls[environmentIndex];
        }
    }
    public static String getBlank() {
        return "";
    }

    // 工作主按钮
    public static String[] functionNames;
    public static String[] functionKeys;
    public static Integer[] functionIds;
    public static Boolean[] functionEnabled;// 是否有效
    public static Boolean[] functionVisible;// 是否可见

    public static int[] functionIcons;

    // 工作组件
    public static String[] statLabelsFull;
    public static String[] statLabelsShort;
    /**
     * Filled from statLabelsShort, not statLabelsFull, so it holds six beans.
     */
    public static ArrayList<FunctionBean> functionBeans;

    // 我的菜单
    public static String[] mineMenuNames;
    public static Boolean[] mineMenuEnabled;
    public static int[] mineMenuIcons;

    static {

        baseUrls = new String[]{
                "http://cs.sample-clinic.example/",
                "http://cs2.sample-clinic.example/",
                "http://cde.cs.sample-clinic.example/",
                "http://test.cs.sample-clinic.example/", // 测试
                "http://dev.cs.sample-clinic.example/", // 开发
        };
        pcUrls = new String[]{
                "http://pc.sample-pharmacy.example/",
                "http://pc.sample-pharmacy.example/",
                "http://pc.sample-pharmacy.example/",
                "http://test.pc.sample-clinic.example/", // 测试
                "http://dev.pc.sample-clinic.example/", // 开发
        };
        imUrls = new String[]{
                "http://im.sample-pharmacy.example:8088",
                "http://im.sample-pharmacy.example:8088",
                "http://im.sample-pharmacy.example:8088",
                "http://test.cs.sample-clinic.example:8088", // 测试
                "http://test.cs.sample-clinic.example:8088", // 开发
        };
        luckDrawUrls = new String[]{
                "https://apps.sample-pharmacy.example/index.html#/luckDraw?from=app",
                "https://apps.sample-pharmacy.example/index.html#/luckDraw?from=app",
                "https://apps.sample-pharmacy.example/index.html#/luckDraw?from=app",
                "http://test.app.sample-clinic.example/index.html#/luckDraw?from=app",
                "http://dev.pc.sample-clinic.example/", // 开发
        };
        zeroShareUrls = new String[]{
                "http://wxbind.sample-pharmacy.example/sample_share1.html#/zeroShare?goodsId=",
                "http://wxbind.sample-pharmacy.example/sample_share1.html#/zeroShare?goodsId=",
                "http://wxbind.sample-pharmacy.example/sample_share1.html#/zeroShare?goodsId=",
                "http://test.wxbind.sample-clinic.example/sample_share1.html#/zeroShare?goodsId=",
                "http://dev.pc.sample-clinic.example/", // 开发
        };
        shareUrls = new String[]{
                "http://apps.sample-pharmacy.example/share/#/pages/index/index?from=app",
                "http://apps.sample-pharmacy.example/share/#/pages/index/index?from=app",
                "http://apps.sample-pharmacy.example/share/#/pages/index/index?from=app",
                "http://test.app.sample-clinic.example/share/#/pages/index/index?from=app",
                "http://dev.pc.sample-clinic.example/", // 开发
        };
        loadingUrls = new String[]{
                "http://p.sample-pharmacy.example/#/pages/index/lodding?from=app",
                "http://p.sample-pharmacy.example/#/pages/index/lodding?from=app",
                "http://p.sample-pharmacy.example/#/pages/index/lodding?from=app",
                "http://test.miniweb.sample-clinic.example/#/pages/index/lodding?from=app",
                "http://test.miniweb.sample-clinic.example/#/pages/index/lodding?from=app",
        };

        // Index 1 selects the second entry of every URL array. For example, currentBaseUrl becomes
        // baseUrls[1].
        int defaultEnvironment = 1;
        currentBaseUrl = baseUrls[defaultEnvironment];
        currentPcUrl = pcUrls[defaultEnvironment];
        currentImUrl = imUrls[defaultEnvironment];
        currentLuckDrawUrl = luckDrawUrls[defaultEnvironment];
        currentZeroShareUrl = zeroShareUrls[defaultEnvironment];
        currentShareUrl = shareUrls[defaultEnvironment];
        currentLoadingUrl = loadingUrls[defaultEnvironment];

        statLabelsFull = new String[]{"新增患者,人", "初诊患者,人", "复诊患者,人", "门诊数量,次", "处方数量,张", "直接售药,次", "实收金额,元", "待收金额,元", "欠款金额,元"};
        statLabelsShort = new String[]{"新增患者,人", "复诊患者,人", "门诊数量,次", "实收金额,元", "待收金额,元", "欠款金额,元"};

        // 工作主按钮设置
        functionNames = new String[]{"开处方", "直接售药", "历史处方", "协定处方", "收银管理", "药房管理", "采购管理", "入库管理", "易盘存", "供应商管理", "用户管理", "尿检", "理疗管理", "共享药房", "发药管理", "在线接诊", "药联盟", "分享赚钱", "门店管理"};
        functionKeys = new String[]{"prescription", "sell_drugs", "history_of_prescription", "agreement_on_the_prescription", "cashier", "pharmacy_management", "enters_sells_saves", "drug_warehouse", "drug_inventory", "supplier_maintenance", "staff_info_set", "patient_info", "the_course_of_management", "shared_medicine", "the_dispensing_management", "interrogation", "drug_store", "yi_share", "room_management"};
        // The ids run from 1 to 19, so each id equals its array position plus one.
        functionIds = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
        // Only the buttons at positions 11 and 15 are disabled.
        functionEnabled = new Boolean[]{true, true, true, true, true, true, true, true, true, true, true, false, true, true, true, false, true, true, true};
        // Eight buttons are visible: positions 0 to 3, 6 to 8 and 13. Visibility is separate from
        // enablement, so position 4 is enabled but hidden.
        functionVisible = new Boolean[]{true, true, true, true, false, false, true, true, true, false, false, false, false, true, false, false, false, false, false};

        functionIcons = new int[]{R.drawable.ic_work_kanbjz, R.drawable.ic_work_zhijieshouy, R.drawable.ic_work_lishichuf_line, R.drawable.ic_work_xiedcf,
                R.drawable.ic_work_shouygl, R.drawable.ic_work_yaofgl, R.drawable.ic_work_caiggl, R.drawable.ic_work_rukgl, R.drawable.ic_work_take_stock,
                R.drawable.ic_work_gongys, R.drawable.ic_work_yonghgl, R.drawable.ic_urine_test, R.drawable.ic_work_liaocgl, R.drawable.ic_work_gxyf,
                R.drawable.ic_work_fygl, R.drawable.ic_work_zaixwz, R.drawable.ic_work_yaoyx, R.drawable.ic_work_yishare, R.drawable.ic_work_mendiangl};

        functionBeans = new ArrayList<>();
        // One bean is built for each short label, with 0 as the second constructor argument, so
        // the bean count follows the length of statLabelsShort.
        for (int i = 0; i < statLabelsShort.length; i++) {
            functionBeans.add(new FunctionBean(statLabelsShort[i],  0));
        }

        // 我的菜单设置
        mineMenuNames = new String[]{"商城", "我的收藏", "我的评价", "医师认证", "商户认证", "我的奖品", "设置"};

        mineMenuEnabled = new Boolean[]{true, true, true, true, true, true, true};
        mineMenuIcons = new int[]{
                R.drawable.wode_shangc,
                R.drawable.wode_shouc,
                R.drawable.wode_pingjia,
                R.drawable.wode_yishengr,
                R.drawable.wode_shanghurz,
                R.drawable.wode_liwu,
                R.drawable.wode_shez};

    }
}
