// Stand-in for the BluetoothPrint library's com.xmwdkk.boothprint.SearchBluetoothActivity (not served by any registry).
package com.xmwdkk.boothprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择蓝牙打印机：列出已配对的设备（传入的 "macList" 非空时只列其中的地址），
 * 点选后把该设备地址存为绑定的打印机（SharedPreferences "boothprint" 的 "bound_address"）并关闭。
 */
public class SearchBluetoothActivity extends Activity {
    private static final String PREFS = "boothprint";
    private static final String KEY_BOUND_ADDRESS = "bound_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<String> macList = (ArrayList<String>) getIntent().getSerializableExtra("macList");
        final List<BluetoothDevice> devices = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (macList == null || macList.isEmpty() || macList.contains(device.getAddress())) {
                    devices.add(device);
                    rows.add(device.getName() + "\n" + device.getAddress());
                }
            }
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setPadding(padding, padding, padding, padding);
        title.setText(rows.isEmpty() ? "没有已配对的打印机" : "选择打印机");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                        .putString(KEY_BOUND_ADDRESS, devices.get(position).getAddress()).apply();
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(list);
        setContentView(layout);
    }
}
