/*
 * Shows the groups stored through DBGroup as a horizontal tab strip and keeps the selected tab,
 * device switch states and group rows in sync with that store. onFinishInflate wires the list and
 * seeds default groups, and loadDataSource must run before any selection, because setCurrentItem
 * writes the selected index onto mMainGroup, which only loadDataSource assigns. Adding, removing
 * and clicking all end in setCurrentItem, which persists the index, highlights the tab, notifies
 * the listener and scrolls the tab to the centre. New group ids come from outputGroupId, which
 * walks the single-bit ids made by hexGroupId.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rw.light.adpter.TabBarAdapter;
import com.rw.light.core.db.DBDevice;
import com.rw.light.core.db.DBGroup;
import com.rw.light.dialog.InputDialog;
import com.rw.light.dialog.SweetAlertDialog;
import com.rw.light.models.DeviceModel;
import com.rw.light.models.GroupModel;
import com.rw.rwblelight.R;

import java.util.ArrayList;
import java.util.List;

public class TabBarView extends ConstraintLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TabBarAdapter tabBarAdapter;
    private OnTabBarItemClickListener mListener;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Kept next to the adapter's own list: addData and removeData change both so that indexes into
     * this list match adapter positions.
     */
    private List<GroupModel> dataSource = new ArrayList<>();
    /**
     * First stored group, whose currentItem field holds the selected tab index for the whole bar.
     */
    private GroupModel mMainGroup;

    public TabBarView(Context context) {
        super(context);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addRecyclerView();
        initializeDataSource();
    }

    /**
     * Seeds the store only on first run, using the presence of the "FFFFFF" control group as the
     * marker, so calling it again adds nothing.
     */
    public void initializeDataSource() {
        String groupId = "FFFFFF";
        if (!DBGroup.queryExistsGroupId(groupId)) {
            GroupModel controlGroup = new GroupModel();
            controlGroup.setGroupId(groupId);
            controlGroup.setGroupName(getContext().getString(R.string.group_control));
            // Selects index 1, the room group inserted next, when the bar is first loaded.
            controlGroup.setCurrentItem(1);
            controlGroup.setGroupedType(GroupModel.GROUPED_TYPE_CONTROL);
            controlGroup.setDeviceType(GroupModel.DEVICE_TYPE_MIX);
            DBGroup.insertGroup(controlGroup);

            GroupModel roomGroup = new GroupModel();
            // Index 0 gives "010000", the first id outputGroupId would otherwise hand out.
            String baseGroupId = hexGroupId(0);
            roomGroup.setGroupId(baseGroupId);
            roomGroup.setGroupName(getContext().getString(R.string.room));
            roomGroup.setDeviceType(GroupModel.DEVICE_TYPE_NONE);
            DBGroup.insertGroup(roomGroup);
        }
    }

    public void loadDataSource() {
        dataSource = DBGroup.getAllGroups();
        tabBarAdapter.replaceData(dataSource);

        if (dataSource.size() == 0) {
            return;
        }

        // Restores the previously selected tab from the first group's stored index.
        mMainGroup = dataSource.get(0);
        setCurrentItem(mMainGroup.getCurrentItem());
    }

    public void addData(String groupName) {
        GroupModel groupModel = new GroupModel();
        groupModel.setGroupName(groupName);
        // Takes the lowest free single-bit id, for example "020000" when "010000" is already
        // stored.
        groupModel.setGroupId(outputGroupId());

        dataSource.add(groupModel);
        tabBarAdapter.getData().add(groupModel);

        DBGroup.insertGroup(groupModel);

        // Selects the new tab, which is last; with 3 groups that is index 2.
        setCurrentItem(Math.max(0, dataSource.size() - 1));
    }

    public void reloadData(GroupModel groupModel) {
        // Replaces the adapter row at the selected index, so the given group should be the
        // selected one.
        tabBarAdapter.setData(mMainGroup.getCurrentItem(), groupModel);
    }

    public void removeData(GroupModel groupModel) {
        dataSource.remove(groupModel);
        tabBarAdapter.getData().remove(groupModel);

        // Devices are deleted by group id before the group itself, so none stay pointing at a
        // removed group.
        DBDevice.deleteDevices(groupModel.getGroupId());
        DBGroup.deleteGroup(groupModel);

        setCurrentItem(Math.max(0, dataSource.size() -1));
    }

    /**
     * Copies the given group's on state to every listed group and every stored device, then writes
     * both lists back in bulk.
     */
    public void updateAllSwitch(GroupModel groupModel) {
        List<DeviceModel> deviceModels = DBDevice.getAllDevices();
        for (GroupModel item : dataSource) {
            item.setOn(groupModel.getOn());
        }

        for (DeviceModel item : deviceModels) {
            item.setOn(groupModel.getOn());
        }

        DBGroup.updateAllGroups(dataSource);
        DBDevice.updateAllDevices(deviceModels);
    }

    public void addRecyclerView() {
        findViewById(R.id.addGroupButton).setOnClickListener(this);
        recyclerView = this.findViewById(R.id.recyclerView);

        tabBarAdapter = new TabBarAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(tabBarAdapter);

        tabBarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                setCurrentItem(position);
            }
        });
    }

    /**
     * Stores the index on mMainGroup before touching the adapter, so the selection survives a
     * reload.
     */
    private void setCurrentItem(int currentItem) {
        mMainGroup.setCurrentItem(currentItem);
        DBGroup.updateGroup(mMainGroup);

        tabBarAdapter.setCurrentItem(currentItem);

        // With a single group the strip is hidden and the listener gets -1 instead of a real
        // index.
        if (dataSource.size() > 1) {
            if (mListener != null) {
                mListener.onItemClick(dataSource.get(currentItem), currentItem);
            }

            recyclerView.setVisibility(VISIBLE);
        }
        else {
            if (mListener != null) {
                mListener.onItemClick(dataSource.get(currentItem), -1);
            }

            recyclerView.setVisibility(GONE);
        }
        smoothScrollToPosition(currentItem);
    }
    private void smoothScrollToPosition(int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 400 dpi this gives 0.25 ms, so a 400 px scroll takes
                // about 100 ms.
                return 100f / displayMetrics.densityDpi;
            }
            // Scrolls so the target item ends up centered in the list
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Difference of the two centres: box 0 to 1000 (centre 500) and view 800 to 1000
                // (centre 900) give -400.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        linearLayoutManager.startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public void onClick(View v) {

        // Blocks adding a group once the list holds 24 rooms, as many as hexGroupId has ids. The
        // list also counts the stored "FFFFFF" entry.
        if (dataSource.size() > 24) {
            new SweetAlertDialog(getContext())
                    .setTitleText(getContext().getString(R.string.tip))
                    .setContentText(getContext().getString(R.string.tip_msg_exceed))
                    .show();
            return;
        }
        new InputDialog(getContext())
                .setTitleText(getContext().getString(R.string.tip))
                .setConfirmText(getContext().getString(R.string.definite))
                .setConfirmClickListener(new InputDialog.OnClickListener() {
                    @Override
                    public void onClick(InputDialog dialog, String name) {
                        // An empty name closes the dialog without adding anything.
                        if (name.length() == 0) {
                            return;
                        }
                        addData(name);
                    }
                })
                .show();
    }

    /**
     * Tries indexes 0 to 23 in order and stops at the first id not yet stored.
     */
    public String outputGroupId() {
        String groupId = "FFFFFF";
        for (int i = 0; i < 24; i++) {
            groupId = hexGroupId(i);
            if (!DBGroup.queryExistsGroupId(groupId)) {
                break;
            }
        }

        return groupId;
    }

    // Group id is a 24-bit mask with one bit set, written low byte first
    public String hexGroupId(int index) {

        // For index 9, d is 0x200, so b1 = 0x00, b2 = 0x02, b3 = 0x00 and the result is "000200".
        int d = 1 << index;
        byte b1 = (byte) (d & 0x000000FF);
        byte b2 = (byte) ((d & 0x0000FF00) >> 8);
        byte b3 = (byte) ((d & 0x00FF0000) >> 16);

        // %X prints a negative byte unsigned, so index 7 gives (byte) 0x80 printed as "80", making
        // "800000".
        return String.format("%02X%02X%02X", b1 , b2 , b3);
    }

    public void setOnTabBarItemClickListener(OnTabBarItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the selected group and its index, or -1 when only one group exists.
     */
    public interface OnTabBarItemClickListener {
        void onItemClick(GroupModel groupModel, int index);
    }
}
