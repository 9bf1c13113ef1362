/*
 * Each test starts MainActivity, may give the first room a device type with room, drives one
 * control by tap, drag or click, and checks the captured packet. Byte 0 is the command, bytes 4 to
 * 6 name the target group, and later bytes carry the value. The group is then read back with
 * TestSupport.stored and the control's state is checked. Group FFFFFF is the one shown at start,
 * so mix-panel controls target it, while room tests target 010000.
 */
package com.rw.light.activitys;

import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rw.light.adpter.TabBarAdapter;
import com.rw.light.core.db.DBDevice;
import com.rw.light.core.db.DBGroup;
import com.rw.light.dialog.PickerDialog;
import com.rw.light.models.DeviceModel;
import com.rw.light.models.GroupModel;
import com.rw.light.views.IRCircularColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.rw.light.activitys.TestSupport.stored;
import static org.junit.Assert.*;

/**
 * MainActivity's panels: power, brightness, colour temperature, colour, modes, the
 * fan, and the aid light and RGB channel, each from the control the user touches to the packet
 * that went out, the stored group and the screen. Runs on a phone-sized screen with native
 * graphics, where every control gets its size and, as on a phone, its pivot at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelJobsTest {

    /**
     * Id of the first room, sent as target bytes 01 00 00.
     */
    static final String ROOM = "010000";
    /**
     * Id of the group shown at start, sent as target bytes FF FF FF.
     */
    static final String ALL = "FFFFFF";

    /** Gives the first room a device type and segment, stores it and taps its tab. */
    static void room(MainActivity activity, int type, int segment) {
        RecyclerView tabs = activity.tabBar.findViewById(R.id.recyclerView);
        // Index 1 of the tab bar's data is the first room; the object is changed in place and then
        // stored.
        GroupModel group = ((TabBarAdapter) tabs.getAdapter()).getData().get(1);
        group.setDeviceType(type);
        group.setSegmentedIndex(segment);
        // Both brightnesses are set to 50 so that value packets are predictable; the colour
        // wheel's packet ends with this 50.
        group.setColorTempBrightness(50);
        group.setRgbBrightness(50);
        DBGroup.updateGroup(group);
        // Clicking the tab after the group is stored makes the screen show the panel for the new
        // type and segment.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idle();
    }

    static void touch(View view, int action, float fx, float fy) {
        // Down time, event time and meta state are 0, and the point is the fractions times the
        // view's size, so fx 1 touches the right edge.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() * fx, view.getHeight() * fy, 0));
    }

    /** A finger down and up at one point (fractions of the view's size); the packet sent. */
    static byte[] tap(View view, float fx, float fy) {
        // Down then up at the same point; sent returns the packet this caused, or null when none
        // went out, as the fiber test expects.
        return TestSupport.sent(() -> {
            touch(view, MotionEvent.ACTION_DOWN, fx, fy);
            touch(view, MotionEvent.ACTION_UP, fx, fy);
        });
    }

    /** A drag that ends at (fx, fy): the packet sent while moving, then the one sent on release. */
    static byte[][] drag(View view, float fx, float fy) {
        byte[] began = TestSupport.sent(() -> {
            // The finger goes down 15% of the width to the left of the end point and then moves to
            // it, so the control sees a real move.
            touch(view, MotionEvent.ACTION_DOWN, fx - 0.15f, fy);
            touch(view, MotionEvent.ACTION_MOVE, fx, fy);
        });
        assertNotNull(began);
        // The move must send a packet of its own; the packet sent on release comes second in the
        // result.
        return new byte[][]{began, TestSupport.sent(() -> touch(view, MotionEvent.ACTION_UP, fx, fy))};
    }

    static byte[] click(View view) {
        return TestSupport.sent(view::performClick);
    }

    private static byte[] target(byte[] packet) {
        return Arrays.copyOfRange(packet, 4, 7);
    }

    private static int textColor(View modes, int id) {
        return ((TextView) modes.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void powerSwitchesGroupAndItsDevicesAndControlGroupSwitchesAll() {
        MainActivity activity = TestSupport.startMain();
        DeviceModel lamp = new DeviceModel();
        lamp.setGroupId(ROOM);
        lamp.setDeviceId("A1B2C3");
        DBDevice.insertDevice(lamp);

        // The mix panel's switch acts on group FFFFFF and sends 0x02, storing off for that group,
        // the room and the room's lamp.
        byte[] packet = click(activity.mixView.findViewById(R.id.switchButton));
        assertEquals(0x02, packet[0]);
        // -1 is the byte 0xFF, so the target is FF FF FF.
        assertArrayEquals(new byte[]{-1, -1, -1}, target(packet));
        assertFalse(stored(ALL).getOn());
        assertFalse(stored(ROOM).getOn());
        assertFalse(DBDevice.getGroupDevices(ROOM).get(0).getOn());

        // Type 1 shows the colour-temperature panel, whose power starts off. Its click sends 0x01
        // to the room only, so group FFFFFF stays off.
        room(activity, 1, 0);
        View power = activity.colorTempView.findViewById(R.id.switchButton);
        assertFalse(power.isSelected());
        packet = click(power);
        assertEquals(0x01, packet[0]);
        assertArrayEquals(new byte[]{1, 0, 0}, target(packet));
        assertTrue(power.isSelected());
        assertTrue(stored(ROOM).getOn());
        assertTrue(DBDevice.getGroupDevices(ROOM).get(0).getOn());
        assertFalse(stored(ALL).getOn());
    }

    @Test
    public void brightnessDialSendsWhileDraggingAndStoresOnRelease() {
        MainActivity activity = TestSupport.startMain();
        room(activity, 1, 0);
        // Dragging to the dial's right edge puts brightness 83 in byte 7, both while moving and on
        // release, and storage is read after the release.
        byte[][] packets = drag(activity.colorTempBrightnessSeekBar, 1, 0.5f);
        assertEquals(0x0B, packets[0][0]);
        assertEquals(83, packets[0][7]);
        assertEquals(0x0B, packets[1][0]);
        assertEquals(83, packets[1][7]);
        assertArrayEquals(new byte[]{1, 0, 0}, target(packets[1]));
        assertEquals(83, stored(ROOM).getColorTempBrightness());
    }

    @Test
    public void colourTemperatureDialAndMixPresets() {
        MainActivity activity = TestSupport.startMain();
        // A mode item is picked first so that the ring tap after it can be seen to clear it: the
        // mode index goes back to -1 and textView1 returns to the normal colour.
        click(activity.mixMoreModeView.findViewById(R.id.relativeLayout1));
        // The second preset, up and to the left on the ring.
        byte[] packet = tap(activity.mixCircularColorPicker, 0.07f, 0.25f);
        assertEquals(0x0C, packet[0]);
        assertEquals(22, packet[7]);
        GroupModel control = stored(ALL);
        assertEquals(1, control.getColorTempIndex());
        assertEquals(-1, control.getColorTempModeIndex());
        assertEquals(activity.getResources().getColor(R.color.normalColor),
                textColor(activity.mixMoreModeView, R.id.textView1));

        room(activity, 1, 0);
        // On the room's own dial the right edge sends and stores 83 in byte 7, the same value the
        // brightness dial gives at its right edge.
        packet = tap(activity.colorTempCircularSeekBar, 1, 0.5f);
        assertEquals(0x0C, packet[0]);
        assertEquals(83, packet[7]);
        assertEquals(83, stored(ROOM).getColorTemp());
    }

    @Test
    public void colourWheelSendsPackedColourAndIrSwatchItsKeyCode() {
        MainActivity activity = TestSupport.startMain();
        room(activity, 2, 0);
        // Left of the centre: hue 180, cyan; red and green/blue nibbles, then the brightness.
        byte[] packet = tap(activity.rgbCircularColorPicker, 0, 0.5f);
        assertEquals(0x48, packet[0]);
        // The stored colour is opaque cyan, 0xFF00FFFF, and the stored angle is pi, the wheel's
        // left side.
        assertArrayEquals(new byte[]{(byte) 0xF0, 0x0F, 50}, Arrays.copyOfRange(packet, 7, 10));
        GroupModel room = stored(ROOM);
        assertEquals(0xFF00FFFF, room.getRgb());
        assertEquals(Math.PI, room.getRgbAngle(), 1e-3);

        room(activity, 13, 0);
        // Right of the centre: the fifth swatch, yellow, key 0x14.
        packet = tap(activity.irCircularColorPicker, 1, 0.5f);
        assertEquals(0x14, packet[0]);
        assertArrayEquals(new byte[]{1, 0, 0}, target(packet));
        room = stored(ROOM);
        assertEquals(4, room.getRgbIndex());
        assertEquals(0xFFFFFF00, room.getRgb());

        // Made in code, with no inflation, the IR picker still lays out its swatches.
        IRCircularColorPicker picker = new IRCircularColorPicker(activity);
        // A 300 by 300 pixel layout is enough for the picker to add its 16 swatch children.
        picker.layout(0, 0, 300, 300);
        assertEquals(16, picker.getChildCount());
    }

    /** On a screen where the aura wheel is larger than its picture, the ring's edge gives its colour. */
    @Test
    @Config(qualifiers = "w600dp-h1024dp")
    public void auraWheelGivesColourToItsEdge() {
        MainActivity activity = TestSupport.startMain();
        room(activity, 23, 0);
        // Type 23 shows the aura panel, whose edge tap sends the same 0x48 command as the RGB
        // wheel.
        byte[] packet = tap(activity.auraCircularColorPicker, 1, 0.5f);
        assertEquals(0x48, packet[0]);
        assertEquals(0xFF, stored(ROOM).getRgb() >>> 24);
    }

    @Test
    public void modeItemAndMixSegmentSendTheirCommands() {
        MainActivity activity = TestSupport.startMain();
        View second = activity.mixSegmentedView.findViewById(R.id.segmentedImageView1);
        // On the mix panel segment 1 sends 0x3F and segment 0 sends 0x3C, and the chosen index is
        // stored on group FFFFFF.
        assertEquals(0x3F, click(second)[0]);
        assertTrue(second.isSelected());
        assertEquals(1, stored(ALL).getColorTempSegmentedIndex());
        assertEquals(0x3C, click(activity.mixSegmentedView.findViewById(R.id.segmentedImageView))[0]);

        room(activity, 1, 0);
        byte[] packet = click(activity.colorTempMoreModeView.findViewById(R.id.relativeLayout2));
        // With type 1, mode item 2 sends 0x09 to the room, stores mode index 2 and turns textView2
        // to the selected colour.
        assertEquals(0x09, packet[0]);
        assertArrayEquals(new byte[]{1, 0, 0}, target(packet));
        assertEquals(2, stored(ROOM).getColorTempModeIndex());
        assertEquals(activity.getResources().getColor(R.color.selectedColor),
                textColor(activity.colorTempMoreModeView, R.id.textView2));
    }

    @Test
    public void fanSwitchSpeedAndTimer() {
        MainActivity activity = TestSupport.startMain();
        room(activity, 19, 0);
        // Type 19 shows the fan panel, and before the fan is switched on its picture has no
        // animation.
        assertNull(activity.fanImageView.getAnimation());

        // The round switch turns the fan on when tapped high, 20% down, and off when tapped low,
        // 80% down; both send 0x61.
        byte[] packet = tap(activity.roundSwitch, 0.5f, 0.2f);
        assertEquals(0x61, packet[0]);
        assertTrue(stored(ROOM).getFanOn());
        // 600 equals (100 - 50) * 12, the duration formula checked below, at speed 50.
        assertEquals(600, activity.fanImageView.getAnimation().getDuration());

        packet = drag(activity.fanSpeedSeekBar, 0.8f, 0.5f)[1];
        assertEquals(0x62, packet[0]);
        // The speed is byte 8 of the release packet, and a drag ending at 80% must give more than
        // 50.
        int speed = packet[8];
        assertTrue(speed > 50);
        assertEquals(speed, stored(ROOM).getSpeed());
        // For example, speed 80 gives (100 - 80) * 12 = 240 ms per turn, and from speed 92 upward,
        // where (100 - 92) * 12 = 96, the 100 ms floor applies.
        assertEquals(Math.max((100 - speed) * 12, 100), activity.fanImageView.getAnimation().getDuration());

        activity.findViewById(R.id.fanTimingButton).performClick();
        PickerDialog timer = (PickerDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) timer.findViewById(R.id.numberPicker)).setValue(3);
        // Confirming the timer dialog with 3 sends 0x63 with 3 in byte 8.
        packet = click(timer.findViewById(R.id.confirmButton));
        assertEquals(0x63, packet[0]);
        assertEquals(3, packet[8]);

        packet = tap(activity.roundSwitch, 0.5f, 0.8f);
        assertEquals(0x61, packet[0]);
        assertFalse(stored(ROOM).getFanOn());
        assertNull(activity.fanImageView.getAnimation());
    }

    @Test
    public void aidLightAndRgbChannelSwitches() {
        MainActivity activity = TestSupport.startMain();
        View aid = activity.mixView.findViewById(R.id.aidSwitchButton);
        // The aid switch toggles: the first click sends 0x10 and stores on, and the second sends
        // 0x11 and stores off, both on group FFFFFF.
        assertEquals(0x10, click(aid)[0]);
        assertTrue(aid.isSelected());
        assertTrue(stored(ALL).getAidOn());
        assertEquals(0x11, click(aid)[0]);
        assertFalse(stored(ALL).getAidOn());
        // The mix panel's RGB channel switch sends 0x31 and stores the channel as on.
        assertEquals(0x31, click(activity.mixView.findViewById(R.id.mixRgbSwitchButton))[0]);
        assertTrue(stored(ALL).getRgbOn());

        // Type 4 with segment 1 shows the multi-RGB view, whose channel switch sends the same 0x31
        // as the mix panel's.
        room(activity, 4, 1);
        assertEquals(0x31, click(activity.multiRgbView.findViewById(R.id.MultiRgbSwitchButton))[0]);
        assertTrue(stored(ROOM).getRgbOn());
        room(activity, 23, 0);
        // The aura polygon switch, tapped low at 80% down, sends 0x32 to the room and stores the
        // channel as off.
        byte[] packet = tap(activity.auraPolygonSwitch, 0.5f, 0.8f);
        assertEquals(0x32, packet[0]);
        assertArrayEquals(new byte[]{1, 0, 0}, target(packet));
        assertFalse(stored(ROOM).getRgbOn());
    }
}
