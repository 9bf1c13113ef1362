/*
 * Pairs a lamp from end to end. Tapping the room tab and then the pairing button sends a 0x76
 * packet to the room and opens a ScanDialog. A Bluetooth LE scan result built by
 * TestSupport.lampAnswer is then fed to the scan callback the app registered. Each answer carries
 * a phone id, lamp id 0xA1B2C3 and a device type, and the test checks that only an answer naming
 * this phone leads to a stored device and a new panel.
 */
package com.rw.light.activitys;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rw.light.core.bluetooth.LeManager;
import com.rw.light.core.db.DBDevice;
import com.rw.light.core.db.DBGroup;
import com.rw.light.core.db.DaoManager;
import com.rw.light.dialog.ScanDialog.ScanDialog;
import com.rw.light.models.DeviceModel;
import com.rw.light.models.GroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pairing a lamp from a room's pairing button: the scan dialog and the pair-code packet,
 * the lamp's answer stored and the panel switched, an answer for another phone ignored, and the
 * scan-failure dialog when no lamp answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingJobTest {

    /**
     * Group 010000 as the three target bytes of a packet.
     */
    private static final byte[] ROOM = {1, 0, 0};

    /** Taps the "Room" tab and then the pairing button; returns the packet that went out. */
    private static byte[] startPairing(MainActivity activity) {
        RecyclerView tabs = activity.tabBar.findViewById(R.id.recyclerView);
        // Adapter position 1 is the room tab; idling lets the tab's panel and pairing button
        // update before the check.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.pairingButton.getVisibility());
        // sent returns the packet the click caused, and the dialog checks confirm that the scan
        // dialog is showing.
        byte[] packet = TestSupport.sent(() -> activity.pairingButton.performClick());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScanDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return packet;
    }

    private static void answer(byte[] phoneId, int type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Delivers the answer to the one LE scan callback the app registered, from a fixed address
        // with RSSI -60, then idles so the result is handled.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"),
                -60, TestSupport.lampAnswer(phoneId, 0xA1B2C3, type, 0));
        TestSupport.idle();
    }

    @Test
    public void lampAnsweringThisPhoneIsStoredAndItsPanelShows() {
        MainActivity activity = TestSupport.startMain();
        byte[] packet = startPairing(activity);
        assertEquals(0x76, packet[0]);
        assertArrayEquals(ROOM, Arrays.copyOfRange(packet, 4, 7));

        byte[] phone = App.getAndroidId();
        // An answer whose first phone byte is off by one must be ignored, so no device is stored
        // and the pairing button stays visible.
        answer(new byte[]{(byte) (phone[0] + 1), phone[1]}, 18);
        assertTrue(DBDevice.getAllDevices().isEmpty());
        assertEquals(View.VISIBLE, activity.pairingButton.getVisibility());

        answer(phone, 18);
        // The rows as stored, not the session's cached objects.
        DaoManager.getInstance().getDaoSession().clear();
        List<DeviceModel> devices = DBDevice.getGroupDevices("010000");
        assertEquals(1, devices.size());
        assertEquals("A1B2C3", devices.get(0).getDeviceId());
        assertEquals(18, devices.get(0).getDeviceType());
        // Type 18 and segment index 1 are stored on both the device and its room, the fiber view
        // is shown and the pairing button is hidden.
        assertEquals(1, devices.get(0).getSegmentedIndex());
        GroupModel room = DBGroup.getAllGroups().get(1);
        assertEquals(18, room.getDeviceType());
        assertEquals(1, room.getSegmentedIndex());
        assertEquals(View.VISIBLE, activity.fiberView.getVisibility());
        assertEquals(View.GONE, activity.pairingButton.getVisibility());
    }

    @Test
    public void noAnswerShowsTheScanFailure() {
        MainActivity activity = TestSupport.startMain();
        startPairing(activity);
        // Sixteen seconds of simulated time with no answer is long enough for the scan to give up
        // and show the failure dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.tip_msg_scan_failure),
                ((TextView) dialog.findViewById(R.id.contentTextView)).getText().toString());
        assertTrue(DBDevice.getAllDevices().isEmpty());
    }

    /** LeManager, made from the app with Bluetooth off, asks for Bluetooth and listens for its state. */
    @Test
    public void leManagerAsksForBluetoothThroughTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        // With Bluetooth off under Robolectric, getInstance asks for discoverability through the
        // app and registers one more receiver than were there before.
        LeManager.getInstance(app);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());
    }
}
