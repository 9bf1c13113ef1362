/*
 * Turns light, fan and pairing actions into short scrambled radio broadcasts, and turns scan
 * records back into stored device entries. Each public command method picks a command byte and up
 * to three data bytes and passes them to the throttled startAdvertising. That method drops calls
 * that come too soon after the last accepted one and hands the rest to a new worker thread. There
 * the 11 byte packet is built with a shared rolling counter and the phone id, scrambled, and
 * posted to the main looper, which starts transmission and stops it two seconds later. startScan
 * matches device replies to a group and inserts or updates the device in the database, and most
 * user actions also give a 10 ms vibration.
 */
package com.rw.light.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import cn.radioway.android.ble.rwblue24.RwBlue24;

import com.rw.light.activitys.App;
import com.rw.light.core.db.DBDevice;
import com.rw.light.models.DeviceModel;
import com.rw.light.models.GroupModel;
import com.rw.light.utils.StringUtils;

import java.util.List;
import java.util.Timer;

/**
 * Single shared instance obtained through getInstance; it holds the send counter and throttle
 * timestamp that every command method shares.
 */
public class BLERequest {

    private static final String TAG = "BLERequest";
    private static BLERequest instance;
    private Context mContext;
    /**
     * Static but assigned in the constructor, so it is only set once getInstance has run.
     */
    private static RwBlue24 mBluetooth;
    /**
     * Only the first two bytes are placed in each packet, so the id must hold at least two bytes.
     */
    private byte[] mID;
    private Handler mHandler;
    private Handler mScanHandler;
    private static final long VIBRATE_DURATION = 10;
    private Timer brightnessTimer;
    private String mHexString;
    /**
     * Empty array passed as the address argument of every transmission.
     */
    private static byte[] mAddress;
    /**
     * Rolling counter written into byte 1 of each packet; post-incremented per packet, so the
     * first packet carries 0, and it wraps from 127 to -128.
     */
    private byte mSN = 0;
    /**
     * Time of the last accepted send, shared by all commands, so a drag on one control also blocks
     * a tap on another for the interval.
     */
    private long mRecordTime;

    public static final byte CMD_LED_POWER_ON = 0x01;
    public static final byte CMD_LED_POWER_OFF = 0x02;
    public static final byte CMD_LED_RF433_POWER_ON = 0x6A;
    public static final byte CMD_LED_RF433_POWER_OFF = 0x6A;
    public static final byte CMD_LED_RF433_ONE_MODE = 0x6A;
    public static final byte CMD_LED_RF433_TWO_MODE = 0x6A;
    public static final byte CMD_LED_RF433_THREE_MODE = 0x6A;
    public static final byte CMD_LED_RF433_SLEEP_MODE = 0x6A;
    public static final byte CMD_LED_AID_POWER_ON = 0x10;
    public static final byte CMD_LED_AID_POWER_OFF = 0x11;
    public static final byte CMD_LED_RGB_POWER_ON = 0x31;
    public static final byte CMD_LED_RGB_POWER_OFF = 0x32;
    public static final byte CMD_LED_RGB_SEVEN_COLOR_JUMP = 0x43;
    public static final byte CMD_LED_RGB_SEVEN_COLOR_AU = 0x3B;
    public static final byte CMD_LED_RGB_SINGLE_COLOR_AU = 0x3F;
    public static final byte CMD_LED_RGB_SINGLE_COLOR_JUMP = 0x3D;

    public static final byte CMD_LED_FAN_POWER_ON = 0x61;

    public static final byte CMD_LED_FAN_POWER_OFF = 0x61;

    public static final byte CMD_LED_FAN_DIRECTION = 0x61;
    public static final byte CMD_LED_FAN_SPEED = 0x62;
    public static final byte CMD_LED_FAN_TIMING = 0x63;

    public static final byte CMD_LED_PAIR_MODE = 0x74;
    public static final byte CMD_LED_PAIR_CODE = 0x76;
    public static final byte CMD_LED_CLEAR_CODE = 0x78;

