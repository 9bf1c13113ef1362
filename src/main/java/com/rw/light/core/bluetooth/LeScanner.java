/*
 * Sets up the BLE scanning library once per process and turns its scan results into filtered,
 * unmasked advertisement bytes for a caller. The constructor configures the BleManager singleton,
 * asks for discoverability if Bluetooth is off and registers a state receiver, as LeManager does.
 * startLeScan begins a library scan whose per-device callback XORs the scan record back in place.
 * It keeps only records whose two id bytes match the start of App.getAndroidId() and hands the
 * result to an optional LeScanCallback. stopLeScan cancels a scan only while one is running.
 */
package com.rw.light.core.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.rw.light.scan.BleManager;
import com.rw.light.scan.BleScanCallback;
import com.rw.light.scan.BleDevice;
import com.rw.light.scan.BleScanState;
import com.rw.light.scan.BleScanRuleConfig;
import com.rw.light.scan.BleScanner;
import com.rw.light.activitys.App;
import com.rw.light.utils.StringUtils;

import java.util.List;

public class LeScanner {
    private static final String TAG = "LeScanner";
    private static LeScanner instance;
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    /**
     * Last state from ACTION_STATE_CHANGED, exposed through getState; 0 before any broadcast.
     */
    private int mState;

    public static synchronized LeScanner getInstance() {
        if (instance == null) {
            instance = new LeScanner(App.getApplication());
        }
        return instance;
    }

    private LeScanner(Application application) {
        mContext = application;
        // Library setup finishes here, before any scan can be requested, because getInstance
        // returns only after the constructor completes.
        BleManager.getInstance().init(application);
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000).setConnectOverTime(20 * 1000).setOperateTimeout(5 * 1000);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(true)
                .setScanTimeOut(0)
                .build();
        // 默认扫描所有的设备
        BleManager.getInstance().initScanRule(scanRuleConfig);
        mBluetoothAdapter = BleManager.getInstance().getBluetoothAdapter();
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            bluetoothIntent();
        }

        start();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // 监听蓝牙状态的改变。
                mState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (mState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        System.out.println("Bluetooth STATE_TURNING_ON");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        System.out.println("Bluetooth STATE_ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        System.out.println("Bluetooth STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // The discoverability request repeats every time Bluetooth fully turns
                        // off.
                        bluetoothIntent();
                        System.out.println("Bluetooth STATE_OFF");
                        break;
                    case BluetoothAdapter.ERROR:
                        System.out.println("Bluetooth ERROR");
                        break;
                }
            }
        }
    };

    public void start() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(receiver, intentFilter);
    }


    public void bluetoothIntent() {
        // 请求让蓝牙可被发现
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // Required when starting an activity from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    public int getState() {
        return mState;
    }



    public synchronized void startLeScan(){
        // Scans without a callback: matching records are still decoded and logged, but they are
        // not delivered anywhere.
        startLeScan(null);
    }


    /**
     * Each call hands the library a fresh BleScanCallback that captures the given callback.
     */
    public synchronized void startLeScan(LeScanCallback callback) {
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
                // At least 15 bytes are needed, because indexes up to 14 are read; a shorter
                // record throws ArrayIndexOutOfBoundsException.
                byte[] src = bleDevice.getScanRecord();
                // Sized like the record, but only its first 13 bytes are filled; the rest stay 0.
                byte[] manufacturerData = new byte[src.length];
                // 用异或还原广播数据
                src[14] =(byte) (((byte) (src[12] ^ src[13])) ^ src[14]);
                // S3, S4 and S5 are taken before bytes 5, 6 and 9 are overwritten. After its
                // rewrite, byte 5 equals S3. Bytes 12 and 13 come last because byte 14's step
                // needed their original values.
                byte S3 = (byte)(src[14] ^ src[5]);
                byte S4 = (byte)(src[14] ^ src[6]);
                byte S5 = (byte)(src[14] ^ src[9]);
                src[4] = (byte)(src[14] ^ src[4]);
                src[5] = (byte)(src[14] ^ src[5]);
                src[6] = (byte)(S3 ^ src[6]);
                src[7] = (byte)(S3 ^ src[7]);
                src[8] = (byte)(S3 ^ src[8]);
                src[9] = (byte)(S4 ^ src[9]);
                src[10] = (byte)(S4 ^ src[10]);
                src[11] = (byte)(S4 ^ src[11]);
                src[12] = (byte)(S5 ^ src[12]);
                src[13] = (byte)(S5 ^ src[13]);
                // Copies the unmasked bytes 2 through 14 into manufacturerData positions 0 through
                // 12.
                System.arraycopy(src,2,manufacturerData,0,13);
                // 只处理与本机标识匹配的设备
                if(src[6] == App.getAndroidId()[0] && src[7] ==App.getAndroidId()[1]){
                    Log.d("LeScanner","manufacturerData " + StringUtils.bytes2HexString(manufacturerData));
                    if(callback != null){
                        // The callback gets the 13-byte slice, padded to full length, plus the
                        // whole record after in-place unmasking.
                        callback.onLeScan(manufacturerData,src);
                    }
                }
            }

            @Override
            public void onScanning(BleDevice result) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });

    }
    /**
     * 结束扫描
     */
    public synchronized void stopLeScan(){
        // The scanner singleton's state is checked so that cancelScan is skipped when no scan is
        // running.
        if (BleScanner.getInstance().getScanState() == BleScanState.STATE_SCANNING)
            BleManager.getInstance().cancelScan();
    }

    public interface LeScanCallback{
        /**
         * manufacturerData holds bytes 2 to 14 of the unmasked record; buffer is that record
         * itself.
         */
        void onLeScan(byte[] manufacturerData, byte[] buffer);
    }
}
