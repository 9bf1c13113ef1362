/*
 * Drives the device list and the single-device screen through their views and checks each action
 * three ways: the command in byte 0 of the packet that went out, the three target bytes naming the
 * device, and the row left in the database. Devices are inserted straight into the database before
 * any screen starts. Reads go through stored so that they see saved rows, not cached objects.
 */
package com.rw.light.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rw.light.core.db.DBDevice;
import com.rw.light.core.db.DaoManager;
import com.rw.light.models.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My devices (the list from the drawer: row switch, delete, edit, opening a device), and
 * one device's screen (its panel restored, a control and the pairing button sending to
 * the device with the sequence bit).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * Device id "A1B2C3" as the three target bytes a packet carries at offsets 4 to 6.
     */
    private static final byte[] DESK = {(byte) 0xA1, (byte) 0xB2, (byte) 0xC3};

    private static void store(String id, String groupId, String name, int type) {
        DeviceModel device = new DeviceModel();
        device.setDeviceId(id);
        device.setGroupId(groupId);
        device.setDeviceName(name);
        device.setDeviceType(type);
        // insertDevice reports success, so a failed insert stops the test before any screen
        // starts.
        assertTrue(DBDevice.insertDevice(device));
    }

    /** The row as stored: the session's cache would show unsaved changes too. */
    private static DeviceModel stored(String id) {
        // Clearing the session makes the next query build fresh objects from the rows; get(0)
        // throws when no row has this id.
        DaoManager.getInstance().getDaoSession().clear();
        return DBDevice.getDevices(id).get(0);
    }

    /** Drawer item 1, "my devices", and the list screen it starts. */
    private static DeviceListActivity openMyDevices(MainActivity main) {
        // Robolectric records the activity the drawer item starts without launching it, so the
        // intent is checked and the list is then built from it.
        TestSupport.menu(main, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), intent.getComponent().getClassName());
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        TestSupport.idle();
        return list;
    }

    private static byte[] target(byte[] packet) {
        // Bytes 4, 5 and 6, because copyOfRange leaves out its end index 7.
        return Arrays.copyOfRange(packet, 4, 7);
    }

    @Test
    public void myDevicesListsSwitchesEditsOpensAndDeletes() {
        // Two lamps in group 010000 and one in 020000, so the first list, opened before any room
        // is picked, counts all three.
        store("A1B2C3", "010000", "Desk", 1);
        store("D4E5F6", "010000", "Shelf", 1);
        store("0A0B0C", "020000", "Hall", 1);
        MainActivity main = TestSupport.startMain();
        assertEquals(3, openMyDevices(main).listView.getCount());

        RecyclerView tabs = main.tabBar.findViewById(R.id.recyclerView);
        // With tab 1 picked, the list opened next shows only the two devices of group 010000.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        DeviceListActivity list = openMyDevices(main);
        assertEquals(2, list.listView.getCount());
        View row = list.listView.getChildAt(0);
        assertEquals("Desk", ((TextView) row.findViewById(R.id.textView)).getText().toString());

        View switchButton = row.findViewById(R.id.switchButton);
        // sent runs the click and returns the packet it caused. The first click sends 0x82 and
        // stores the lamp as off, and the second sends 0x81 and stores it as on.
        byte[] off = TestSupport.sent(switchButton::performClick);
        assertEquals((byte) 0x82, off[0]);
        assertArrayEquals(DESK, target(off));
        assertFalse(stored("A1B2C3").getOn());
        assertEquals((byte) 0x81, TestSupport.sent(switchButton::performClick)[0]);
        assertTrue(stored("A1B2C3").getOn());

        row.findViewById(R.id.editButton).performClick();
        // The edit dialog's text is replaced and confirmed, and the new name is then read back
        // from storage.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.editText).setText("Desk lamp");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        assertEquals("Desk lamp", stored("A1B2C3").getDeviceName());

        // Clicking row 0 starts the device screen for Desk, passing its id in the deviceId extra.
        list.listView.performItemClick(row, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("A1B2C3", open.getStringExtra("deviceId"));

        // Deleting the second row, Shelf, sends 0xF8 to D4E5F6, removes its row from the database
        // and leaves one item in the list.
        byte[] clear = TestSupport.sent(list.listView.getChildAt(1).findViewById(R.id.deleteButton)::performClick);
        assertEquals((byte) 0xF8, clear[0]);
        assertArrayEquals(new byte[]{(byte) 0xD4, (byte) 0xE5, (byte) 0xF6}, target(clear));
        assertTrue(DBDevice.getDevices("D4E5F6").isEmpty());
        assertEquals(1, list.listView.getCount());
    }

    private static DeviceActivity openDevice(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class)
                .putExtra("deviceId", id);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    @Test
    public void deviceScreenRestoresSendsAndPairs() {
        TestSupport.freshApp();
        // With type 2 the screen shows the RGB panel, and its power switch is selected for the
        // stored lamp.
        store("A1B2C3", "010000", "Desk", 2);
        DeviceActivity activity = openDevice("A1B2C3");
        assertEquals(View.VISIBLE, activity.rgbView.getVisibility());
        View power = activity.rgbView.findViewById(R.id.switchButton);
        assertTrue(power.isSelected());
        assertEquals("Desk", activity.<TextView>findViewById(R.id.titleText).getText().toString());

        byte[] off = TestSupport.sent(power::performClick);
        assertEquals((byte) 0xB2, off[0]);
        assertArrayEquals(DESK, target(off));
        assertFalse(stored("A1B2C3").getOn());

        // The pairing button is found by position, as the third child of the action bar.
        View pairing = ((ViewGroup) activity.findViewById(R.id.actionBar)).getChildAt(2);
        byte[] pair = TestSupport.sent(pairing::performClick);
        assertEquals((byte) 0xF4, pair[0]);
        assertArrayEquals(DESK, target(pair));
    }

    /** A fiber lamp's white segment takes no colour from its ring; its colour segment does. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fiberColourSegmentSendsTheRingColour() {
        TestSupport.freshApp();
        // Type 18 gives the fiber panels. A tap 73% across and half way down lands on the ring,
        // and it sends nothing until segmentedImageView1 is picked.
        store("A1B2C3", "010000", "Desk", 18);
        DeviceActivity activity = openDevice("A1B2C3");
        // The ring's right-hand side.
        assertNull(PanelJobsTest.tap(activity.fiberRgbBrightnessView, .73f, .5f));

        activity.fiberSegmentedView.findViewById(R.id.segmentedImageView1).performClick();
        byte[] colour = PanelJobsTest.tap(activity.fiberRgbBrightnessView, .73f, .5f);
        assertEquals((byte) 0xC8, colour[0]);
        assertArrayEquals(DESK, target(colour));
        // The top byte of the stored ARGB colour, its alpha, is 0xFF, so an opaque colour was
        // saved.
        assertEquals(0xFF, stored("A1B2C3").getRgb() >>> 24);
    }
}