    public static final byte CMD_LED_CT_COLD_MAX_MODE = 0x07;
    public static final byte CMD_LED_CT_WARM_MAX_MODE = 0x08;
    public static final byte CMD_LED_CT_COLD_WARM_MAX_MODE = 0x09;
    public static final byte CMD_LED_CT_SLEEP_MODE = 0x0A;
    public static final byte CMD_LED_CT_BRIGHTNESS_SET = 0x0B;
    public static final byte CMD_LED_CT_SET = 0x0C;

    public static final byte CMD_LED_RGB_COLOR_SET = 0x46;
    public static final byte CMD_LED_RGB_BRIGHTNESS_SET = 0x47;
    public static final byte CMD_LED_RGB_SENCE_SET = 0x48;
    public static final byte CMD_LED_RGB_SET = 0x48;
    public static final byte CMD_LED_IR_POWER_ON = 0x03;
    public static final byte CMD_LED_IR_POWER_OFF = 0x02;
    public static final byte CMD_LED_IR_BRIGHTNESS_ADD = 0x00;
    public static final byte CMD_LED_IR_BRIGHTNESS_SUB = 0x01;
    public static final byte CMD_LED_IR_FLASH_MODE = 0x0B;
    public static final byte CMD_LED_IR_STROBE_MODE = 0x0F;
    public static final byte CMD_LED_IR_FADE_MODE = 0x13;
    public static final byte CMD_LED_IR_SMOOTH_MODE = 0x17;
    public static final byte CMD_LED_FIBER_WHITE_MODE = 0x38;
    public static final byte CMD_LED_FIBER_STROBE_MT_MODE = 0x42;
    public static final byte CMD_LED_FIBER_SMOOTH_AT_MODE = 0x43;
    public static final byte CMD_LED_FIBER_BRIGHTNESS_SET = 0x0B;
    public static final byte CMD_LED_FIBER_SPEED_SET = 0x45;
    public static final byte CMD_LED_FIBER_VOICE_MODE = 0x4A;
    public static final byte CMD_LED_FIBER_SMOOTH_MT_MODE = 0x40;

    public static final byte CMD_LED_MODE_SET = 0x4E;


    /**
     * Minimum time in milliseconds between commands sent while dragging a control
     */
    public static final int INTERVAL_ACTION = 120;
    /**
     * Minimum time in milliseconds between commands sent on a click or release
     */
    public static final int INTERVAL_CLICK = 50;


    /**
     * Built lazily with the application context; synchronized so concurrent first calls cannot
     * create two instances.
     */
    public static synchronized BLERequest getInstance() {
        if (instance == null) {
            instance = new BLERequest(App.getContext());
        }
        return instance;
    }

    private BLERequest(Context context) {
        mContext = context;
        mBluetooth = RwBlue24.getInstance(context);
        mID = App.getAndroidId();
        mAddress = new byte[]{};
        mHandler = new Handler(Looper.getMainLooper());
        mScanHandler = new Handler();
    }

