/*
 * Checks the BLE packet rules against the bytes actually produced: builders are run through
 * TestSupport.sent, which returns the packet sent, and scan records are pushed straight into the
 * shadow adapter's single LE scan callback. One test rebuilds an advertising record from the last
 * advertised manufacturer data and reads it back through LeScanner, so it tests the masking in
 * both directions. setUp gives each test a fresh app and takes the BLERequest singleton. The scan
 * test checks both the callback and the DBDevice store.
 */
package com.rw.light.core.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.rw.light.activitys.App;
import com.rw.light.activitys.TestSupport;
import com.rw.light.core.db.DBDevice;
import com.rw.light.models.DeviceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The packet rules the app rests on: BLERequest's layout and scrambling as LeScanner unmasks
 * them, the data bytes of the colour and speed builders, the sequence bit for one device, the
 * send throttle, and startScan ignoring an answer for another group.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketRulesTest {

    /**
     * Group id as six hex digits; the assertions show it packed as bytes 1, 0, 0 after the
     * sender's two id bytes.
     */
    private static final String ROOM = "010000";

    private BLERequest request;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        request = BLERequest.getInstance();
    }

    /**
     * Delivers a raw advertising record to whichever scan callback is registered at that moment,
     * from a fixed device address at -60 dBm.
     */
    private static void feed(byte[] record) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -60, record);
    }

    private static byte[] head(byte[] packet) {
        return Arrays.copyOf(packet, 10);
    }

    @Test
    public void advertisedPacketUnmasksToItsFields() {
        TestSupport.sent(() -> request.setEndedRgb(ROOM, 0x3C96E1, 77, 0));
        byte[] frame = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser())
                .getLastAdvertisingData().getManufacturerSpecificData().get(TestSupport.MANUFACTURER_ID);
        // Rebuilds the record the radio would carry: length 14 covers the 0xFF type byte, the two
        // id bytes and the 11 frame bytes, so the frame starts at offset 4.
        byte[] record = new byte[31];
        record[0] = 14;
        record[1] = (byte) 0xFF;
        record[2] = record[3] = (byte) 0xFF;
        System.arraycopy(frame, 0, record, 4, 11);
        List<byte[]> unmasked = new ArrayList<>();
        // The callback keeps the 11 unmasked bytes at data offsets 2 to 12.
        LeScanner.getInstance().startLeScan((data, buffer) -> unmasked.add(Arrays.copyOfRange(data, 2, 13)));
        feed(record);

        byte[] id = App.getAndroidId();
        assertEquals(1, unmasked.size());
        byte[] packet = unmasked.get(0);
        assertArrayEquals(new byte[]{0x48, 0, id[0], id[1], 1, 0, 0, (byte) 0x93, 0x0E, 77}, head(packet));
        // Byte 10 is compared with the frame unscrambled by TestSupport rather than with a fixed
        // value.
        assertEquals(TestSupport.unscramble(frame)[10], packet[10]);
    }

    @Test
    public void dataBytesAndSequenceBit() {
        byte[] pair = TestSupport.sent(() -> request.pairCode(ROOM));
        assertArrayEquals(new byte[]{0, 0, 0}, Arrays.copyOfRange(pair, 7, 10));
        byte[] aura = TestSupport.sent(() -> request.setEndedAuraRgb(ROOM, 0x3C96E1, 0));
        assertArrayEquals(new byte[]{(byte) 0x93, 0x0E, 0}, Arrays.copyOfRange(aura, 7, 10));
        assertEquals(66, TestSupport.sent(() -> request.setEndedAuraSpeed(ROOM, 66, 0))[7]);
        byte[] fiber = TestSupport.sent(() -> request.setEndedFiberSpeed(ROOM, 33, 0));
        assertArrayEquals(new byte[]{0x45, 33, 0, 0}, new byte[]{fiber[0], fiber[7], fiber[8], fiber[9]});

        // A device-addressed command: the first byte comes out as 0x82, and the hex id "ABCDEF"
        // fills bytes 4 to 6 in place of the group.
        byte[] device = TestSupport.sent(() -> request.close("ABCDEF", 1, 1));
        assertEquals((byte) 0x82, device[0]);
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xCD, (byte) 0xEF}, Arrays.copyOfRange(device, 4, 7));
    }

    @Test
    public void beganPacketInsideTheIntervalIsDropped() {
        byte[] first = TestSupport.sent(() -> request.setBeganAuraBrightness(ROOM, 10, 0));
        // Sent inside the throttle interval, so nothing goes out for this call.
        request.setBeganAuraBrightness(ROOM, 20, 0);
        byte[] later = TestSupport.sent(() -> request.setBeganAuraBrightness(ROOM, 30, 0));
        assertEquals(10, first[7]);
        assertEquals(30, later[7]);
        // Byte 1 rises by exactly one, so the dropped call used up no counter value.
        assertEquals(first[1] + 1, later[1]);
    }

    @Test
    public void answerForAnotherGroupIsIgnored() {
        List<DeviceModel> found = new ArrayList<>();
        request.startScan(ROOM, new BLERequest.ScanCallback() {
            @Override
            public void onCompletion(DeviceModel model, boolean pairSuccess) {
                found.add(model);
            }

            @Override
            public void onSuccess(String groupId, int type) {
            }

            @Override
            public void onDeviceData(DeviceModel model) {
            }
        });
        // Same lamp and sender as the answer below, differing only in the last argument; this one
        // must reach neither onCompletion nor the device table.
        feed(TestSupport.lampAnswer(App.getAndroidId(), 0x123456, 1, 1));
        assertTrue(found.isEmpty());
        assertTrue(DBDevice.getAllDevices().isEmpty());

        feed(TestSupport.lampAnswer(App.getAndroidId(), 0x123456, 1, 0));
        assertEquals(1, found.size());
        // The accepted lamp is stored under the group the scan was started for.
        assertEquals(ROOM, DBDevice.getDevices("123456").get(0).getGroupId());
    }
}
