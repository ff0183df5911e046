/*
 * Builds printable slips for a Bluetooth printer and keeps Bluetooth ready for one host activity
 * at a time. One shared instance holds the current activity and adapter. initBluetooth sets them
 * and registers a broadcast receiver, and unregisterBluetoothReceiver clears them; print methods
 * that read the activity must run between those two calls. Before printing, callers go through
 * checkPrintPermissions and ensureBluetoothReady, which either send the user to a permission
 * prompt or the device search screen, or report that printing may go ahead. Each print method
 * turns a record into a list of byte arrays with an EscPosWriter and hands it to PrintJobQueue,
 * and printer toast messages come back as EventBus events on the main thread.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import api.ApiService;
import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;
import config.BluetoothConfig;
import printer.DeviceBindingStore;
import printer.PrintConfig;
import printer.PrintJobQueue;
import printer.PrinterMessageEvent;
import user.UserManager;
import escpos.EscPosWriter;
import escpos.EscPosWriterImpl;
import toast.ToastUtil;
import network.ApiCallback;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BluetoothEventListener so that bluetoothReceiver can forward adapter and device
 * broadcasts to the callback methods at the end of the class.
 */
public class BluetoothPrintHelper implements BluetoothEventListener {

    /**
     * Request code passed to PermissionRequester along with the print permission set, so the host
     * activity can tell this request's result apart from its other permission requests.
     */
    public static final int PERMISSION_REQUEST_CODE = 2;
    /**
     * Host activity shared by every method: initBluetooth sets it and unregisterBluetoothReceiver
     * nulls it. Toasts, starting the search screen and the PrintJobQueue context in
     * printCourseRecord and printShipmentOrder all read it, so those calls need it to be set.
     */
    public Activity activity;
    /**
     * Cached by initBluetooth and reset to null on unregister; ensureBluetoothReady reads its
     * state once a printer address is already connected.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * 单例模式
     */
    public static BluetoothPrintHelper getInstance() {
        // Delegates to the holder class, so the instance is built the first time any caller asks
        // for it.
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised; JVM class initialisation runs only
         * once, so even concurrent first calls get the same object.
         */
        private final static BluetoothPrintHelper INSTANCE = new BluetoothPrintHelper();

        private SingletonHolder() {
        }

        public static BluetoothPrintHelper getInstance() {
            return INSTANCE;
        }
    }

