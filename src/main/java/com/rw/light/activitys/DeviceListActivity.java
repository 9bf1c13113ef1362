/*
 * Shows the devices stored in the local database, either every device or those of one group named
 * by the "groupId" intent extra, and lets the user act on each one. onCreate loads the list first
 * and then builds the adapter and listeners from it. Tapping a row opens DeviceActivity with that
 * device's id. The adapter's switch, delete and edit callbacks write the change through DBDevice,
 * and switch and delete also send a command through the BLERequest singleton.
 */
package com.rw.light.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.rw.light.adpter.DeviceAdapter;
import com.rw.light.core.bluetooth.BLERequest;
import com.rw.light.core.db.DBDevice;
import com.rw.light.models.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity {

    @BindView(R.id.listview) ListView listView;

    /**
     * Starts empty, but loadDataSource replaces the reference, so it must run before initListView
     * hands the list to the adapter; in the other order the adapter would get the empty list.
     */
    private List<DeviceModel> dataSource = new ArrayList<>();
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        this.setTitle(getString(R.string.pop_my_device));
        loadDataSource();
        initListView();
    }

    /*
    * 加载设备的dataSource列表
    * */
    public void loadDataSource() {
        String groupId = getIntent().getStringExtra("groupId");

        // The id "FFFFFF" selects every stored device, and any other id selects only that group's
        // devices.
        if (groupId.equals("FFFFFF")) {
            this.dataSource = DBDevice.getAllDevices();
        }
        else {
            this.dataSource = DBDevice.getGroupDevices(groupId);
        }
    }

    /*
    * 更新列表
    * */
    public void initListView() {
        this.adapter = new DeviceAdapter(this, dataSource);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                // 点击单个设备
                final DeviceModel device = dataSource.get(i);
                // The clicked position indexes dataSource directly, so rows must stay in the same
                // order as the list.
                Intent intent = new Intent(DeviceListActivity.this, DeviceActivity.class);
                intent.putExtra("deviceId", device.getDeviceId());
                DeviceListActivity.this.startActivity(intent);
            }
        });

        this.adapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onSwitchClick(boolean isChecked, int index) {
                DeviceModel device = dataSource.get(index);
                // The model is changed first, so that the database write and the open or close
                // command both use the new on state.
                device.setOn(isChecked);
                // 更新数据库
                DBDevice.updateDevice(device);
                if (isChecked) {
                    BLERequest.getInstance().open(device.getDeviceId(), device.getDeviceType(), 1);
                }
                else {
                    BLERequest.getInstance().close(device.getDeviceId(), device.getDeviceType(), 1);
                }
            }

            @Override
            public void onDeleteClick( int index) {
                final DeviceModel device = dataSource.get(index);
                // The device is taken before removal, so the database delete and the clearCode
                // command still have it after the row is gone; refresh then redraws the shortened
                // list.
                dataSource.remove(index);
                // 更新数据库
                DBDevice.deleteDevice(device);
                adapter.refresh();
                // 发送蓝牙指令，删除该设备端存储的设备Id
                BLERequest.getInstance().clearCode(device.getDeviceId(), 1);
            }

            // Writes the item at index back to the database as it stands, and sends no Bluetooth
            // command.
            @Override
            public void onEditClick(final int index) {
                // 更新数据库
                DBDevice.updateDevice(dataSource.get(index));
            }
        });
    }

}
