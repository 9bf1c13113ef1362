/*
 * Exercises the rooms on MainActivity through the tab bar, the drawer rows and the dialogs they
 * open, asserting what reaches the database and which panel shows. startWith seeds the groups
 * directly, while TestSupport.startMain lets the first run create the control group and room
 * 010000. The static helpers here are shared: TestSupport.startMain itself calls tab and tap, and
 * StartJobTest imports them all. Every assertion on stored data goes through stored, which clears
 * the DAO session first, so it reads rows rather than the cached objects the activity edited.
 */
package com.rw.light.activitys;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rw.light.core.db.DBDevice;
import com.rw.light.core.db.DBGroup;
import com.rw.light.core.db.DaoManager;
import com.rw.light.dialog.InputDialog;
import com.rw.light.dialog.SweetAlertDialog;
import com.rw.light.models.DeviceModel;
import com.rw.light.models.GroupModel;
import com.rw.light.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.rw.light.activitys.TestSupport.stored;
import static org.junit.Assert.*;

/**
 * The rooms: switching, adding, renaming, deleting, choosing the device type,
 * clearing and resetting, each through the tab bar, the drawer and the dialogs MainActivity opens;
 * then the room ids (one bit per index, lowest free first) and the 24-room limit.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    /** Stores the control group and the given rooms, then starts the home screen on them. */
    static MainActivity startWith(GroupModel... rooms) {
        // Resets the app's singletons and grants Bluetooth and location permissions before the
        // activity exists.
        TestSupport.freshApp();
        // Marks the learning guide as finished so its layer does not cover the tabs.
        PreferenceUtils.put("GuideView", 3);
        // These are the same control-group values the first run stores (type 20, grouped type 1).
        GroupModel control = room("FFFFFF", 20);
        control.setGroupedType(1);
        DBGroup.insertGroup(control);
        for (GroupModel room : rooms) DBGroup.insertGroup(room);
        // Clears the session so the activity loads these rows from the database, not the objects
        // inserted here.
        DaoManager.getInstance().getDaoSession().clear();
        // setup() takes the activity through create, start, resume and visible before idling.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    static GroupModel room(String id, int type) {
        GroupModel room = new GroupModel();
        room.setGroupId(id);
        room.setGroupName("R" + id);
        room.setDeviceType(type);
        return room;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so an
     * out-of-range position fails here. Position 0 is the control group.
     */
    static View tab(MainActivity activity, int position) {
        RecyclerView tabs = activity.tabBar.findViewById(R.id.recyclerView);
        return tabs.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles the main looper so work the click posted has run before the next assertion.
     */
    static void tap(View view) {
        view.performClick();
        TestSupport.idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String title(MainActivity activity) {
        return text(activity.findViewById(R.id.titleText));
    }

    /**
     * Runs a user action and returns the dialog it opened, null for none. Nothing is idled in
     * between, so a dialog shown by something else (the start's version check) cannot count.
     */
    static Dialog opened(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Dialog after = ShadowDialog.getLatestDialog();
        TestSupport.idle();
        // Dialogs are compared by identity, so an action that shows the same dialog object again
        // reads as none.
        return after == before ? null : after;
    }

    /** Taps the drawer's row; returns the dialog it opened. */
    static Dialog menu(MainActivity activity, int position) {
        return opened(() -> TestSupport.menu(activity, position));
    }

    /** Types the text (when given) into the dialog and taps its confirm button. */
    static void confirm(Dialog dialog, String text) {
        assertTrue(dialog.isShowing());
        // With null the field keeps its prefilled text, which is how the rename test confirms
        // without changing the name.
        if (text != null) ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        tap(dialog.findViewById(R.id.confirmButton));
    }

    /**
     * Only the group and device ids are set, which is enough for the per-group and all-device
     * queries below.
     */
    static void device(String groupId, String deviceId) {
        DeviceModel device = new DeviceModel();
        device.setGroupId(groupId);
        device.setDeviceId(deviceId);
        DBDevice.insertDevice(device);
    }

    @Test
    public void tabShowsStoredPanelOfRoom() {
        GroupModel ct = room("010000", 1);
        ct.setOn(true);
        ct.setColorTempModeIndex(2);
        // Room 010000 is colour temperature (type 1), on and in mode 2; room 020000 has type 0,
        // which shows pairing instead of a panel.
        MainActivity activity = startWith(ct, room("020000", 0));

        tap(tab(activity, 1));
        assertEquals(View.VISIBLE, activity.colorTempView.getVisibility());
        assertEquals(View.GONE, activity.mixView.getVisibility());
        assertTrue(activity.colorTempView.findViewById(R.id.switchButton).isSelected());
        TextView mode = activity.colorTempMoreModeView.findViewById(R.id.textView2);
        assertEquals(activity.getColor(R.color.selectedColor), mode.getCurrentTextColor());

        tap(tab(activity, 2));
        assertEquals(View.GONE, activity.colorTempView.getVisibility());
        assertEquals(View.VISIBLE, activity.pairingButton.getVisibility());
        assertEquals(View.VISIBLE, activity.addDeviceButton.getVisibility());
    }

    @Test
    public void plusAddsNamedRoom() {
        MainActivity activity = TestSupport.startMain();
        // With FFFFFF and 010000 taken, the new room gets the lowest free id, 020000, and becomes
        // the current tab.
        confirm(opened(activity.addGroupButton::performClick), "Kitchen");
        assertEquals("Kitchen", stored("020000").getGroupName());
        assertEquals("Kitchen", title(activity));
        assertEquals(View.VISIBLE, activity.pairingButton.getVisibility());

        // Confirming an empty name adds nothing, so the count stays at control, 010000 and
        // Kitchen.
        confirm(opened(activity.addGroupButton::performClick), "");
        assertEquals(3, DBGroup.getAllGroups().size());
    }

    @Test
    public void modifyNameRenamesRoom() {
        MainActivity activity = TestSupport.startMain();
        tap(tab(activity, 1));
        confirm(menu(activity, 3), "Bedroom");
        assertEquals("Bedroom", title(activity));
        assertEquals("Bedroom", text(tab(activity, 1).findViewById(R.id.textView)));
        assertEquals("Bedroom", stored("010000").getGroupName());

        confirm(menu(activity, 3), null);
        assertEquals("Bedroom", stored("010000").getGroupName());

        tap(tab(activity, 0));
        // Renaming is refused on the control tab: no dialog opens and a toast explains why.
        assertNull(menu(activity, 3));
        assertEquals(activity.getString(R.string.tip_msg_modify_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteGroupRemovesRoomAndDevices() {
        MainActivity activity = TestSupport.startMain();
        device("010000", "0A0B0C");
        device("FFFFFF", "0D0E0F");
        // Deleting from the control tab is refused the same way.
        assertNull(menu(activity, 5));
        assertEquals(activity.getString(R.string.tip_msg_delete_group), ShadowToast.getTextOfLatestToast());

        tap(tab(activity, 1));
        Dialog dialog = menu(activity, 5);
        byte[] packet = TestSupport.sent(() -> confirm(dialog, null));
        // The delete broadcasts 0x78 with the room's three id bytes (01 00 00) at bytes 4 to 6.
        // Only that room's device goes, and the control group's device stays.
        assertEquals(0x78, packet[0]);
        assertArrayEquals(new byte[]{1, 0, 0}, new byte[]{packet[4], packet[5], packet[6]});
        assertNull(stored("010000"));
        assertTrue(DBDevice.getGroupDevices("010000").isEmpty());
        assertEquals(1, DBDevice.getAllDevices().size());
    }

    @Test
    public void selectTypeStoresTypeAndShowsPanel() {
        MainActivity activity = TestSupport.startMain();
        tap(tab(activity, 1));
        ListView rows = menu(activity, 2).findViewById(R.id.listView);
        // Row 2 of the type list stores type 2, which swaps the pairing button for the RGB panel.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        TestSupport.idle();
        assertEquals(2, stored("010000").getDeviceType());
        assertEquals(View.VISIBLE, activity.rgbView.getVisibility());
        assertEquals(View.GONE, activity.pairingButton.getVisibility());
    }

    @Test
    public void clearAndResetDeleteDevices() {
        MainActivity activity = startWith(room("010000", 1), room("020000", 2));
        device("010000", "0A0B0C");
        device("020000", "0D0E0F");

        tap(tab(activity, 1));
        Dialog clear = menu(activity, 4);
        // Clearing sends the same 0x78 as delete but keeps the room, resetting its type to 0 so
        // pairing shows again. Only this room's device is removed.
        byte[] packet = TestSupport.sent(() -> confirm(clear, null));
        assertEquals(0x78, packet[0]);
        assertArrayEquals(new byte[]{1, 0, 0}, new byte[]{packet[4], packet[5], packet[6]});
        assertEquals(0, stored("010000").getDeviceType());
        assertEquals(View.VISIBLE, activity.pairingButton.getVisibility());
        assertEquals(1, DBDevice.getAllDevices().size());

        tap(tab(activity, 0));
        Dialog reset = menu(activity, 6);
        // The reset row on the control tab sends 0x26 and removes every stored device.
        packet = TestSupport.sent(() -> confirm(reset, null));
        assertEquals(0x26, packet[0]);
        assertTrue(DBDevice.getAllDevices().isEmpty());
    }

    /** Ids are one bit per index, low byte first; a new room takes the lowest free one. */
    @Test
    public void roomIdsAndLimit() {
        GroupModel[] rooms = new GroupModel[23];
        // Builds the 23 rooms for bits 0 to 23 except 9, low byte first. Example: i = 9 gives
        // 0x200, which formats as 00 02 00, "000200"; i = 23 gives 0x800000, which formats as
        // "000080". No mask is needed on bit >> 16 because the bit stays positive below 31.
        for (int i = 0, n = 0; i < 24; i++) {
            int bit = 1 << i;
            if (i != 9) rooms[n++] = room(String.format("%02X%02X%02X", bit & 0xFF, bit >> 8 & 0xFF, bit >> 16), 0);
        }
        MainActivity activity = startWith(rooms);
        // hexGroupId takes a bit index, not a tab position, and yields the same layout as the
        // loop.
        assertEquals("010000", activity.tabBar.hexGroupId(0));
        assertEquals("000200", activity.tabBar.hexGroupId(9));
        assertEquals("000080", activity.tabBar.hexGroupId(23));

        Dialog input = opened(activity.addGroupButton::performClick);
        assertTrue(input instanceof InputDialog);
        // The add fills the one free index, 9, rather than going past 23.
        confirm(input, "Nine");
        assertEquals("Nine", stored("000200").getGroupName());

        // With all 24 bits used, the add opens the exceed tip instead of the input dialog, and the
        // count stays at the control group plus 24 rooms.
        Dialog tip = opened(activity.addGroupButton::performClick);
        assertTrue(tip instanceof SweetAlertDialog);
        assertEquals(activity.getString(R.string.tip_msg_exceed), text(tip.findViewById(R.id.contentTextView)));
        assertEquals(25, DBGroup.getAllGroups().size());
    }
}
