/*
 * Drives MainActivity's panels under Robolectric, then checks the first byte of each packet a
 * control sends and the group fields stored afterward. The PanelJobsTest helpers do the work: room
 * switches the ROOM group to a device type and segment, and drag, click and tap act on a view and
 * return what went out. stored re-reads the group from the database. Each test starts its own
 * activity through TestSupport.startMain, so no panel state carries from one test to the next.
 */
package com.rw.light.activitys;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.rw.light.activitys.PanelJobsTest.ROOM;
import static com.rw.light.activitys.PanelJobsTest.click;
import static com.rw.light.activitys.PanelJobsTest.drag;
import static com.rw.light.activitys.PanelJobsTest.room;
import static com.rw.light.activitys.TestSupport.stored;
import static com.rw.light.activitys.PanelJobsTest.tap;
import static org.junit.Assert.*;

/**
 * The rules under MainActivity's panels: which stored field and command a released brightness
 * control uses for each device type and segment, the power command of each type and of the fan
 * and aura panels' switches, and the mix panel's fan sub-panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelRulesTest {

    @Test
    public void brightnessGoesToTheFieldOfTypeAndSegment() {
        MainActivity a = TestSupport.startMain();
        // type, segment, control, touch point, command, index of the value, stored as RGB brightness
        Object[][] cases = {
                {20, 0, a.mixBrightnessSeekBar, 1f, .5f, 0x0B, 7, false},
                {1, 0, a.colorTempBrightnessSeekBar, 1f, .5f, 0x0B, 7, false},
                {19, 0, a.fanBrightnessSeekBar, .8f, .5f, 0x0B, 7, false},
                {2, 0, a.rgbBrightnessSeekBar, 1f, .5f, 0x48, 9, true},
                {13, 0, a.irBrightnessSeekBar, 1f, .5f, 0x48, 9, true},
                {4, 0, a.multiColorTempBrightnessSeekBar, 1f, .5f, 0x0B, 7, false},
                {4, 1, a.multiRgbBrightnessSeekBar, 1f, .5f, 0x48, 9, true},
                {23, 0, a.auraBrightnessSeekBar, .8f, .5f, 0x47, 7, true},
                {23, 1, a.auraBrightnessSeekBar, .8f, .5f, 0x0B, 7, false},
                // The fiber ring's brightness arc, lower right.
                {18, 0, a.fiberRgbBrightnessView, .72f, .93f, 0x0B, 7, false},
                {18, 1, a.fiberRgbBrightnessView, .72f, .93f, 0x47, 9, true},
        };
        // Each row runs against the same activity, so a row only holds if room() fully resets the
        // panel. Example: type 23, segment 0 on the aura control must send command 0x47 with the
        // value at byte 7 into RGB brightness, while segment 1 on the same control sends 0x0B into
        // colour-temperature brightness.
        for (Object[] c : cases) {
            String name = "type " + c[0] + " segment " + c[1];
            room(a, (int) c[0], (int) c[1]);
            // Only the second packet drag returns, index 1, is checked.
            byte[] packet = drag((View) c[2], (float) c[3], (float) c[4])[1];
            assertEquals(name, (int) c[5], packet[0]);
            // The byte is signed, so it equals the stored int only for values up to 127.
            int value = packet[(int) c[6]];
            // 50 is what the other brightness field must still hold below, so a value of 50 would
            // leave the two checks unable to tell which field was written.
            assertNotEquals(name, 50, value);
            boolean rgb = (boolean) c[7];
            assertEquals(name, value, rgb ? stored(ROOM).getRgbBrightness() : stored(ROOM).getColorTempBrightness());
            assertEquals(name, 50, rgb ? stored(ROOM).getColorTempBrightness() : stored(ROOM).getRgbBrightness());
        }
    }

    /**
     * The same switch toggles between two commands on consecutive clicks: 0x32 then 0x31 for type
     * 2, and 0x02 then 0x03 for type 13.
     */
    @Test
    public void powerCommandPerTypeAndSwitch() {
        MainActivity a = TestSupport.startMain();
        room(a, 2, 0);
        View power = a.rgbView.findViewById(R.id.switchButton);
        assertEquals(0x32, click(power)[0]);
        assertEquals(0x31, click(power)[0]);
        room(a, 13, 0);
        power = a.irView.findViewById(R.id.switchButton);
        assertEquals(0x02, click(power)[0]);
        assertEquals(0x03, click(power)[0]);

        // The fan panel's polygon switch and the aura panel's round switch: top half on, bottom off.
        room(a, 19, 0);
        // A tap at 80% of the height falls in the bottom half, so it sends 0x02 and stores the
        // group as off.
        assertEquals(0x02, tap(a.polygonSwitch, .5f, .8f)[0]);
        assertFalse(stored(ROOM).getOn());
        room(a, 23, 0);
        // A tap at 20% falls in the top half, so it sends 0x01 and stores the group as on.
        assertEquals(0x01, tap(a.auraRoundSwitch, .5f, .2f)[0]);
        assertTrue(stored(ROOM).getOn());
    }

    @Test
    public void mixFanSubPanelSwitchesAndSetsSpeed() {
        MainActivity a = TestSupport.startMain();
        // Checking the mix box swaps the colour-temperature view for the fan sub-panel and stores
        // segmented index 1 on the control group FFFFFF.
        a.mixCheckbox.performClick();
        assertEquals(View.VISIBLE, a.mixFanView.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mixColorTempView).getVisibility());
        assertEquals(1, stored("FFFFFF").getSegmentedIndex());

        View fan = a.mixView.findViewById(R.id.fanSwitchButton);
        // One click sends 0x61 and both selects the button and stores fanOn, so the view and the
        // database agree.
        assertEquals(0x61, click(fan)[0]);
        assertTrue(fan.isSelected());
        assertTrue(stored("FFFFFF").getFanOn());

        // A drag to the far right end of the speed bar sends 0x62, and the same value, 83, goes
        // out at byte 8 and is stored as the speed.
        byte[] packet = drag(a.mixSpeedSeekBar, 1, .5f)[1];
        assertEquals(0x62, packet[0]);
        assertEquals(83, packet[8]);
        assertEquals(83, stored("FFFFFF").getSpeed());
    }
}
