/*
 * Runs Bluetooth LE scans through one shared instance. startLeScan stores the caller's
 * ScanCallback, prepares the BleScanPresenter and passes it to the adapter's startLeScan. The
 * presenter's onScanStarted and onLeScan hooks forward to the stored callback. isScan and
 * mBleScanState record whether a scan is running, and stopLeScan resets both and notifies the
 * presenter.
 */
package com.rw.light.scan;

import java.util.List;

/**
 * 蓝牙扫描实现类（单例）
 * 使用方法：
 * BleScanner.getInstance().startLeScan(callback);
 * BleScanner.getInstance().stopLeScan();
 */

public class BleScanner {

    /**
     * Set by startLeScan and cleared by stopLeScan; it decides whether a new start must stop first
     * and whether a stop has anything to do.
     */
    public boolean isScan = false;//是否正在扫描蓝牙设备
    private ScanCallback mScanCallback;
    private BleScanState mBleScanState = BleScanState.STATE_IDLE; //蓝牙扫描状态

    //单例模式实现
    private static class BleScannerHolder {
        /**
         * Holder idiom: the instance is created when getInstance first touches this class, and
         * class initialisation runs only once.
         */
        private static final BleScanner sBleScanner = new BleScanner();
    }

    /**
     * 获取 BleScanner 实例（单例模式）
     */
    public static BleScanner getInstance() {
        return BleScannerHolder.sBleScanner;
    }

    /**
     * 调用 mBleScanPresenter 蓝牙扫描接口类，蓝牙开始扫描设备，并回调
     * 扫描结果callback
     */
    private BleScanPresenter mBleScanPresenter = new BleScanPresenter() {

        @Override
        public void onScanStarted(boolean success) {
            // Forwards to the callback stored by the latest startLeScan call.
            if (mBleScanState != null) {
                mScanCallback.onScanStarted(success);
            }
        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            if (mBleScanState != null) {
                mScanCallback.onScanning(bleDevice);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {

        }

    };

    /**
     * 开启蓝牙扫描
     *
     * @param callback 扫描开始和扫描到结果的callback
     */
    public synchronized void startLeScan(ScanCallback callback) {
        // A running scan is stopped first, so a restart replaces the old callback instead of
        // leaving the presenter registered twice.
        if (isScan) {
            stopLeScan();
        }
        mScanCallback = callback;
        //调用BleScanPresenter的准备操作
        mBleScanPresenter.prepare();
        //开始扫描蓝牙
        boolean success = BleManager.getInstance().getBluetoothAdapter().startLeScan(mBleScanPresenter);
        //判断扫描结果是否成功，并对mBleScanState和调用的callback赋值
        mBleScanState = success ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
        mBleScanPresenter.notifyScanStarted(success);

        // Set even when success is false, so a later stopLeScan still calls the adapter's
        // stopLeScan.
        isScan = true;
    }

    /**
     * 停止扫描设备
     */
    public synchronized void stopLeScan() {
        if (!isScan) {
            return;
        }
        // Cleared before the adapter call; both methods are synchronized, so no start can run
        // between these steps.
        isScan = false;

        BleManager.getInstance().getBluetoothAdapter().stopLeScan(mBleScanPresenter);
        mBleScanState = BleScanState.STATE_IDLE;
        mBleScanPresenter.notifyScanStopped();
    }

    /**
     * Ble 蓝牙扫描状态
     */
    public BleScanState getScanState() {
        return mBleScanState;
    }

    /**
     * 扫描开始和扫描到设备的回调
     */
    public abstract static class ScanCallback {

        public abstract void onScanning(BleDevice result);

        public abstract void onScanStarted(boolean success);

    }


}
