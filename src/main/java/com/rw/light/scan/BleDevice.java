package com.rw.light.scan;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备：设备、信号强度和广播数据
 */

public class BleDevice {

    /**
     * mDevice and mRssi are stored as given. The scan record array is kept as passed, without a
     * copy.
     */
    private BluetoothDevice mDevice;
    private int mRssi;
    private byte[] mScanRecord;

    /**
     * Built from what BluetoothAdapter.LeScanCallback reports for one advertisement.
     */
    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
    }

    /**
     * 广播数据：the raw advertisement bytes, each AD structure being length, type, then data.
     */
    public byte[] getScanRecord() {
        return mScanRecord;
    }

}
