/*
 * Keeps the device's Bluetooth adapter and the scan settings, and adapts a BleScanCallback to the
 * BleScanner.ScanCallback that BleScanner.startLeScan takes. init must run first: until it does,
 * and whenever the system returns no BluetoothManager, getBluetoothAdapter returns null. scan and
 * cancelScan both go through BleScanner.getInstance(), so a scan started here is stopped by a
 * cancelScan call from any caller.
 */
package com.rw.light.scan;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * 蓝牙管理类（单例）
 * 使用方法：
 * BleManager.getInstance().init(application);
 * BleManager.getInstance().scan(callback);
 * BleManager.getInstance().cancelScan();
 */

public class BleManager {

    private BluetoothAdapter mBluetoothAdapter;
    private BleScanRuleConfig mScanRuleConfig;
    private boolean mEnableLog;
    private int mReConnectCount;
    private long mReConnectInterval;
    private long mConnectOverTime;
    private int mOperateTimeout;

    //单例模式实现
    private static class BleManagerHolder {
        /**
         * The JVM initialises this holder class only on the first getInstance call, so the
         * instance is created lazily and exactly once without any locking.
         */
        private static final BleManager sBleManager = new BleManager();
    }

    /**
     * 获取 BleManager 实例（单例模式）
     */
    public static BleManager getInstance() {
        return BleManagerHolder.sBleManager;
    }

    /**
     * 初始化，获取蓝牙适配器；须在扫描前调用
     */
    public void init(Application application) {
        BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        // When the service is missing the adapter field is left unchanged, so a later init call
        // can still set it.
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * The settings below are only kept: the app scans and never connects.
     */
    public BleManager enableLog(boolean enable) {
        mEnableLog = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        mReConnectCount = count;
        mReConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        mConnectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        mOperateTimeout = timeout;
        return this;
    }

    /**
     * 设置扫描规则；kept as given, the scan runs until cancelScan (a timeout of 0)
     */
    public void initScanRule(BleScanRuleConfig config) {
        mScanRuleConfig = config;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    /**
     * 开始扫描，每条广播先回调 onLeScan，再回调 onScanning
     */
    public void scan(final BleScanCallback callback) {
        // Each scan call creates a new adapter object that captures this callback, so the callback
        // receives only the events of the scan it started.
        BleScanner.getInstance().startLeScan(new BleScanner.ScanCallback() {
            @Override
            public void onScanning(BleDevice result) {
                callback.onLeScan(result);
                callback.onScanning(result);
            }

            @Override
            public void onScanStarted(boolean success) {
                callback.onScanStarted(success);
            }
        });
    }

    /**
     * 停止扫描
     */
    public void cancelScan() {
        BleScanner.getInstance().stopLeScan();
    }

}