    private BluetoothPrintHelper() {
        // Subscribing here ties the one instance to the default EventBus from creation on, so
        // onEventMainThread receives printer messages whether or not an activity is attached.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }


    /**
     * Registered by registerBluetoothReceiver. It logs each broadcast, drops null intents and
     * empty actions, and passes the six known actions to the matching listener callback; any other
     * action falls through with no effect.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            AppUtils.log("btpd", "onReceive action=" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // 蓝牙开始搜索设备
                onDiscoveryStarted(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // 蓝牙搜索设备结束
                onDiscoveryFinished(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 蓝牙开启状态
                onStateChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 发现新设备
                onDeviceFound(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // 绑定设备状态改变(包括绑定、解绑)
                onBondStateChanged(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                // 接收到配对请求
                onPairingRequest(intent);
            }
        }
    };

    /**
     * 蓝牙是否打开，没打开返回能开启结果
     */
    public boolean ensureBluetoothReady() {
        // An empty connected address means there is no printer connection yet. The user is told to
        // connect, and the bound MAC list is fetched in the background while the method returns
        // false at once.
        if (TextUtils.isEmpty(BluetoothConfig.connectedAddress)) {
            ToastUtil.showShortToast(activity, "请连接蓝牙...");
            ApiService.getInstance().queryMacList(new ReqBodyMacList(null), new ApiCallback<BtMacRootBean>(activity) {

                @Override
                public void onHandleSuccess(BtMacRootBean bean) {
                    // Collects the equipment id of each returned entry. A null response or an
                    // empty list still opens the search screen, only with an empty list.
                    ArrayList<String> macList = new ArrayList<>();
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            macList.add(bean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(activity, SearchBluetoothActivity.class);
                    // An ArrayList of strings is Serializable, so the whole list travels as the
                    // "macList" extra to SearchBluetoothActivity.
                    intent.putExtra("macList", macList);
                    activity.startActivity(intent);
                    AppUtils.log("btpd", "startActivity SearchBluetoothActivity macList.size=" + macList.size());
                }
            });
            // Returns before the request completes, so nothing prints in this call; printing has
            // to be retried after the user connects.
            return false;
        } else {
            // This relies on bluetoothAdapter having been set by initBluetooth.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                // A fully off adapter is asked to turn on, but the call still returns false
                // because the radio is not usable until the state change completes. Other states,
                // including turning on, fall through to true.
                bluetoothAdapter.enable();
                ToastUtil.showShortToast(activity, "蓝牙被关闭请打开...");
                return false;
            }
        }
        return true;
    }

    /**
     * 权限检查
     */
    public boolean checkPrintPermissions() {
        // On API 23 (M) and up, the permission prompt starts on every call and the method returns
        // false without checking Bluetooth. Only older devices reach ensureBluetoothReady from
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE};
            // The activity is cast to BaseActivity, so the host must be a BaseActivity or this
            // line throws ClassCastException.
            PermissionRequester.request(activity, PERMISSION_REQUEST_CODE, "打印机功能需要定位，请该允许权限，否则无法打印！",
                    (BaseActivity) activity, permissions);
            AppUtils.log("btpd", "checkPrintPermissions");
            return false;
        }
        return ensureBluetoothReady();
    }

    /**
     * 蓝牙初始化
     */
    public void initBluetooth(Activity ac) {
        AppUtils.log("btpd", "initBluetooth activity=" + ac);
        // The activity has to be set first, because registerBluetoothReceiver returns early while
        // it is null.
        activity = ac;
        // 注册蓝牙事件
        registerBluetoothReceiver();
        // 检查蓝牙模块是否存在
        if (bluetoothAdapter == null) {
            // Reuses an adapter kept from an earlier call. getDefaultAdapter returns null on
            // hardware without Bluetooth, which the next check handles.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showShortToast(activity, "该设备没有蓝牙模块");
            return;
        }
        // 查看蓝牙是否开启
        if (!bluetoothAdapter.isEnabled()) {
            // 如果蓝牙未启动，
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                // Only a fully off adapter is switched on, and setup then continues. A
                // transitional state such as turning on or off shows a toast and stops before the
                // bound-device check.
                bluetoothAdapter.enable();
            } else {
                ToastUtils.showShortToast(activity, "蓝牙未打开");
                return;
            }
        }

        // A missing stored binding only triggers a hint; initialisation still counts as done and
        // the receiver stays registered.
        if (TextUtils.isEmpty(DeviceBindingStore.getBoundAddress(activity.getApplicationContext()))) {
            ToastUtils.showShortToast(activity, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
    }

    /**
     * 注册广播接收
     */
    public void registerBluetoothReceiver() {
        // Without an activity there is no context to register against, so the call is ignored.
        if (activity == null) {
            return;
        }
        AppUtils.log("btpd", "onStart");
        BluetoothReceiverUtil.register(bluetoothReceiver, activity);
    }

    /**
     * 销毁广播接收
     */
    public void unregisterBluetoothReceiver() {
        // Runs only while an activity is held. Clearing activity and adapter makes the next
        // initBluetooth fetch the adapter again, and toast events that arrive after this are
        // dropped.
        if (bluetoothReceiver != null && activity != null) {
            BluetoothReceiverUtil.unregister(bluetoothReceiver, activity);
            activity = null;
            bluetoothAdapter = null;
            AppUtils.log("btpd", "onStop unregisterBluetoothReceiver");
        }
    }

    /**
     * Prints a treatment-course slip for one course purchase and enqueues it through the held
     * activity's context.
     */
    public void printCourseRecord(CourseRecordResultBean.ListBean data) {
        ArrayList<byte[]> dataList = new ArrayList<>();
        try {
            // A new writer is built for each job, with the same constructor arguments used by
            // every print method in this class.
            EscPosWriter writer = new EscPosWriterImpl(80, 255);
            writer.setBold();
            // The list keeps this order: the writer's pending bytes, then PrintConfig.initCommand,
            // then the whole body added at the end of the try. If anything in the body throws, no
            // job is enqueued.
            dataList.add(writer.getPendingData());
            dataList.add(PrintConfig.initCommand);
            writer.printSeparator();
            writer.lineFeed();
            writer.setAlign(0);
            writer.lineFeed();
            writer.setBold();
            writer.enableDoubleSize();
            writer.printText(UserManager.getInstance().getOrgInfo().getOrgName());
            writer.lineFeed();
            writer.disableDoubleSize();
            writer.setAlign(0);
            writer.lineFeed();
            writer.setBold();
            writer.enableDoubleSize();
            writer.printText("诊疗单");
            writer.lineFeed();
            writer.disableDoubleSize();
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("姓名: " + data.getPatientUserName(), "", 0);
            writer.lineFeed();
            writer.printTwoColumns("电话: " + data.getPatientPhone(), "", 0);
            writer.lineFeed();
            writer.printTwoColumns("疗程名称: " + data.getCourseName(), "", 0);

            writer.lineFeed();
            // Division binds before string concatenation, so courseCount 10 and saleTotal 2 give
            // "5x2". If both are integers and saleTotal is 0, the division throws and the catch
            // below drops the whole job.
            String count = data.getCourseCount() / data.getSaleTotal() + "x" + data.getSaleTotal();
            writer.printTwoColumns("总次数: " + count, "", 0);
            writer.lineFeed();
            // Subtraction runs left to right before "次" is appended, counting the visit being
            // printed as already used: courseCount 10 and completeCount 3 give "6次".
            String remain = data.getCourseCount() - data.getCompleteCount() - 1 + "次";
            writer.printTwoColumns("剩余次数: " + remain, "", 0);
            writer.lineFeed();
            // The visit being printed is completeCount + 1, so completeCount 3 prints 第4次.
            writer.printTwoColumns("当前次数: 第" + (data.getCompleteCount() + 1) + "次", "", 0);
            writer.lineFeed();
            writer.lineFeed();
            writer.printSeparator();
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("电话: " + UserManager.getInstance().getOrgInfo().getPhone(), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("地址: " + UserManager.getInstance().getOrgInfo().getAddress(), "", 0);
            writer.lineFeed();
            writer.setBold();
            // The print time is the device's local time at the moment this line is formatted.
            writer.printTwoColumns("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())), "", 0);
            writer.lineFeed();
            writer.lineFeed();
            writer.lineFeed();
            writer.restoreInteractiveMode();
            dataList.add(writer.getData());
        } catch (Exception e) {
            // Any exception while building the body, such as a null field, is printed here and the
            // method returns without enqueueing anything.
            e.printStackTrace();
            return;
        }
        // Enqueues the three byte arrays as one job; the activity must still be set at this point.
        PrintJobQueue.getInstance(activity.getApplicationContext()).enqueue(dataList);
    }

    /**
     * Prints a prescription: a header, then each medicine group laid out by its type, then prices,
     * any reduction and the clinic footer. The context parameter, not the held activity, supplies
     * both the string resource and the queue.
     */
    public void printPrescription(Activity context, RecordInfo recordInfo, List<RecordMedicineResultBean> listResultBean, List<PrescriptionInfo.TadditionalCostListBean> listCost, HashMap<String, List<ProcessRecordBean>> comboProcessMap) {
        ArrayList<byte[]> dataList = new ArrayList<>();
        try {
            EscPosWriter writer = new EscPosWriterImpl(80, 255);
            writer.setBold();
            // Uses the same order as printCourseRecord: pending writer data, then the init
            // command, then the body.
            dataList.add(writer.getPendingData());
            dataList.add(PrintConfig.initCommand);
            writer.printSeparator();
            writer.lineFeed();
            writer.setBold();

            writer.printTwoColumns("诊断编号：" + recordInfo.getId(), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("处方类型：" + recordInfo.getMedicineType(), "", 0);
            writer.lineFeed();

            writer.setAlign(0);
            writer.lineFeed();
            writer.setBold();
            writer.enableDoubleSize();
            writer.printText(UserManager.getInstance().getOrgInfo().getOrgName());
            writer.lineFeed();
            writer.disableDoubleSize();

            writer.setAlign(0);
            writer.lineFeed();
            writer.setBold();
            writer.enableDoubleSize();
            writer.printText("处方笺");
            writer.lineFeed();
            writer.disableDoubleSize();

            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("就诊日期: " + recordInfo.getCreateTime(), "就诊类型: " + recordInfo.getPresMode(), 0);
            writer.lineFeed();
            writer.printTwoColumns("科室: " + (!TextUtils.isEmpty(recordInfo.getKeshi()) ? recordInfo.getKeshi() : ""), "姓名: " + recordInfo.getPatientUserName(), 0);
            writer.lineFeed();
            writer.printTwoColumns("性别: " + recordInfo.getPatientSex(), "女".equals(recordInfo.getPatientSex()) ? "年龄: " + AppUtils.getAge(recordInfo.getPatientBirthday()) : "年龄: " + AppUtils.getAge(recordInfo.getPatientBirthday()), 0);
            writer.lineFeed();
            writer.printSeparator();
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("诊断: " + recordInfo.getIllnessReason() + "," + recordInfo.getIllnessResult(), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.enableDoubleSize();
            writer.printTwoColumns("RP", "", 1);
            writer.disableDoubleSize();

            writer.lineFeed();
            writer.lineFeed();
            // totalPrice adds up every group's getTotalPrice for the 药费 line, while the 总计 line
            // further down uses recordInfo's own total.
            double totalPrice = 0;
            StringBuffer comboNameBuffer = new StringBuffer();
            for (RecordMedicineResultBean recordMedicineResultBean : listResultBean) {
                totalPrice += recordMedicineResultBean.getTotalPrice();
                // Branch order is 输液, then the type equal to string resource string77, then 疗程.
                // Any other type goes to the list layout, which can also add to the additional-fee
                // text.
                if ("输液".equals(recordMedicineResultBean.getMedicineType())) {
                    //输液
                    writer.printTwoColumns("【" + recordMedicineResultBean.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> detailList = recordMedicineResultBean.getDetailList();
                    // Groups detail rows by medicineGroup. Because this is a HashMap, groups print
                    // in hash order rather than detailList order, and a null group key forms a
                    // group of its own.
                    Map<String, List<RecordMedicineInfo>> groupToInfo = new HashMap<>();
                    for (int i = 0; i < detailList.size(); i++) {
                        RecordMedicineInfo medicineInfo = detailList.get(i);
                        if (groupToInfo.containsKey(medicineInfo.getMedicineGroup())) {
                            Objects.requireNonNull(groupToInfo.get(medicineInfo.getMedicineGroup())).add(medicineInfo);
                        } else {
                            List<RecordMedicineInfo> group = new ArrayList<>();
                            group.add(medicineInfo);
                            groupToInfo.put(medicineInfo.getMedicineGroup(), group);
                        }
                    }

                    for (Map.Entry<String, List<RecordMedicineInfo>> mapEntry : groupToInfo.entrySet()) {
                        List<RecordMedicineInfo> value = mapEntry.getValue();
                        // A group header with the start date and consecutive days is printed only
                        // when the group's first row has a start time; otherwise the group starts
                        // directly at the column heading.
                        if (value.get(0).getStartTime() != null) {
                            String startTime = DateFormatUtil.format(value.get(0).getStartTime(), "yyyy-MM-dd") + "起";
                            startTime += (" 连续" + value.get(0).getConsecutiveDays() + "天" + "注射");
                            writer.printTwoColumns("分组" + mapEntry.getKey(), startTime, 0);
                        }
                        writer.printTwoColumns("药品名称", "开药量", 0);
                        for (int i = 0; i < value.size(); i++) {
                            RecordMedicineInfo infoResultBean = value.get(i);
                            // A null location number prints as a single space. The right column
                            // joins total sale and sale unit as text, so 2 and 盒 give 2盒.
                            writer.printTwoColumns(infoResultBean.getMedicinalName() + " " + (infoResultBean.getLocationNumber() == null ? " " : infoResultBean.getLocationNumber()), infoResultBean.getMedicineTotalSale() + infoResultBean.getSaleUnit(), 0);
                            writer.lineFeed();
                            writer.printTwoColumns("    规格: " + (TextUtils.isEmpty(infoResultBean.getSpec()) ? "未知" : infoResultBean.getSpec()), "", 0);
                            writer.lineFeed();
                            // Any nonzero flag value prints a manufacturer line for each medicine.
                            if (UserManager.getInstance().getClinicInfo().getPrintManufacturer() != 0) {
                                //字段回传 int
                                //打印生产厂家 0不打印。1打印。
                                writer.printTwoColumns("    厂家: " + infoResultBean.getManufacturer(), "", 0);
                                writer.lineFeed();
                            }
                            // The per-dose text is built only when eatOnce is nonzero and eatUnit
                            // is non-empty. Otherwise it is an empty string and the usage line
                            // just keeps its separating spaces.
                            String eatUnit = infoResultBean.getEatOnce() != 0 && !TextUtils.isEmpty(infoResultBean.getEatUnit()) ? ("一次" + MoneyFormatUtils.format(infoResultBean.getEatOnce()) + infoResultBean.getEatUnit()) : "";
                            String dayAndTime = infoResultBean.getUseDay();
                            writer.printTwoColumns("    用法: " + infoResultBean.getUsage() + " " + dayAndTime + " " + eatUnit + " " + infoResultBean.getDroppingSpeed() + infoResultBean.getSpeedUnit(), "", 0);
                            writer.lineFeed();
                            // Only the exact string "true" prints 需要; null or any other value
                            // prints 无需.
                            if ("true".equals(infoResultBean.getSkinTest())) {
                                writer.printTwoColumns("    皮试: 需要", "", 0);
                            } else {
                                writer.printTwoColumns("    皮试: 无需", "", 0);
                            }
                            writer.lineFeed();
                        }
                    }
                    writer.lineFeed();
                } else {
                    // Uses the same row layout as the 输液 branch, but without grouping, drop speed
                    // or skin-test lines.
                    if (context.getResources().getString(R.string.string77).equals(recordMedicineResultBean.getMedicineType())) {
                        writer.printTwoColumns("【" + recordMedicineResultBean.getMedicineType() + "】", "", 0);
                        List<RecordMedicineInfo> detailList = recordMedicineResultBean.getDetailList();

                        writer.printTwoColumns("药品名称", "开药量", 0);
                        writer.lineFeed();
                        for (int i = 0; i < detailList.size(); i++) {
                            RecordMedicineInfo infoResultBean = detailList.get(i);
                            writer.printTwoColumns(infoResultBean.getMedicinalName() + " " + (infoResultBean.getLocationNumber() == null ? " " : infoResultBean.getLocationNumber()), infoResultBean.getMedicineTotalSale() + infoResultBean.getSaleUnit(), 0);
                            writer.lineFeed();
                            writer.printTwoColumns("    规格: " + (TextUtils.isEmpty(infoResultBean.getSpec()) ? "未知" : infoResultBean.getSpec()), "", 0);
                            writer.lineFeed();
                            if (UserManager.getInstance().getClinicInfo().getPrintManufacturer() != 0) {
                                //字段回传 int
                                //打印生产厂家 0不打印。1打印。
                                writer.printTwoColumns("    厂家: " + infoResultBean.getManufacturer(), "", 0);
                                writer.lineFeed();
                            }
                            String eatUnit = infoResultBean.getEatOnce() != 0 && !TextUtils.isEmpty(infoResultBean.getEatUnit()) ? ("一次" + MoneyFormatUtils.format(infoResultBean.getEatOnce()) + infoResultBean.getEatUnit()) : "";
                            String dayAndTime = infoResultBean.getUseDay();
                            writer.printTwoColumns("    用法: " + infoResultBean.getUsage() + " " + dayAndTime + " " + eatUnit, "", 0);
                            writer.lineFeed();
                        }
                        writer.lineFeed();
                    } else {
                        if ("疗程".equals(recordMedicineResultBean.getMedicineType())) {
                            //疗程
                            writer.printTwoColumns("【" + recordMedicineResultBean.getMedicineType() + "】", "", 0);
                            List<RecordMedicineInfo> detailList = recordMedicineResultBean.getDetailList();

                            writer.printTwoColumns("药品名称", "疗程量", 0);
                            writer.lineFeed();
                            for (int i = 0; i < detailList.size(); i++) {
                                RecordMedicineInfo infoResultBean = detailList.get(i);
                                // Each row shows only the course name and its total sale.
                                writer.printTwoColumns(infoResultBean.getCourseName(), "" + infoResultBean.getMedicineTotalSale(), 0);
                                writer.lineFeed();
                            }
                            writer.lineFeed();
                        } else {
                            // 套餐处理
                            List<ProcessRecordBean> comboProcessList = comboProcessMap.get(recordMedicineResultBean.getMedicineType());
                            if (comboProcessList != null) {
                                comboNameBuffer.append(recordMedicineResultBean.getMedicineType());
                                comboNameBuffer.append(comboProcessList.get(0).getAppShowProcessType());
                                for (ProcessRecordBean processRecordBean : comboProcessList) {
                                    comboNameBuffer.append(processRecordBean.getMedicineName());
                                    comboNameBuffer.append(" x ");
                                    comboNameBuffer.append(processRecordBean.getSaleTotal());
                                    comboNameBuffer.append(" ");
                                    comboNameBuffer.append(MoneyFormatUtils.format(processRecordBean.getTotalPrice()));
                                    comboNameBuffer.append("、");
                                }
                            }

                            writer.printTwoColumns("【" + recordMedicineResultBean.getMedicineType() + "】", "", 0);
                            List<RecordMedicineInfo> detailList = recordMedicineResultBean.getDetailList();
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < detailList.size(); i++) {
                                RecordMedicineInfo medicineInfo = detailList.get(i);
                                sb.append(medicineInfo.getMedicinalName());
                                sb.append(" ");
                                // The location number and its trailing space are added only when
                                // the location number is non-empty.
                                if (!TextUtils.isEmpty(medicineInfo.getLocationNumber())) {
                                    sb.append(medicineInfo.getLocationNumber());
                                    sb.append(" ");
                                }
                                sb.append(MoneyFormatUtils.format(medicineInfo.getEquivalent()));
                                sb.append("/");
                                // When weightUnit is empty, the unit after the slash comes from
                                // the medicinal type: 袋 for 中药颗粒袋装, g for 中药颗粒瓶装 and 中药饮片, and
                                // nothing for other types.
                                if (TextUtils.isEmpty(medicineInfo.getWeightUnit())) {
                                    if (medicineInfo.getMedicinalType().equals("中药颗粒袋装")) {
                                        sb.append("袋");
                                    } else if (medicineInfo.getMedicinalType().equals("中药颗粒瓶装")) {
                                        sb.append("g");
                                    } else if (medicineInfo.getMedicinalType().equals("中药饮片")) {
                                        sb.append("g");
                                    }
                                }
                                sb.append(",");
                                sb.append(medicineInfo.getMedicineCount() + medicineInfo.getSaleUnit());
                                // This dash is the column split point that the split("-") calls
                                // below rely on.
                                sb.append("-");
                                // With the flag at 0, two medicines share a row. An even-index
                                // entry waits in sb, and at the next odd index the buffer holds
                                // "first-second-", so split gives the left and right columns.
                                // Three medicines print A|B, then C alone, because index 2 is the
                                // last; a single item prints at index 0 through the last-item
                                // branch using only arr[0].
                                if (UserManager.getInstance().getClinicInfo().getPrintManufacturer() == 0) {
                                    if (i > 0 && (i % 2) != 0) {
                                        String[] arr = sb.toString().split("-");
                                        writer.printTwoColumns(arr[0], arr[1], 0);
                                        writer.lineFeed();
                                        sb = new StringBuffer();
                                    } else if (i == detailList.size() - 1) {
                                        String[] arr = sb.toString().split("-");
                                        writer.printTwoColumns(arr[0], "", 0);
                                        writer.lineFeed();
                                        sb = new StringBuffer();
                                    }
                                } else {
                                    // With the flag set, each medicine gets its own row, with the
                                    // manufacturer after the dash. The fallback space matters
                                    // because split drops trailing empty strings, so "text-" would
                                    // have no arr[1]; "text- " keeps it.
                                    if (medicineInfo.getManufacturer() != null && medicineInfo.getManufacturer().length() > 0) {
                                        sb.append(medicineInfo.getManufacturer());
                                    } else {
                                        sb.append(" ");
                                    }
                                    String[] arr = sb.toString().split("-");
                                    writer.printTwoColumns(arr[0], arr[1], 0);
                                    writer.lineFeed();
                                    sb.setLength(0);
                                }
                            }
                            writer.lineFeed();
                            writer.setBold();
                            // The dose count goes in the right column and comes from the group's
                            // saleTotal.
                            writer.printTwoColumns("", "剂数: " + recordMedicineResultBean.getSaleTotal(), 0);
                            writer.lineFeed();
                            // The 服用要求 line is printed only when the group type is 中药饮片.
                            if ("中药饮片".equals(recordMedicineResultBean.getMedicineType())) {
                                writer.printTwoColumns("服用要求", "" + recordMedicineResultBean.getTake(), 0);
                                writer.lineFeed();
                            }
                        }
                    }
                }
            }
            writer.lineFeed();
            StringBuffer adBuffer = new StringBuffer();
            // Each additional cost adds its name, formatted cost and "元、" to the buffer.
            for (PrescriptionInfo.TadditionalCostListBean bean : listCost) {
                adBuffer.append(bean.getName());
                adBuffer.append(MoneyFormatUtils.format(bean.getCost()));
                adBuffer.append("元、");
            }
            writer.setBold();
            writer.printTwoColumns("药费: " + AppUtils.formatDecimal(AppUtils.roundTo(totalPrice, 4), 2) + " 元", "", 0);
            writer.lineFeed();
            // 去掉末尾的分隔符
            String comboPrice = adBuffer.length() > 0 ? adBuffer.substring(0, adBuffer.length() - 1) : "";
            String comboName = comboNameBuffer.length() > 0 ? comboNameBuffer.substring(0, comboNameBuffer.length() - 1) : "";
            // The fee line appears when either part is non-empty. If only one part is present, the
            // joined text keeps a leading or trailing space.
            if (!TextUtils.isEmpty(comboPrice) || !TextUtils.isEmpty(comboName)) {
                writer.setBold();
                writer.printTwoColumns("附加费用: " + comboPrice + " " + comboName, "", 0);
                writer.lineFeed();
            }

            // The reduction line is printed only when the reduction is nonzero.
            if (recordInfo.getDeratePrice() != 0) {
                writer.setBold();
                writer.printTwoColumns("减免金额: " + recordInfo.getDeratePrice() + " 元", "", 0);
                writer.lineFeed();
            }

            writer.setBold();
            // The total is recordInfo's total minus the reduction, passed to roundTo with 2: a
            // total of 100 and a reduction of 10 give 90 before rounding.
            writer.printTwoColumns("总计: " + AppUtils.roundTo(recordInfo.getTotalPrice() - recordInfo.getDeratePrice(), 2) + " 元", "医师: " + recordInfo.getCreateUserName(), 0);
            writer.lineFeed();
            writer.printSeparator();
            writer.lineFeed();
            writer.setBold();
            // A null clinic address or phone prints as empty text after the label.
            writer.printTwoColumns("地址: " + (UserManager.getInstance().getClinicInfo().getOrgAddress() == null ? "" : UserManager.getInstance().getClinicInfo().getOrgAddress()), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("电话: " + (UserManager.getInstance().getClinicInfo().getPhone() == null ? "" : UserManager.getInstance().getClinicInfo().getPhone()), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printText("此药方有效期为1天，请遵医嘱服药");
            writer.lineFeed();
            writer.lineFeed();
            writer.lineFeed();
            writer.restoreInteractiveMode();
            dataList.add(writer.getData());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Uses the passed context, so this method does not depend on initBluetooth having set the
        // activity.
        PrintJobQueue.getInstance(context.getApplicationContext()).enqueue(dataList);
    }

    /**
     * Prints a shipping slip for one order: the order header, receiver details, each medicine
     * group's rows, the additional text and a row count. The job is enqueued through the held
     * activity.
     */
    public void printShipmentOrder(SharmacyOrderListResultBean.ListBean orderInfo, List<SharmacyOrderMedicineBean> dataList) {
        ArrayList<byte[]> listDatas = new ArrayList<>();
        try {
            EscPosWriter writer = new EscPosWriterImpl(80, 255);
            writer.setBold();
            listDatas.add(writer.getPendingData());
            listDatas.add(PrintConfig.initCommand);
            writer.printSeparator();
            writer.lineFeed();
            writer.setAlign(1);
            writer.lineFeed();

            writer.setBold();
            writer.enableDoubleSize();
            writer.printText("发货单");
            writer.lineFeed();
            writer.lineFeed();
            writer.disableDoubleSize();
            writer.setAlign(0);
            writer.setBold();
            writer.printTwoColumns("开方诊所：" + orderInfo.getPurchaseClinicName(), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("开方医生：" + orderInfo.getCreateUserName(), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("订单号：" + orderInfo.getId(), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("订单时间：" + orderInfo.getCreateTime(), "", 0);
            writer.lineFeed();
            writer.printSeparator();
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("收货人：" + orderInfo.getReceiver(), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("联系电话：" + orderInfo.getReceiverPhone(), "", 0);
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("收货地址：" + orderInfo.getReceiverAddress(), "", 0);
            writer.lineFeed();
            writer.printSeparator();
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("药品明细：", "", 0);
            writer.lineFeed();
            StringBuffer core = new StringBuffer();
            StringBuffer comboNameBuffer = new StringBuffer();
            int count = 0;
            for (SharmacyOrderMedicineBean orderMedicineBean : dataList) {
                List<RecordMedicineInfo> list = orderMedicineBean.getDataList();
                // The title comes from the first medicine's type. An empty group prints no title
                // and adds no rows or count.
                String title = list.isEmpty() ? "" : list.get(0).getMedicinalType();

                if (!TextUtils.isEmpty(title)) {
                    writer.setBold();
                    writer.printTwoColumns(title + ":", "", 0);
                    writer.lineFeed();
                }
                // Process records add the title, the first record's show type, and each record's
                // name and quantity separated by spaces. Unlike printPrescription, prices are left
                // out and no trailing separator is trimmed.
                if (!orderMedicineBean.getProcessDetail().isEmpty()) {
                    ProcessRecordBean firstProcess = orderMedicineBean.getProcessDetail().get(0);
                    comboNameBuffer.append(title);
                    comboNameBuffer.append(firstProcess.getAppShowProcessType());
                    for (ProcessRecordBean processRecordBean : orderMedicineBean.getProcessDetail()) {
                        comboNameBuffer.append(processRecordBean.getMedicineName());
                        comboNameBuffer.append(" x ");
                        comboNameBuffer.append(processRecordBean.getSaleTotal());
                        comboNameBuffer.append(" ");
                    }
                }

                // count is the total number of medicine rows across all groups, printed as 总计数量 at
                // the end.
                count += list.size();
                for (int i = 0; i < list.size(); i++) {
                    RecordMedicineInfo medicineInfo = list.get(i);
                    // The whole row goes in the left column: full name, the equivalent with weight
                    // unit over unit in brackets, total sale with unit, then the location number
                    // when present.
                    core.append(medicineInfo.getFullName()).append(" [").append(MoneyFormatUtils.format(medicineInfo.getEquivalent())).append(medicineInfo.getWeightUnit()).append("/")
                            .append(medicineInfo.getUnit()).append("],");
                    core.append(medicineInfo.getMedicineTotalSale() + medicineInfo.getUnit()).append("  ");
                    core.append(TextUtils.isEmpty(medicineInfo.getLocationNumber()) ? "" : medicineInfo.getLocationNumber());
                    writer.printTwoColumns(core.toString(), "", 0);
                    writer.lineFeed();
                    // The buffer is replaced after each row so that rows do not pile up in one
                    // string.
                    core = new StringBuffer();
                }
            }
            writer.lineFeed();
            writer.setBold();
            // The 附加 line is always printed, even when the buffer is empty.
            writer.printTwoColumns("附加：" + comboNameBuffer.toString(), "", 0);
            writer.lineFeed();
            writer.lineFeed();
            writer.printSeparator();
            writer.lineFeed();
            writer.setBold();
            writer.printTwoColumns("", "总计数量: " + count, 0);
            writer.lineFeed();
            writer.lineFeed();
            writer.lineFeed();
            writer.lineFeed();
            writer.restoreInteractiveMode();
            listDatas.add(writer.getData());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The held activity must be set here, or getApplicationContext fails after the job has
        // been built.
        PrintJobQueue.getInstance(activity.getApplicationContext()).enqueue(listDatas);
    }



    /**
     * All six listener callbacks have empty bodies, so broadcasts reaching bluetoothReceiver are
     * only logged by this class.
     */
    @Override
    public void onBondStateChanged(Intent intent) { }

    @Override
    public void onPairingRequest(Intent intent) { }

    @Override
    public void onDiscoveryFinished(Intent intent) { }

    @Override
    public void onStateChanged(Intent intent) { }

    @Override
    public void onDiscoveryStarted(Intent intent) { }

    @Override
    public void onDeviceFound(Intent intent) { }

    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread, where toasts can be shown.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrinterMessageEvent printMessageEvent) {
        // Only toast-type events are handled; other types are ignored, and toasts are dropped
        // while no activity is held.
        if (printMessageEvent.type == PrinterMessageEvent.TYPE_TOAST) {
            if (activity == null) {
                return;
            }
            ToastUtils.showLongToast(activity, printMessageEvent.message);
            AppUtils.log("btpd", "onEventMainThread PrinterMsg=" + printMessageEvent.message);
        }
    }
}
