/*
 * Receiver of scan events: subclasses must implement onScanStarted, onScanning and onScanFinished;
 * onLeScan is optional and empty by default.
 */
package com.rw.light.scan;

import java.util.List;

/**
 * 扫描回调，BleManager.scan 使用
 */

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /**
     * 每扫描到一条广播回调一次；子类覆盖时可先调用 super
     */
    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice result);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

}
