package cn.radioway.android.ble.rwblue24;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

/**
 * Stand-in for the RwBlue24 2.4G radio library (a vendor SDK that no registry serves). It is a
 * plain stand-in for the radio: startTx sends the frame it is given as BLE manufacturer-specific
 * data through the default adapter's BluetoothLeAdvertiser, stopTx stops that advertising. It has
 * no receiver, so stopRx has nothing to stop.
 */
public class RwBlue24 {

    /**
     * Manufacturer id put in front of the frame. 0xFFFF is the id the Bluetooth SIG keeps for
     * tests before a company id is assigned, so it names no company; the frame is read by its
     * position in the record (bytes 4..14, as LeScanner does), not by the id.
     */
    private static final int MANUFACTURER_ID = 0xFFFF;

    private static RwBlue24 instance;

    private final AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
    };

    private BluetoothLeAdvertiser mAdvertiser;

    /**
     * The context is not needed: the stand-in sends through the default adapter.
     */
    public static synchronized RwBlue24 getInstance(Context context) {
        if (instance == null) {
            instance = new RwBlue24();
        }
        return instance;
    }

    /**
     * Advertises the frame until stopTx, or for timeoutMilis when it is above 0 (at most 180000).
     * A frame still on the air is replaced.
     *
     * @param rfAddr the radio address; BLE advertising has none, so it is not used
     */
    public void startTx(byte[] rfAddr, byte[] data, int timeoutMilis) {
        stopTx();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The advertiser is null while Bluetooth is off; nothing can be sent then.
        mAdvertiser = adapter == null ? null : adapter.getBluetoothLeAdvertiser();
        if (mAdvertiser == null) {
            return;
        }
        // Not connectable, so no flags structure is added and the record starts with the
        // manufacturer data: length, 0xFF, the id (low byte first), then the 11 bytes.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .setTimeout(timeoutMilis)
                .build();
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addManufacturerData(MANUFACTURER_ID, data)
                .build();
        mAdvertiser.startAdvertising(settings, advertiseData, mAdvertiseCallback);
    }

    public void stopTx() {
        if (mAdvertiser != null) {
            mAdvertiser.stopAdvertising(mAdvertiseCallback);
            mAdvertiser = null;
        }
    }

    /**
     * There is no receiver in this stand-in, so there is nothing to stop.
     */
    public void stopRx() {
    }
}
