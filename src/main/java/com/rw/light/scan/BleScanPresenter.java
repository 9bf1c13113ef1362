package com.rw.light.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙扫描接口类
 * 传给 BluetoothAdapter.startLeScan，把每条广播包装成 BleDevice 回调给 onLeScan
 */

public abstract class BleScanPresenter implements BluetoothAdapter.LeScanCallback {

    private final List<BleDevice> mBleDeviceList = new ArrayList<>();

    /**
     * Called by the adapter for every advertisement received; the system delivers these on the
     * main thread.
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BleDevice bleDevice = new BleDevice(device, rssi, scanRecord);
        // One entry per advertisement, not per device, so a device that keeps advertising is added
        // each time it is heard.
        mBleDeviceList.add(bleDevice);
        onLeScan(bleDevice);
    }

    /**
     * 扫描前的准备：清空上一次扫描到的设备
     */
    public void prepare() {
        mBleDeviceList.clear();
    }

    /**
     * 回调扫描是否成功开始
     */
    public void notifyScanStarted(boolean success) {
        onScanStarted(success);
    }

    /**
     * 扫描结束，回调本次扫描到的全部设备
     */
    public void notifyScanStopped() {
        // A copy, so a later prepare or new results do not change the list already handed out.
        onScanFinished(new ArrayList<>(mBleDeviceList));
    }

    public abstract void onScanStarted(boolean success);

    public abstract void onLeScan(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

}
