package com.rw.light.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rw.light.models.GroupModel;
import com.rw.light.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.rw.light.activitys.RoomJobsTest.*;
import static com.rw.light.activitys.TestSupport.stored;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the first run stores the control group and the first room and opens on the
 * room's tab with its pairing button, which the learning guide's first step highlights; then the
 * guide's other steps and the permission request; a later start comes back on the tab chosen
 * before.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /** The guide's layer is the decor view's last child; its first child is the step's text. */
    private static View guide(MainActivity activity) {
        // The layer found is only the guide while it is the last view added to the decor.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void firstRunThenLaterStart() {
        TestSupport.freshApp();
        // Denied so that the start has permissions left to ask for once the guide ends.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();

        // A first run stores the control group with type 20 and grouped type 1, and the first room
        // as 010000.
        GroupModel control = stored("FFFFFF");
        assertEquals(20, control.getDeviceType());
        assertEquals(1, control.getGroupedType());
        assertNotNull(stored("010000"));
        assertEquals(activity.getString(R.string.group_control), text(tab(activity, 0).findViewById(R.id.textView)));
        assertEquals(activity.getString(R.string.room), text(tab(activity, 1).findViewById(R.id.textView)));
        TextView roomTab = tab(activity, 1).findViewById(R.id.textView);
        // The selected tab's text takes the progress colour.
        assertEquals(activity.getColor(R.color.progressColor), roomTab.getCurrentTextColor());
        assertEquals(activity.getString(R.string.room), title(activity));
        assertEquals(View.VISIBLE, activity.pairingButton.getVisibility());

        int[] steps = {R.string.learning_guide_add_device_tip, R.string.learning_guide_setting_menu_tip,
                R.string.learning_guide_add_group_tip};
        // Each tap on the layer moves to the next step; no permission request may start while a
        // step shows.
        for (int step : steps) {
            View layer = guide(activity);
            assertEquals(activity.getString(step), text(((ViewGroup) layer).getChildAt(0)));
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            tap(layer);
        }
        // The request goes out only once the main clock has moved on; idle() alone leaves it
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());

        // Choosing the control group's tab is remembered, so the next start opens on its title and
        // mix panel.
        tap(tab(activity, 0));
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        assertEquals(activity.getString(R.string.group_control), title(later));
        assertEquals(View.VISIBLE, later.mixView.getVisibility());
    }

    /** A phone that gives no secure id starts with the id FFFF, and keeps it. */
    @Test
    @Config(application = App.class)
    public void startWithoutSecureId() {
        // App in place of TestApp: no ANDROID_ID is put before the start.
        TestSupport.startMain();
        // Two bytes of 0xFF, read as -1, and kept as the string "FFFF".
        assertArrayEquals(new byte[]{-1, -1}, App.getAndroidId());
        assertEquals("FFFF", PreferenceUtils.getString("ANDROID_ID"));
    }

    /**
     * BaseActivity's request asks for location with storage, in one request, and alone once
     * storage is granted.
     */
    @Test
    public void permissionRequestAsksForLocation() {
        MainActivity activity = TestSupport.startMain();
        // Fine location is denied, so the request has location left to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.requestPermissions();
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)));

        // With storage granted, the next request asks for coarse and fine location only, in that
        // order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.requestPermissions();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
