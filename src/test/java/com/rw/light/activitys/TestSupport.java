package com.rw.light.activitys;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.os.Looper;
import android.widget.ListView;

import com.rw.light.R;

import com.rw.light.core.bluetooth.BLERequest;
import com.rw.light.core.bluetooth.LeScanner;
import com.rw.light.core.db.DBGroup;
import com.rw.light.core.db.DaoManager;
import com.rw.light.dialog.VideoDialog.SpeechManager;
import com.rw.light.models.GroupModel;
import com.rw.light.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the app's tests: a fresh app as a phone has it (Bluetooth on, permissions
 * granted), the packets the radio sent, and lamp answers as the scan sees them.
 */
public final class TestSupport {

    /** The manufacturer id that the radio stand-in puts before each frame. */
    public static final int MANUFACTURER_ID = 0xFFFF;

    private TestSupport() {
    }

    /**
     * The app's singletons outlive one test's application in Robolectric's sandbox; each test
     * starts them again, as a new process would.
     */
    public static void freshApp() {
        // Each listed class must have a static field named "instance"; one without it fails the
        // test at once.
        for (Class<?> type : new Class<?>[]{BLERequest.class, LeScanner.class, SpeechManager.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Bluetooth on and the scan and advertise permissions granted, as a phone in use has them.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Starts the home screen with the learning guide already done and taps the control group's
     * tab, as a user does to reach its panel (the first run opens on the first room).
     */
    public static MainActivity startMain() {
        freshApp();
        PreferenceUtils.put("GuideView", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The first run opens on the first room, so tab 0 is tapped to reach the control group.
        RoomJobsTest.tap(RoomJobsTest.tab(activity, 0));
        return activity;
    }

    /** The group as the database holds it, not the session's cached copy that the app edits. */
    public static GroupModel stored(String groupId) {
        // Clearing the cache makes the query below load the rows again; null when no group has the
        // id.
        DaoManager.getInstance().getDaoSession().clear();
        for (GroupModel group : DBGroup.getAllGroups()) {
            if (group.getGroupId().equals(groupId)) return group;
        }
        return null;
    }

    /** Opens the drawer as the user does and taps its row. */
    public static void menu(MainActivity activity, int position) {
        // The drawer's rows exist only once it has opened and been laid out, hence the idle.
        activity.rightBarButton.performClick();
        idle();
        ListView list = activity.navigationView.findViewById(R.id.listView);
        // No idle after the row: RoomJobsTest.opened reads the dialog before anything posted runs.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs a user action past BLERequest's throttle and returns the packet it sent, unscrambled:
     * command, sequence number, this phone's two id bytes, three group bytes, three data bytes,
     * key. Null when nothing went out.
     */
    public static byte[] sent(Runnable action) {
        // The throttle reads the wall clock, which Robolectric's clock does not move.
        pause(BLERequest.INTERVAL_ACTION + 10);
        // Kept to tell a new packet from the last one by identity.
        AdvertiseData before = lastAdvertised();
        action.run();
        // BLERequest builds each packet on its own thread, then hands it to the main looper.
        for (int i = 0; i < 200; i++) {
            idle();
            AdvertiseData now = lastAdvertised();
            if (now != null && now != before) {
                // The frame sits in the manufacturer data under MANUFACTURER_ID.
                return unscramble(now.getManufacturerSpecificData().get(MANUFACTURER_ID));
            }
            pause(5);
        }
        return null;
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static AdvertiseData lastAdvertised() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser()).getLastAdvertisingData();
    }

    /** The lamps' and the phone's packet scrambling, as the protocol defines it. */
    public static byte[] scramble(byte[] packet) {
        // Byte 10 is the key; each byte group is mixed with an already scrambled byte, 1, 2, then
        // 5, so the order of these lines matters.
        byte[] b = packet.clone();
        byte key = b[10];
        b[0] ^= key;
        b[1] ^= key;
        b[2] ^= key ^ b[1];
        b[3] ^= key ^ b[1];
        b[4] ^= key ^ b[1];
        b[5] ^= key ^ b[2];
        b[6] ^= key ^ b[2];
        b[7] ^= key ^ b[2];
        b[8] ^= key ^ b[5];
        b[9] ^= key ^ b[5];
        // The key byte is hidden last, under the scrambled bytes 8 and 9.
        b[10] ^= b[8] ^ b[9];
        return b;
    }

    public static byte[] unscramble(byte[] frame) {
        byte[] b = frame.clone();
        // Byte 10 is undone first, while bytes 8 and 9 still hold their scrambled values.
        b[10] ^= b[8] ^ b[9];
        byte key = b[10];
        // The mixing bytes are read from frame, not b, because scramble mixed in scrambled values.
        for (int i = 9; i >= 8; i--) b[i] ^= key ^ frame[5];
        for (int i = 7; i >= 5; i--) b[i] ^= key ^ frame[2];
        for (int i = 4; i >= 2; i--) b[i] ^= key ^ frame[1];
        b[1] ^= key;
        b[0] ^= key;
        return b;
    }

    /**
     * A lamp's answer to pairing as a scan record: the lamp's id and type, the index of the group
     * it joined (1 for the first room) and the phone id it answers.
     */
    public static byte[] lampAnswer(byte[] phoneId, int lampId, int type, int groupIndex) {
        // Command, sequence, phone id, lamp id high byte first (0x0A0B0C gives 0A 0B 0C), type,
        // group byte, a zero byte, and the key that scramble reads from byte 10.
        byte[] packet = {0x76, 0, phoneId[0], phoneId[1], (byte) (lampId >> 16), (byte) (lampId >> 8),
                (byte) lampId, (byte) type, (byte) (groupIndex + 1), 0, 0x5A};
        byte[] frame = scramble(packet);
        // 31 bytes is the largest legacy advertising payload.
        byte[] record = new byte[31];
        // One advertising structure: length 14 counts the type byte, the two id bytes and the 11
        // frame bytes.
        record[0] = 14;
        record[1] = (byte) 0xFF;
        // The company id goes low byte first, as manufacturer data requires.
        record[2] = (byte) MANUFACTURER_ID;
        record[3] = (byte) (MANUFACTURER_ID >> 8);
        System.arraycopy(frame, 0, record, 4, frame.length);
        return record;
    }
}
