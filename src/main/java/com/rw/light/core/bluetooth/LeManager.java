/*
 * Keeps one process-wide helper that checks for Bluetooth LE support, asks the user to make the
 * device discoverable when Bluetooth is off, and listens for adapter state broadcasts.
 * Construction does all of this at once. It resolves the application context and fetches the
 * Bluetooth service only on LE-capable systems. It then fires the request if the adapter is
 * disabled and registers the receiver. From then on, the receiver records each new state in mState
 * and repeats the request whenever the adapter reaches STATE_OFF.
 */
package com.rw.light.core.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * Singleton Activity built with new rather than by the system, so it has no context of its own:
 * framework calls such as getSystemService and registerReceiver go through the application
 * context that getInstance is given.
 */
public class LeManager extends Activity {
    private static final String TAG = "LeManager";
    private static final int BLUETOOTH_REQUEST_CODE = 1024;
    private static LeManager instance;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Last EXTRA_STATE value received; 0 until the first state broadcast arrives.
     */
    private int mState;
    /**
     * Stays null when isSupportBle returns false.
     */
    private BluetoothManager mBluetoothManager;
    private final Context mContext;


    /**
     * The first call fixes the instance, and its application context, for the process.
     */
    public static synchronized LeManager getInstance(Context context) {
        if (instance == null) {
            instance = new LeManager(context);
        }
        return instance;
    }

    private LeManager(Context context) {
        // Must be set before isSupportBle runs, because that method reads it.
        mContext = context.getApplicationContext();
        if (isSupportBle()) {
            mBluetoothManager
                    = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The user is asked here only if the adapter is off at construction; later switch-offs are
        // caught by the receiver.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            bluetoothIntent();
        }
        // Registration uses the application context, so it is not tied to any single screen's
        // lifecycle.
        start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                        Log.d(TAG, "Bluetooth STATE_TURNING_ON");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        System.out.println();
                        Log.d(TAG, "Bluetooth STATE_ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(TAG, "Bluetooth STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // Each time the adapter turns fully off, the request is shown again.
                        bluetoothIntent();
                        Log.d(TAG, "Bluetooth STATE_OFF");
                        break;
                    case BluetoothAdapter.ERROR:
                        Log.d(TAG, "Bluetooth ERROR");
                        break;
                }

            }
        }
    };

    public void start() {
        IntentFilter intentFilter = new IntentFilter();
        // Discovery start and finish actions are also registered, but onReceive ignores them
        // because only ACTION_STATE_CHANGED is handled.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(receiver, intentFilter);
    }


    public void bluetoothIntent() {
        // 请求让蓝牙可被发现
        Intent blueToothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // Needed because the request is started from the application context, not from an
        // Activity.
        blueToothIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(blueToothIntent);
    }

    public boolean isSupportBle() {
        // 如果当前手机的系统版本不低于4.3
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 判断当前手机是否具备低功耗蓝牙功能
            return mContext.
                    getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
        // On API levels below 18 this returns false without querying the package manager.
        return false;
    }
}