    /**
     * Throttle: sends only when more than duration ms have passed since the last accepted send,
     * and otherwise drops the call rather than queueing it. With INTERVAL_ACTION 120, sends at
     * 1000 and 1130 go out but one at 1100 is lost. The timestamp is updated before the thread
     * starts, so callers arriving right after are filtered at once. Each accepted send builds its
     * packet on a new thread.
     */
    private void startAdvertising(final byte command, final String groupId, final byte[] bytes, final int sequence, long duration) {
        if (System.currentTimeMillis() - mRecordTime > duration) {
            mRecordTime = System.currentTimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startAdvertising(command, groupId, bytes, sequence);
                }
            }).start();
        }
    }


    /**
     * Builds the 11 byte packet: command, sequence number, 2 id bytes, 3 group bytes,
     * 3 data bytes and a random key, then scrambles it before sending.
     */
    private void startAdvertising(final byte command, String groupId, final byte[] bytes, final int sequence) {
        byte[] beacon1 = new byte[11];
        byte[] beacon2 = new byte[3];
        // Math.random() * 255 + 1 lies in 1 to just under 256, so the truncated key is 1..255 and
        // never zero; as a byte, values above 127 are negative.
        beacon2[0] = (byte) (Math.random() * 255 + 1);
        // The group id is parsed as hexadecimal and only its low 24 bits are sent, e.g. "0A0B0C"
        // gives bytes 0x0A, 0x0B, 0x0C.
        int group = Integer.valueOf(groupId.length() == 0 ? "" : groupId, 16);
        int group1 = (group & 0xff0000) >> 16;
        int group2 = (group & 0xff00) >> 8;
        int group3 = group & 0xff;

        // A non-zero sequence sets the top bit of the command byte, e.g. command 0x01 becomes
        // 0x81; sequence 0 leaves it as is.
        beacon1[0] = sequence != 0 ? (byte) ((0x01 << 7) | command) : command;
        beacon1[1] = mSN++;
        beacon1[2] = mID[0];
        beacon1[3] = mID[1];
        beacon1[4] = (byte) group1;
        beacon1[5] = (byte) group2;
        beacon1[6] = (byte) group3;
        // At most three data bytes are copied, so five-byte arrays lose their last two, and an
        // empty array leaves bytes 7 to 9 at zero.
        System.arraycopy(bytes, 0, beacon1, 7, Math.min(bytes.length, 3));
        // The key is stored before scrambling so step 171 can fold it together with bytes 8 and 9.
        beacon1[10] = beacon2[0];

        Log.d(TAG, "Began  Adv " + StringUtils.bytes2HexString(beacon1));
        // Chained XOR scrambling keyed by the random last byte
        beacon1[0] ^= beacon2[0];
        beacon1[1] ^= beacon2[0];
        // From here each byte mixes in byte 1, 2 or 5 after that byte has already been scrambled,
        // so the statements must keep this order; reordering changes the output. Example: key 0x10
        // and counter 0x05 turn byte 1 into 0x15, and that value then joins the key on bytes 2 to
        // 4.
        beacon1[2] ^= beacon2[0] ^ beacon1[1];
        beacon1[3] ^= beacon2[0] ^ beacon1[1];
        beacon1[4] ^= beacon2[0] ^ beacon1[1];
        beacon1[5] ^= beacon2[0] ^ beacon1[2];
        beacon1[6] ^= beacon2[0] ^ beacon1[2];
        beacon1[7] ^= beacon2[0] ^ beacon1[2];
        beacon1[8] ^= beacon2[0] ^ beacon1[5];
        beacon1[9] ^= beacon2[0] ^ beacon1[5];
        // The last byte no longer holds the key directly; it becomes key XOR scrambled byte 8 XOR
        // scrambled byte 9.
        beacon1[10] ^= beacon1[8] ^ beacon1[9];

        startAdvertising(mAddress, beacon1, 0);
    }

    /**
     * When Bluetooth is off the packet is dropped after asking the scanner to request it be turned
     * on. Otherwise transmission starts on the main thread and is stopped 2000 ms later; the
     * packet builder passes timeout 0.
     */
    private void startAdvertising(final byte[] rfAddr, final byte[] data, final int timeoutMilis) {
        if (LeScanner.getInstance().getState() == BluetoothAdapter.STATE_OFF) {
            LeScanner.getInstance().bluetoothIntent();
            return;
        }
        if (null != mHandler) {
            // Clears pending messages with what 0 from the main handler before the new start and
            // stop are posted.
            mHandler.removeMessages(0);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Receiving is stopped before each transmission starts.
                mBluetooth.stopRx();
                mBluetooth.startTx(rfAddr, data, timeoutMilis);
            }
        });
        // Every send schedules its own stop two seconds after posting.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetooth.stopTx();
                Log.d(TAG, "Ended  Adv " + StringUtils.bytes2HexString(data));
            }
        }, 2000L);
    }

    /**
     * Power-on command chosen by device type. IR, RGB and the default pass five zero bytes, while
     * RF433 and AURA pass none; either way bytes 7 to 9 go out as zero. The vibration plays even
     * when the throttle drops the send.
     */
    public void open(String groupId, int deviceType, int sequence) {
        byte[] rgb = new byte[]{0, 0, 0, 0, 0};
        switch (deviceType) {
            case GroupModel.DEVICE_TYPE_IR:
                startAdvertising(CMD_LED_IR_POWER_ON, groupId, rgb, sequence, INTERVAL_CLICK);
                break;
            case GroupModel.DEVICE_TYPE_RGB:
                startAdvertising(CMD_LED_RGB_POWER_ON, groupId, rgb, sequence, INTERVAL_CLICK);
                break;
            case GroupModel.DEVICE_TYPE_RF433:
                startAdvertising(CMD_LED_RF433_POWER_ON, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
                break;
            case GroupModel.DEVICE_TYPE_AURA:
                startAdvertising(CMD_LED_POWER_ON, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
                break;
            default:
                startAdvertising(CMD_LED_POWER_ON, groupId, rgb, sequence, INTERVAL_CLICK);
                break;
        }
        playVibrate();
    }


    /**
     * Power-off counterpart of open; IR groups get the generic CMD_LED_POWER_OFF here, while RGB
     * and RF433 use their own constants.
     */
    public void close(String groupId, int deviceType, int sequence) {
        byte[] rgb = new byte[]{0, 0, 0, 0, 0};
        switch (deviceType) {
            case GroupModel.DEVICE_TYPE_IR:
                startAdvertising(CMD_LED_POWER_OFF, groupId, rgb, sequence, INTERVAL_CLICK);
                break;
            case GroupModel.DEVICE_TYPE_RGB:
                startAdvertising(CMD_LED_RGB_POWER_OFF, groupId, rgb, sequence, INTERVAL_CLICK);
                break;
            case GroupModel.DEVICE_TYPE_RF433:
                startAdvertising(CMD_LED_RF433_POWER_OFF, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
                break;
            case GroupModel.DEVICE_TYPE_AURA:
                startAdvertising(CMD_LED_POWER_OFF, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
                break;
            default:
                startAdvertising(CMD_LED_POWER_OFF, groupId, rgb, sequence, INTERVAL_CLICK);
                break;
        }

        playVibrate();
    }


    public void multiRgbOpen(String groupId, int sequence) {
        startAdvertising(CMD_LED_RGB_POWER_ON, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Unlike multiRgbOpen, this sends without a vibration.
     */
    public void multiRgbClose(String groupId, int sequence) {
        startAdvertising(CMD_LED_RGB_POWER_OFF, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
    }

    /**
     * Sends raw command byte 0x3C with no data.
     */
    public void rgbdsqhOpen(String groupId, int sequence) {
        startAdvertising((byte) 0x3C, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    public void rgbzdxhOpen(String groupId, int sequence) {
        startAdvertising(CMD_LED_RGB_SINGLE_COLOR_AU, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    public void aidOpen(String groupId, int sequence) {
        startAdvertising(CMD_LED_AID_POWER_ON, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    public void aidClose(String groupId, int sequence) {
        startAdvertising(CMD_LED_AID_POWER_OFF, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }


    /**
     * Always sends with sequence 0, so the top bit of the command byte stays clear.
     */
    public void pairCode(String groupId) {
        startAdvertising(CMD_LED_PAIR_CODE, groupId, new byte[]{}, 0, INTERVAL_CLICK);
        playVibrate();
    }

    public void clearCode(String groupId, int sequence) {
        startAdvertising(CMD_LED_CLEAR_CODE, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    public void pairMode(String groupId, int mode, int sequence) {
        startAdvertising(CMD_LED_PAIR_MODE, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Sends raw command byte 0x26 with no data.
     */
    public void resetDevice(String groupId, int sequence) {
        startAdvertising((byte) 0x26, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Began and Ended methods form pairs: the Began form is for dragging, uses the 120 ms throttle
     * and gives no vibration, while the Ended form uses 50 ms and vibrates. Progress is cast to a
     * byte, so 300 would go out as 44.
     */
    public void setBeganColorTemp(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_CT_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_ACTION);
    }

    public void setEndedColorTemp(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_CT_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    public void setBeganColorTempBrightness(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_CT_BRIGHTNESS_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_ACTION);
    }

    public void setEndedColorTempBrightness(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_CT_BRIGHTNESS_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Mode 0 sends warm max, 1 cold max, 2 cold-warm max, and any other value the sleep command;
     * the data bytes are all zero.
     */
    public void setColorTempMode(String groupId, int mode, int sequence) {
        byte[] data = new byte[5];
        switch (mode) {
            case 0:
                startAdvertising(CMD_LED_CT_WARM_MAX_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 1:
                startAdvertising(CMD_LED_CT_COLD_MAX_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 2:
                startAdvertising(CMD_LED_CT_COLD_WARM_MAX_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            default:
                startAdvertising(CMD_LED_CT_SLEEP_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
        }
        playVibrate();
    }

    /**
     * Maps a preset to a fixed color temperature value sent with the same CT_SET command as the
     * slider: 0 to 0, 1 to 22, 2 to 50, 3 to 72, anything else to 100.
     */
    public void setMixColorTempMode(String groupId, int mode, int sequence) {
        byte[] data = new byte[5];
        switch (mode) {
            case 0:
                data[0] = 0;
                break;
            case 1:
                data[0] = 22;
                break;
            case 2:
                data[0] = 50;
                break;
            case 3:
                data[0] = 72;
                break;
            default:
                data[0] = 100;
                break;
        }
        startAdvertising(CMD_LED_CT_SET, groupId, data, sequence, INTERVAL_CLICK);

        playVibrate();
    }


    /**
     * Each channel is reduced to a 0..15 nibble by dividing by 16: red fills the low nibble and
     * green the high nibble of the first byte, blue the second byte, brightness the third. Example
     * 0xFF8040: red 15, green 8, blue 4, giving bytes 0x8F, 0x04, brightness.
     */
    public void setBeganRgb(String groupId, int rgb, int brightness, int sequence) {
        //RGB
        startAdvertising(CMD_LED_RGB_SENCE_SET, groupId, new byte[]{(byte) (((rgb & 0xFF0000) >> 16) / 16 | ((((rgb & 0xFF00) >> 8) / 16) << 4)),
                (byte) ((rgb & 0xFF) / 16), (byte) brightness, 0, 0}, sequence, INTERVAL_ACTION);
    }

    public void setEndedRgb(String groupId, int rgb, int brightness, int sequence) {
        startAdvertising(CMD_LED_RGB_SENCE_SET, groupId, new byte[]{(byte) (((rgb & 0xFF0000) >> 16) / 16 | ((((rgb & 0xFF00) >> 8) / 16) << 4)),
                (byte) ((rgb & 0xFF) / 16), (byte) brightness, 0, 0}, sequence, INTERVAL_CLICK);

        playVibrate();
    }

    /**
     * Same color packing as setBeganRgb, sent under the brightness command instead of the scene
     * command.
     */
    public void setBeganRgbBrightness(String groupId, int rgb, int brightness, int sequence) {
        //RGB
        startAdvertising(CMD_LED_RGB_BRIGHTNESS_SET, groupId, new byte[]{(byte) (((rgb & 0xFF0000) >> 16) / 16 | ((((rgb & 0xFF00) >> 8) / 16) << 4)),
                (byte) ((rgb & 0xFF) / 16), (byte) brightness, 0, 0}, sequence, INTERVAL_ACTION);
    }

    public void setEndedRgbBrightness(String groupId, int rgb, int brightness, int sequence) {
        startAdvertising(CMD_LED_RGB_BRIGHTNESS_SET, groupId, new byte[]{(byte) (((rgb & 0xFF0000) >> 16) / 16 | ((((rgb & 0xFF00) >> 8) / 16) << 4)),
                (byte) ((rgb & 0xFF) / 16), (byte) brightness, 0, 0}, sequence, INTERVAL_CLICK);

        playVibrate();
    }

    /**
     * Same color packing as setBeganRgb with the brightness byte left at zero.
     */
    public void setBeganAuraRgb(String groupId, int rgb, int sequence) {
        //RGB
        startAdvertising(CMD_LED_RGB_SENCE_SET, groupId, new byte[]{(byte) (((rgb & 0xFF0000) >> 16) / 16 | ((((rgb & 0xFF00) >> 8) / 16) << 4)),
                (byte) ((rgb & 0xFF) / 16), 0, 0, 0}, sequence, INTERVAL_ACTION);
    }

    public void setEndedAuraRgb(String groupId, int rgb, int sequence) {
        startAdvertising(CMD_LED_RGB_SENCE_SET, groupId, new byte[]{(byte) (((rgb & 0xFF0000) >> 16) / 16 | ((((rgb & 0xFF00) >> 8) / 16) << 4)),
                (byte) ((rgb & 0xFF) / 16), 0, 0, 0}, sequence, INTERVAL_CLICK);

        playVibrate();
    }

    /**
     * Aura brightness travels alone in the first data byte under the RGB brightness command.
     */
    public void setBeganAuraBrightness(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_RGB_BRIGHTNESS_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_ACTION);
    }

    public void setEndedAuraBrightness(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_RGB_BRIGHTNESS_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Remaps the UI mode index to the device mode value: 0 to 4, 1 to 3 unchanged, 4 to 6 become 6
     * to 8, 7 to 5, 8 to 9, and 9 to 16 become 16 to 23.
     */
    public void setAuraMode(String groupId, int mode, int sequence) {
        switch (mode) {
            case 0:
                mode = 4;
                break;
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 3;
                break;
            case 4:
                mode = 6;
                break;
            case 5:
                mode = 7;
                break;
            case 6:
                mode = 8;
                break;
            case 7:
                mode = 5;
                break;
            case 8:
                mode = 9;
                break;
            case 9:
                mode = 16;
                break;
            case 10:
                mode = 17;
                break;
            case 11:
                mode = 18;
                break;
            case 12:
                mode = 19;
                break;
            case 13:
                mode = 20;
                break;
            case 14:
                mode = 21;
                break;
            case 15:
                mode = 22;
                break;
            case 16:
                mode = 23;
                break;

        }
        // Any mode outside 0..16 passes through unchanged and is then truncated to a byte.
        byte[] data = new byte[5];
        data[0] = (byte) mode;
        startAdvertising(CMD_LED_MODE_SET, groupId, data, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    public void setAuraVoice(String groupId, boolean on, int sequence) {
        if (on) {
            startAdvertising(CMD_LED_FIBER_VOICE_MODE, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        } else {
            startAdvertising(CMD_LED_FIBER_VOICE_MODE, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        }
        playVibrate();
    }

    /**
     * Speed goes in the first data byte under the same command as the fiber speed setters.
     */
    public void setBeganAuraSpeed(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_FIBER_SPEED_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_ACTION);
    }

    public void setEndedAuraSpeed(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_FIBER_SPEED_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Mode 0 sends single color auto, 1 single color jump, 2 seven color auto, and any other value
     * seven color jump.
     */
    public void setRgbMode(String groupId, int mode, int sequence) {
        byte[] data = new byte[5];
        switch (mode) {
            case 0:
                startAdvertising(CMD_LED_RGB_SINGLE_COLOR_AU, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 1:
                startAdvertising(CMD_LED_RGB_SINGLE_COLOR_JUMP, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 2:
                startAdvertising(CMD_LED_RGB_SEVEN_COLOR_AU, groupId, data, sequence, INTERVAL_CLICK);
                break;
            default:
                startAdvertising(CMD_LED_RGB_SEVEN_COLOR_JUMP, groupId, data, sequence, INTERVAL_CLICK);
                break;
        }
        playVibrate();
    }

    public void fanOpen(String groupId, int sequence) {
        startAdvertising(CMD_LED_FAN_POWER_ON, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    public void fanClose(String groupId, int sequence) {
        startAdvertising(CMD_LED_FAN_POWER_OFF, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Fan speed sits in the second data byte (packet byte 8); the first data byte stays zero.
     */
    public void setBeganFanSpeed(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_FAN_SPEED, groupId, new byte[]{0, (byte) progress, 0, 0, 0}, sequence, INTERVAL_ACTION);
    }


    public void setEndedFanSpeed(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_FAN_SPEED, groupId, new byte[]{0, (byte) progress, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Direction true is sent as 0 and false as 1 in the first data byte.
     */
    public void setFanDirection(String groupId, boolean direction, int sequence) {
        startAdvertising(CMD_LED_FAN_DIRECTION, groupId, new byte[]{(byte) (direction ? 0 : 1), 0, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * The mode and hours values fill the first two data bytes, both truncated to a byte.
     */
    public void setFanTiming(String groupId, int mode, int hours, int minute, int sequence) {
        startAdvertising(CMD_LED_FAN_TIMING, groupId, new byte[]{(byte) mode, (byte) hours, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }


    /**
     * Fiber brightness goes out under command 0x0B.
     */
    public void setBeganFiberBrightness(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_FIBER_BRIGHTNESS_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_ACTION);
    }


    public void setEndedFiberBrightness(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_FIBER_BRIGHTNESS_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Variant that sends fiber brightness under the RGB brightness command 0x47 instead.
     */
    public void setBeganFiberBrightness1(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_RGB_BRIGHTNESS_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_ACTION);
    }

    public void setEndedFiberBrightness1(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_RGB_BRIGHTNESS_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    public void setBeganFiberSpeed(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_FIBER_SPEED_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_ACTION);
    }


    public void setEndedFiberSpeed(String groupId, int progress, int sequence) {
        startAdvertising(CMD_LED_FIBER_SPEED_SET, groupId, new byte[]{(byte) progress, 0, 0, 0, 0}, sequence, INTERVAL_CLICK);
        playVibrate();
    }

    /**
     * Mode 0 sends 0x4B (0x43 plus 8), modes 1 to 3 send the named fiber modes, and 100 sends
     * white. Any other mode sends nothing but still vibrates.
     */
    public void setFiberMode(String groupId, int mode, int sequence) {
        byte[] data = new byte[5];

        switch (mode) {
            case 0:
                startAdvertising((byte) (CMD_LED_FIBER_SMOOTH_AT_MODE + 8), groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 1:
                startAdvertising(CMD_LED_FIBER_SMOOTH_MT_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 2:
                startAdvertising(CMD_LED_FIBER_STROBE_MT_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 3:
                startAdvertising(CMD_LED_FIBER_SMOOTH_AT_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 100:
                startAdvertising(CMD_LED_FIBER_WHITE_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
        }
        playVibrate();
    }

    public void setFiberVoice(String groupId, boolean on, int sequence) {
        if (on) {
            startAdvertising(CMD_LED_FIBER_VOICE_MODE, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        } else {
            startAdvertising(CMD_LED_FIBER_VOICE_MODE, groupId, new byte[]{}, sequence, INTERVAL_CLICK);
        }
        playVibrate();
    }

    /**
     * The option value itself becomes the command byte, sent with no data bytes; the top bit is
     * then set if sequence is non-zero.
     */
    public void setBeganIrRgb(String groupId, int option, int sequence) {
        //RGB
        startAdvertising(((byte) option), groupId, new byte[]{}, sequence, INTERVAL_ACTION);
    }

    public void setEndedIrRgb(String groupId, int option, int sequence) {
        //RGB
        startAdvertising(((byte) option), groupId, new byte[]{}, sequence, INTERVAL_CLICK);

        playVibrate();
    }

    /**
     * Mode 0 sends flash, 1 strobe, 2 fade, and any other value smooth.
     */
    public void setIrMode(String groupId, int mode, int sequence) {
        byte[] data = new byte[5];
        switch (mode) {
            case 0:
                startAdvertising(CMD_LED_IR_FLASH_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 1:
                startAdvertising(CMD_LED_IR_STROBE_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            case 2:
                startAdvertising(CMD_LED_IR_FADE_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
            default:
                startAdvertising(CMD_LED_IR_SMOOTH_MODE, groupId, data, sequence, INTERVAL_CLICK);
                break;
        }
        playVibrate();
    }

    /**
     * Listens for device records and keeps only those whose group matches mGroupId. A matching
     * record is inserted as a new device, or it updates the stored device when the group differs,
     * and then it is reported through callback.onCompletion.
     */
    public void startScan(final String mGroupId, final ScanCallback callback) {
        LeScanner.getInstance().startLeScan(new LeScanner.LeScanCallback() {
            @Override
            public void onLeScan(byte[] scanRecord, byte[] buffer) {
                String hexString = StringUtils.bytes2HexString(scanRecord);
                // Identical consecutive records are skipped. mHexString is never reset, so after
                // stopScan the first record of the next scan is ignored if it matches the last one
                // seen.
                if (null == mHexString || !mHexString.equals(hexString)) {
                    mHexString = hexString;

                    // Byte 10 is a 1-based bit index turned into a one-hot group: 3 gives sn 2,
                    // opCode 4 and id "040000". The low byte is printed first, the reverse of the
                    // order startAdvertising uses. Index 0 shifts by -1, which Java treats as 31,
                    // so all three bytes are zero.
                    int sn = scanRecord[10] - 1;
                    int opCode = 1 << sn;
                    int group1 = opCode & 0xff;
                    int group2 = (opCode & 0xff00) >> 8;
                    int group3 = (opCode & 0xff0000) >> 16;

                    String groupId = String.format("%02X%02X%02X", (byte) group1, (byte) group2, (byte) group3);

                    // Bytes 6 to 8 form the device id, each printed as two uppercase hex digits;
                    // byte 9 is read as a signed device type.
                    String deviceId = String.format("%02X%02X%02X", scanRecord[6], scanRecord[7], scanRecord[8]);
                    int deviceType = scanRecord[9];

                    Log.d(TAG, "groupId  " + groupId + "  mGroupId  " + mGroupId);
                    // Exact, case-sensitive match, so mGroupId must use the same uppercase hex
                    // form.
                    if (!mGroupId.equals(groupId)) {
                        return;
                    }

                    List<DeviceModel> list = DBDevice.getDevices(deviceId);

                    // Evaluated before any insert below, so it reflects the database as it was
                    // before this record.
                    boolean pairSuccess = DBDevice.queryExistsDeviceId(groupId);
                    if (list.size() == 0) {
                        DeviceModel device = addDeviceData(groupId, deviceId, deviceType);

                        callback.onCompletion(device, pairSuccess);
                    } else {
                        DeviceModel device = list.get(0);
                        // The stored device is rewritten only when its group changed; it then also
                        // gets the new type and is marked on.
                        if(!device.getGroupId().equals(groupId)){
                            device.setGroupId(groupId);
                            device.setDeviceType(deviceType);
                            device.setOn(true);
                            DBDevice.updateDevice(device);
                        }
                        callback.onCompletion(device, pairSuccess);
                    }
                }
            }
        });
    }

    /**
     * Stops any ongoing transmission as well as the scan.
     */
    public void stopScan() {
        mBluetooth.stopTx();
        LeScanner.getInstance().stopLeScan();
    }

    /**
     * Saves a new device whose name defaults to its id; fiber devices start with segmented index
     * 1.
     */
    private DeviceModel addDeviceData(String groupId, String deviceId, int deviceType) {
        DeviceModel device = new DeviceModel();

        device.setGroupId(groupId);
        device.setDeviceId(deviceId);
        device.setDeviceName(deviceId);
        device.setDeviceType(deviceType);
        if(deviceType == GroupModel.DEVICE_TYPE_FIBER){
            device.setSegmentedIndex(1);
        }
        DBDevice.insertDevice(device);

        return device;
    }

    /**
     * Looks up the vibrator service on each call and vibrates for VIBRATE_DURATION ms.
     */
    private void playVibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }

    /**
     * Receives scan results; startScan calls only onCompletion, with pairSuccess taken from the
     * database before the device was saved.
     */
    public interface ScanCallback {

        void onCompletion(DeviceModel model, boolean pairSuccess);

        void onSuccess(String groupId, int type);

        void onDeviceData(DeviceModel model);
    }




}
