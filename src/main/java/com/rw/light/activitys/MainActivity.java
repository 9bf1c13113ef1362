/*
 * Drives the main control screen for groups of Bluetooth LE lights. The tab bar callback is the
 * only place mGroup is assigned, and selectedTabBarItem then shows the one panel that matches the
 * group's device type and restores its controls from the stored values. Each control listener
 * turns user input into a BLERequest command for mGroup's group id, writes the new value into
 * mGroup and persists it with DBGroup.updateGroup. Dials and seek bars mostly follow a began/ended
 * pattern: moves send a began command, and release stores the value and sends the ended command.
 * The voice dialog and the drawer menu reuse the same helpers, the voice path with updateView true
 * so the visible controls follow.
 */
package com.rw.light.activitys;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.rw.light.R;
import com.rw.light.core.bluetooth.BLERequest;
import com.rw.light.core.bluetooth.BluetoothPermission;
import com.rw.light.core.bluetooth.LeScanner;
import com.rw.light.core.db.DBDevice;
import com.rw.light.core.db.DBGroup;
import com.rw.light.core.net.AppManager;
import com.rw.light.dialog.ModifyDialog;
import com.rw.light.dialog.PickerDialog;
import com.rw.light.dialog.ScanDialog.ScanDialog;
import com.rw.light.dialog.SelectedMenu.SelectedMenu;
import com.rw.light.dialog.SelectedMenu.SelectedMenuItem;
import com.rw.light.dialog.SweetAlertDialog;
import com.rw.light.dialog.VideoDialog.SpeechManager;
import com.rw.light.dialog.VideoDialog.VideoDialog;
import com.rw.light.models.DeviceModel;
import com.rw.light.models.GroupModel;
import com.rw.light.utils.GuideViewUtils;
import com.rw.light.utils.PermissionUtils;
import com.rw.light.views.AuraCircularColorPicker;
import com.rw.light.views.AuraMoreModeView;
import com.rw.light.views.BrightnessCircularSeekBar;
import com.rw.light.views.CircularColorPicker;
import com.rw.light.views.ColorTempCircularSeekBar;
import com.rw.light.views.FanColorTempCircularSeekBar;
import com.rw.light.views.FanImageView;
import com.rw.light.views.FiberMoreModeView;
import com.rw.light.views.FiberRgbBrightnessView;
import com.rw.light.views.GradientSeekBar;
import com.rw.light.views.IRCircularColorPicker;
import com.rw.light.views.MixCircularColorPicker;
import com.rw.light.views.MoreModeView;
import com.rw.light.views.PolygonSwitch;
import com.rw.light.views.PopupMenuView;
import com.rw.light.views.RoundSwitch;
import com.rw.light.views.Segmented;
import com.rw.light.views.SegmentedView;
import com.rw.light.views.TabBarView;

import java.util.List;

/**
 * Extends BaseActivity, which supplies the isAppForeground check used in onStart and onStop.
 */
public class MainActivity extends BaseActivity {

    /**
     * These fields stay null until ButterKnife binds them from the layout. onCreate uses them
     * right after setContentView, so binding must have happened by then.
     */
    @BindView(R.id.backBarButton)
    ImageButton            backBarButton;
    @BindView(R.id.leftImageView)
    ImageView              leftImageView;
    @BindView(R.id.initializePairingButton)
    ImageButton            pairingButton;
    @BindView(R.id.rightBarButton)
    ImageButton            rightBarButton;
    @BindView(R.id.tabBar)
    TabBarView tabBar;
    @BindView(R.id.actionBar)
    ConstraintLayout       actionBar;
    @BindView(R.id.fanImageView)
    FanImageView           fanImageView;
    /**
     * One panel per device type. selectedTabBarItem hides all of them and then shows only the
     * panel for the group's type.
     */
    @BindView(R.id.mixView)
    ConstraintLayout       mixView;
    @BindView(R.id.rgbView)
    ConstraintLayout       rgbView;
    @BindView(R.id.multiRgbView)
    ConstraintLayout       multiRgbView;
    /**
     * The four SegmentedView fields share onSegmentedItemClick, which tells them apart by view id.
     * auraSegmentedView has no case of its own and lands in the default branch.
     */
    @BindView(R.id.mixSegmentedView)
    SegmentedView mixSegmentedView;
    @BindView(R.id.auraSegmentedView)
    SegmentedView auraSegmentedView;
    @BindView(R.id.multiSegmentedView)
    SegmentedView multiSegmentedView;
    @BindView(R.id.colorTempView)
    ConstraintLayout      colorTempView;
    @BindView(R.id.multiColorTempRgbView)
    ConstraintLayout      multiColorTempRgbView;
    @BindView(R.id.fiberView)
    ConstraintLayout      fiberView;
    @BindView(R.id.fanView)
    ConstraintLayout      fanView;
    @BindView(R.id.fiberSegmentedView)
    SegmentedView fiberSegmentedView;
    @BindView(R.id.auraView)
    ConstraintLayout      auraView;
    @BindView(R.id.mixFanView)
    ConstraintLayout      mixFanView;
    /**
     * For mix groups its selected state mirrors segmentedIndex: selected means 1, which shows
     * mixFanView, and unselected means 0, which shows mixColorTempView.
     */
    @BindView(R.id.mixCheckbox)
    ImageButton           mixCheckbox;
    /**
     * Drawer menu opened from the right bar button at Gravity.END. Its item positions are handled
     * in menuItemClick.
     */
    @BindView(R.id.navigationView)
    PopupMenuView navigationView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.mixColorTempView)
    ConstraintLayout      mixColorTempView;
    @BindView(R.id.multiColorTempView)
    ConstraintLayout      multiColorTempView;
    @BindView(R.id.addGroupButton)
    ImageButton           addGroupButton;
    @BindView(R.id.addDeviceButton)
    Button                addDeviceButton;
    @BindView(R.id.mixMoreModeView)
    MoreModeView  mixMoreModeView;
    /**
     * A BrightnessCircularSeekBar used as the mix fan speed dial. onBrightnessChange tells it
     * apart from the brightness dials by its id.
     */
    @BindView(R.id.mixSpeedSeekBar)
    BrightnessCircularSeekBar mixSpeedSeekBar;
    @BindView(R.id.mixBrightnessSeekBar)
    BrightnessCircularSeekBar mixBrightnessSeekBar;
    @BindView(R.id.mixCircularColorPicker)
    MixCircularColorPicker    mixCircularColorPicker;
    @BindView(R.id.colorTempCircularSeekBar)
    ColorTempCircularSeekBar colorTempCircularSeekBar;
    @BindView(R.id.colorTempBrightnessSeekBar)
    BrightnessCircularSeekBar colorTempBrightnessSeekBar;
    @BindView(R.id.colorTempMoreModeView)
    MoreModeView  colorTempMoreModeView;
    @BindView(R.id.rgbCircularColorPicker)
    CircularColorPicker    rgbCircularColorPicker;
    @BindView(R.id.rgbBrightnessSeekBar)
    BrightnessCircularSeekBar rgbBrightnessSeekBar;
    @BindView(R.id.rgbMoreModeView)
    MoreModeView  rgbMoreModeView;
    @BindView(R.id.multiColorTempCircularSeekBar)
    ColorTempCircularSeekBar multiColorTempCircularSeekBar;
    @BindView(R.id.multiColorTempBrightnessSeekBar)
    BrightnessCircularSeekBar multiColorTempBrightnessSeekBar;
    @BindView(R.id.multiColorTempMoreModeView)
    MoreModeView  multiColorTempMoreModeView;
    @BindView(R.id.multiRgbCircularColorPicker)
    CircularColorPicker    multiRgbCircularColorPicker;
    @BindView(R.id.multiRgbBrightnessSeekBar)
    BrightnessCircularSeekBar multiRgbBrightnessSeekBar;
    @BindView(R.id.multiRgbMoreModeView)
    MoreModeView  multiRgbMoreModeView;
    @BindView(R.id.fiberMoreModeView)
    FiberMoreModeView  fiberMoreModeView;
    @BindView(R.id.fiberRgbBrightnessView)
    FiberRgbBrightnessView    fiberRgbBrightnessView;
    @BindView(R.id.irCircularColorPicker)
    IRCircularColorPicker irCircularColorPicker;
    @BindView(R.id.irBrightnessSeekBar)
    BrightnessCircularSeekBar irBrightnessSeekBar;
    @BindView(R.id.irView)
    ConstraintLayout      irView;
    @BindView(R.id.irMoreModeView)
    MoreModeView irMoreModeView;
    @BindView(R.id.fanColorTempCircularSeekBar)
    FanColorTempCircularSeekBar fanColorTempCircularSeekBar;
    @BindView(R.id.auraMoreModeView)
    AuraMoreModeView auraMoreModeView;
    /**
     * A platform SeekBar. Calling setProgress on it also calls its listener, with fromUser false.
     */
    @BindView(R.id.fanBrightnessSeekBar)
    SeekBar                fanBrightnessSeekBar;
    @BindView(R.id.fiberSpeedSeekBar)
    SeekBar fiberSpeedSeekBar;
    @BindView(R.id.fanMoreModeView)
    MoreModeView fanMoreModeView;
    @BindView(R.id.fanSpeedSeekBar)
    SeekBar                fanSpeedSeekBar;
    /**
     * A GradientSeekBar driven through the SeekBar listener and setProgress. setArgb sets its
     * tint, which is the aura colour in segment 0 and white in the colour temperature segment.
     */
    @BindView(R.id.auraBrightnessSeekBar)
    GradientSeekBar        auraBrightnessSeekBar;
    @BindView(R.id.auraColorTempCircularSeekBar)
    FanColorTempCircularSeekBar      auraColorTempCircularSeekBar;
    @BindView(R.id.auraCircularColorPicker)
    AuraCircularColorPicker    auraCircularColorPicker;
    /**
     * A Segmented, not a SegmentedView, with its own listener. Its position is stored in
     * segmentedIndex and passed to auraSegmented.
     */
    @BindView(R.id.auraSegmented)
    Segmented               auraSegmented;
    @BindView(R.id.auraPolygonSwitch)
    PolygonSwitch auraPolygonSwitch;
    @BindView(R.id.auraRoundSwitch)
    RoundSwitch auraRoundSwitch;
    @BindView(R.id.auraSpeedSeekBar)
    SeekBar auraSpeedSeekBar;
    /**
     * On the fan panel the polygon switch is main power and the round switch is the fan. On the
     * aura panel the roles differ: the round switch is main power and the polygon switch is the
     * RGB channel. Both listeners are shared and branch by id.
     */
    @BindView(R.id.polygonSwitch)
    PolygonSwitch polygonSwitch;
    @BindView(R.id.roundSwitch)
    RoundSwitch roundSwitch;

    /**
     * The group every handler acts on. It is assigned only in onTabBarItemClick, and the listeners
     * dereference it with no null check, so they rely on a tab having been selected first.
     * Handlers change this object in place and then save it with DBGroup.updateGroup.
     */
    private GroupModel mGroup;

    private RoundSwitch.OnCheckedChangeListener onRoundCheckedChange = new RoundSwitch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Boolean newChecked, RoundSwitch switchView) {
            // Fan branch order: rotation first, then the BLE command, then fanOn is stored and
            // saved. Turning off passes -1, which beginRotation treats as stop. Turning on uses
            // the stored speed, so a stored speed of 0 still starts the animation, with value
            // 1200.
            switch (switchView.getId()) {
                case R.id.auraRoundSwitch:
                    // updateView is false because the switch already shows the new state.
                    open(newChecked, false);
                    break;
                case R.id.roundSwitch:
                    if (newChecked) {
                        beginRotation(mGroup.getSpeed());
                        BLERequest.getInstance().fanOpen(mGroup.getGroupId(), 0);
                    } else {
                        beginRotation(-1);
                        BLERequest.getInstance().fanClose(mGroup.getGroupId(), 0);
                    }
                    mGroup.setFanOn(newChecked);
                    DBGroup.updateGroup(mGroup);
                    break;
            }
        }
    };

    private PolygonSwitch.OnCheckedChangeListener onPolygonCheckedChange = new PolygonSwitch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Boolean newChecked, PolygonSwitch switchView) {
            switch (switchView.getId()) {
                case R.id.auraPolygonSwitch:
                    // The aura polygon switch drives only the RGB channel and leaves the main on
                    // state alone. It sends the command before saving.
                    if (newChecked) {
                        BLERequest.getInstance().multiRgbOpen(mGroup.getGroupId(), 0);
                    } else {
                        BLERequest.getInstance().multiRgbClose(mGroup.getGroupId(), 0);
                    }
                    mGroup.setRgbOn(newChecked);
                    DBGroup.updateGroup(mGroup);
                    break;
                case R.id.polygonSwitch:
                    open(newChecked, false);
                    break;
            }
        }
    };

    private PopupMenuView.OnMenuItemClickListener menuItemClick = new PopupMenuView.OnMenuItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // The drawer closes without animation before any action runs. Positions 0 to 8 are
            // tied to the menu's item order, and any other position only closes the drawer.
            drawerLayout.closeDrawer(Gravity.END, false);
            switch (position) {
                case 0:
                    // The group control tab cannot start pairing. A toast is shown instead of a
                    // scan.
                    if (mGroup.getGroupedType() == GroupModel.GROUPED_TYPE_CONTROL) {
                        Toast.makeText(MainActivity.this, getString(R.string.tip_msg_connected), Toast.LENGTH_LONG).show();
                    } else {
                        connectPeripheral();
                    }
                    break;
                case 1:
                    Intent intent = new Intent(MainActivity.this, DeviceListActivity.class);
                    // The device list receives the group id under the extra key groupId.
                    intent.putExtra("groupId", mGroup.getGroupId());
                    startActivity(intent);
                    break;
                case 2:
                    // The menu opens preselected with the current type. A pick sets the new type,
                    // redraws the panel for that type and then saves.
                    new SelectedMenu(MainActivity.this)
                            .setDeviceType(mGroup.getDeviceType())
                            .setConfirmClickListener(new SelectedMenu.OnItemClickListener() {
                                @Override
                                public void onItemClick(SelectedMenuItem item, int position) {
                                    mGroup.setDeviceType(item.getDeviceType());
                                    selectedTabBarItem(mGroup);
                                    DBGroup.updateGroup(mGroup);
                                }
                            })
                            .show();
                    break;
                case 3:
                    if (mGroup.getGroupedType() == GroupModel.GROUPED_TYPE_CONTROL) {
                        Toast.makeText(MainActivity.this, getString(R.string.tip_msg_modify_name), Toast.LENGTH_LONG).show();
                    } else {
                        new ModifyDialog(MainActivity.this)
                                .setTitleText(getString(R.string.tip))
                                .setHintText(mGroup.getGroupName())
                                .setConfirmText(getString(R.string.definite))
                                .setConfirmClickListener(new ModifyDialog.OnClickListener() {
                                    @Override
                                    public void onClick(ModifyDialog dialog, String text) {
                                        // An empty name is ignored. Otherwise the title, the tab
                                        // label through reloadData and the database all take the
                                        // new name.
                                        if (text.length() == 0) return;
                                        mGroup.setGroupName(text);
                                        setTitle(text);
                                        tabBar.reloadData(mGroup);
                                        DBGroup.updateGroup(mGroup);
                                    }
                                })
                                .show();
                    }
                    break;
                case 4:
                    new SweetAlertDialog(MainActivity.this)
                            .setTitleText(getString(R.string.tip))
                            .setContentText(getString(R.string.tip_msg_clear))
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.definite))
                            .setConfirmClickListener(new SweetAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    // For the control tab every stored device row is deleted and
                                    // the group is left as it is. For a section group only its own
                                    // devices go, its type drops to none and the panel redraws
                                    // into the default case, which shows the pairing and add
                                    // device buttons. clearCode is sent in both cases, after the
                                    // database changes.
                                    if (mGroup.getGroupedType() == GroupModel.GROUPED_TYPE_CONTROL) {
                                        DBDevice.deleteAllDevices();
                                    } else {
                                        DBDevice.deleteDevices(mGroup.getGroupId());
                                        mGroup.setDeviceType(GroupModel.DEVICE_TYPE_NONE);
                                        DBGroup.updateGroup(mGroup);
                                        selectedTabBarItem(mGroup);
                                    }
                                    BLERequest.getInstance().clearCode(mGroup.getGroupId(), 0);
                                }
                            })
                            .show();
                    break;
                case 5:
                    if (mGroup.getGroupedType() == GroupModel.GROUPED_TYPE_CONTROL) {
                        Toast.makeText(MainActivity.this, getString(R.string.tip_msg_delete_group), Toast.LENGTH_LONG).show();
                    } else {
                        new SweetAlertDialog(MainActivity.this)
                                .setTitleText(getString(R.string.tip))
                                .setContentText(getString(R.string.tip_msg_deleted))
                                .setCancelText(getString(R.string.cancel))
                                .setConfirmText(getString(R.string.definite))
                                .setConfirmClickListener(new SweetAlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        // The control check repeats inside the confirm handler and
                                        // reads mGroup as it is at confirm time. Deleting sends
                                        // clearCode first and then hands the group to
                                        // tabBar.removeData; no device rows are deleted here.
                                        if (mGroup.getGroupedType() == GroupModel.GROUPED_TYPE_CONTROL) return;
                                        BLERequest.getInstance().clearCode(mGroup.getGroupId(), 0);
                                        tabBar.removeData(mGroup);
                                    }
                                })
                                .show();
                    }
                    break;
                case 6:
                    new SweetAlertDialog(MainActivity.this)
                            .setTitleText(getString(R.string.tip))
                            .setContentText(getString(R.string.tip_msg_reset))
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.definite))
                            .setConfirmClickListener(new SweetAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    // Takes the same database steps as clearing, but the command
                                    // sent afterwards is resetDevice instead of clearCode.
                                    if (mGroup.getGroupedType() == GroupModel.GROUPED_TYPE_CONTROL) {
                                        DBDevice.deleteAllDevices();
                                    } else {
                                        DBDevice.deleteDevices(mGroup.getGroupId());
                                        mGroup.setDeviceType(GroupModel.DEVICE_TYPE_NONE);
                                        DBGroup.updateGroup(mGroup);
                                        selectedTabBarItem(mGroup);
                                    }
                                    BLERequest.getInstance().resetDevice(mGroup.getGroupId(), 0);
                                }
                            })
                            .show();
                    break;
                case 7:
                    // 版本
                    AppManager.loadAppVersion(MainActivity.this, false);
                    break;
                case 8:
                    // 语言设置
                    Intent languageIntent = new Intent(MainActivity.this, LanguageActivity.class);
                    startActivity(languageIntent);
                    break;
            }
        }

        @Override
        public void onCloseMenuClick(View closeView) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    };


    private SegmentedView.OnSegmentedItemClickListener onSegmentedItemClick = new SegmentedView.OnSegmentedItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position, SegmentedView view) {
            // The default label comes first, but Java still matches every case label, so default
            // only handles ids without a case, here auraSegmentedView. Its position 0 connects,
            // like menu item 0. Any other position toggles that item's selection and sends it as
            // aura voice on or off.
            switch (view.getId()) {
                default:
                    if (position == 0) {
                        if (mGroup.getGroupedType() == GroupModel.GROUPED_TYPE_CONTROL) {
                            Toast.makeText(MainActivity.this, getString(R.string.tip_msg_connected), Toast.LENGTH_LONG).show();
                        } else {
                            connectPeripheral();
                        }
                    } else {
                        itemView.setSelected(!itemView.isSelected());
                        mGroup.setVoiceOn(itemView.isSelected());
                        BLERequest.getInstance().setAuraVoice(mGroup.getGroupId(), itemView.isSelected(), 0);
                    }
                    break;
                case R.id.mixSegmentedView:
                    // Mix segments are stored in colorTempSegmentedIndex, not segmentedIndex,
                    // because for mix groups segmentedIndex belongs to mixCheckbox.
                    mGroup.setColorTempSegmentedIndex(position);
                    if (position == 0) {
                        BLERequest.getInstance().rgbdsqhOpen(mGroup.getGroupId(), 0);
                    } else {
                        BLERequest.getInstance().rgbzdxhOpen(mGroup.getGroupId(), 0);
                    }
                    break;
                case R.id.multiSegmentedView:
                    // For CTRGB groups segmentedIndex picks the colour temperature sub panel (0)
                    // or the RGB sub panel (1). stopBrightnessProgress reads the same field to
                    // choose its brightness command.
                    mGroup.setSegmentedIndex(position);
                    multiSegmented(position);
                    break;
                case R.id.fiberSegmentedView:
                    mGroup.setSegmentedIndex(position);
                    // Position 0 sends fiber mode 100 and forces voice off in both the group and
                    // the mode view. Any other position sends nothing. The RGB part of
                    // fiberRgbBrightnessView is visible only at position 0.
                    if (position == 0) {
                        BLERequest.getInstance().setFiberMode(mGroup.getGroupId(), 100, 0);
                        mGroup.setVoiceOn(false);
                        fiberMoreModeView.setOn(mGroup.getVoiceOn());
                    }
                    fiberRgbBrightnessView.setRgbVisibility(position == 0);
                    break;
            }
            // Runs after every branch, including the connect and toast path, where nothing in the
            // group has changed.
            DBGroup.updateGroup(mGroup);
        }
    };

    private Segmented.OnSegmentedItemClickListener onAuraSegmentedItemClick = new Segmented.OnSegmentedItemClickListener() {
        @Override
        public void onItemClick(int position, Segmented view) {
            // Switching segments only swaps the visible aura controls and refills the brightness
            // bar. No BLE command is sent for the change itself.
            mGroup.setSegmentedIndex(position);
            auraSegmented(position);
            DBGroup.updateGroup(mGroup);
        }
    };

    private MixCircularColorPicker.OnItemClickListener onMixItemClick = new MixCircularColorPicker.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Picking a preset colour clears the mode selection, stored as -1, so no mode stays
            // highlighted.
            mixItem(position, false);
            mGroup.setColorTempModeIndex(-1);
            DBGroup.updateGroup(mGroup);
            mixMoreModeView.setCurrentMode(mGroup.getColorTempModeIndex());
        }
    };

    private ColorTempCircularSeekBar.OnColorTempChangeListener onColorTempChange = new ColorTempCircularSeekBar.OnColorTempChangeListener() {
        @Override
        public void onProgressChanged(float progress) {
            // Shared by the CT and CTRGB dials. Moves only send, and the value is not stored until
            // release. The float is truncated, so 32.7 is sent as 32.
            BLERequest.getInstance().setBeganColorTemp(mGroup.getGroupId(), (int)progress, 0);
        }

        @Override
        public void onStartProgress(float progress) {
            // Touching either dial clears the colour temperature mode in both CT style mode views,
            // so neither still highlights a preset while a manual value is set.
            mGroup.setColorTempModeIndex(-1);
            DBGroup.updateGroup(mGroup);
            colorTempMoreModeView.setCurrentMode(mGroup.getColorTempModeIndex());
            multiColorTempMoreModeView.setCurrentMode(mGroup.getColorTempModeIndex());
        }

        @Override
        public void onStopProgress(float progress) {
            // On release the truncated value is stored and saved first, then the ended command is
            // sent.
            mGroup.setColorTemp((int)progress);
            DBGroup.updateGroup(mGroup);
            BLERequest.getInstance().setEndedColorTemp(mGroup.getGroupId(), (int)progress, 0);
        }
    };

    private CircularColorPicker.OnRgbChangeListener onRgbChange = new CircularColorPicker.OnRgbChangeListener() {
        @Override
        public void onProgressChanged(int rgb, float angle) {
            // Shared by the RGB and CTRGB pickers. It sends the stored rgbBrightness so that
            // colour moves keep the current brightness.
            BLERequest.getInstance().setBeganRgb(mGroup.getGroupId(), rgb, mGroup.getRgbBrightness(), 0);
        }

        @Override
        public void onStartProgress(int rgb, float angle) {
            mGroup.setRgbModeIndex(-1);
            DBGroup.updateGroup(mGroup);
            rgbMoreModeView.setCurrentMode(mGroup.getRgbModeIndex());
            multiRgbMoreModeView.setCurrentMode(mGroup.getRgbModeIndex());
        }

        @Override
        public void onStopProgress(int rgb, float angle) {
            // Both colour and angle are stored, but selectedTabBarItem restores the picker from
            // the angle alone.
            mGroup.setRgb(rgb);
            mGroup.setRgbAngle(angle);
            DBGroup.updateGroup(mGroup);
            BLERequest.getInstance().setEndedRgb(mGroup.getGroupId(), rgb, mGroup.getRgbBrightness(), 0);
        }
    };

    private FiberRgbBrightnessView.OnRgbChangeListener onFiberRgbChange = new FiberRgbBrightnessView.OnRgbChangeListener() {
        @Override
        public void onProgressChanged(int rgb, float angle) {
            BLERequest.getInstance().setBeganRgb(mGroup.getGroupId(), rgb, mGroup.getRgbBrightness(), 0);
        }

        @Override
        public void onStartProgress(int rgb, float angle) {
            // Starting a fiber colour drag also turns voice off and clears the fiber mode, as
            // picking a fiber mode does.
            mGroup.setRgbModeIndex(-1);
            mGroup.setVoiceOn(false);
            DBGroup.updateGroup(mGroup);
            fiberMoreModeView.setOn(mGroup.getVoiceOn());
            fiberMoreModeView.setCurrentMode(mGroup.getRgbModeIndex());
        }

        @Override
        public void onStopProgress(int rgb, float angle) {
            mGroup.setRgb(rgb);
            mGroup.setRgbAngle(angle);
            DBGroup.updateGroup(mGroup);
            BLERequest.getInstance().setEndedRgb(mGroup.getGroupId(), rgb, mGroup.getRgbBrightness(), 0);
        }
    };

    private IRCircularColorPicker.OnRgbChangeListener onIrRgbChange = new IRCircularColorPicker.OnRgbChangeListener() {
        @Override
        public void onProgressChanged(int rgb, int rgbValue, int rgbIndex) {
            // The device receives rgbValue, while the group keeps rgb and rgbIndex.
            // selectedTabBarItem restores the IR picker from rgbIndex.
            BLERequest.getInstance().setBeganIrRgb(mGroup.getGroupId(), rgbValue, 0);
        }

        @Override
        public void onStartProgress(int rgb, int rgbValue, int rgbIndex) {
            mGroup.setRgbModeIndex(-1);
            DBGroup.updateGroup(mGroup);
            irMoreModeView.setCurrentMode(mGroup.getRgbModeIndex());
        }

        @Override
        public void onStopProgress(int rgb, int rgbValue, int rgbIndex) {
            mGroup.setRgb(rgb);
            mGroup.setRgbIndex(rgbIndex);
            DBGroup.updateGroup(mGroup);
            BLERequest.getInstance().setEndedIrRgb(mGroup.getGroupId(), rgbValue, 0);
        }
    };

    private FanColorTempCircularSeekBar.OnColorTempChangeListener onColorTempCircularChange = new FanColorTempCircularSeekBar.OnColorTempChangeListener() {
        @Override
        public void onProgressChanged(float progress) {
            BLERequest.getInstance().setBeganColorTemp(mGroup.getGroupId(), (int)progress, 0);
        }

        @Override
        public void onStartProgress(float progress) {
            // Fan and aura colour temperature dials clear colorTempModeIndex and reset both mode
            // views.
            mGroup.setColorTempModeIndex(-1);
            DBGroup.updateGroup(mGroup);
            fanMoreModeView.setCurrentMode(mGroup.getColorTempModeIndex());
            auraMoreModeView.setCurrentMode(mGroup.getColorTempModeIndex());
        }

        @Override
        public void onStopProgress(float progress) {
            mGroup.setColorTemp((int)progress);
            DBGroup.updateGroup(mGroup);
            BLERequest.getInstance().setEndedColorTemp(mGroup.getGroupId(), (int)progress, 0);
        }
    };
    private AuraCircularColorPicker.OnRgbChangeListener onAuraRgbChange = new AuraCircularColorPicker.OnRgbChangeListener() {
        @Override
        public void onProgressChanged(int rgb, float angle, float radius) {
            // The brightness bar's gradient follows each move. onStartProgress is empty, so unlike
            // the other pickers an aura colour drag leaves the stored mode as it is.
            auraBrightnessSeekBar.setArgb(rgb);
            BLERequest.getInstance().setBeganAuraRgb(mGroup.getGroupId(), rgb, 0);
        }

        @Override
        public void onStartProgress(int rgb, float angle, float radius) {

        }

        @Override
        public void onStopProgress(int rgb, float angle, float radius) {
            auraBrightnessSeekBar.setArgb(rgb);
            mGroup.setRgb(rgb);
            mGroup.setRgbAngle(angle);
            // Angle and radius are both stored because the aura picker is restored with
            // setRgbAngle(angle, radius).
            mGroup.setActualRadius(radius);
            DBGroup.updateGroup(mGroup);
            BLERequest.getInstance().setEndedAuraRgb(mGroup.getGroupId(), rgb, 0);
        }
    };
    private FiberRgbBrightnessView.OnBrightnessChangeListener onFiberBrightnessChange = new FiberRgbBrightnessView.OnBrightnessChangeListener() {
        @Override
        public void onProgressChanged(float progress) {
            // Segment 0 sends fiber brightness and stores it on release as colorTempBrightness.
            // Any other segment sends RGB brightness with the stored colour and stores it as
            // rgbBrightness. selectedTabBarItem reads the same pair back with the same test.
            if (mGroup.getSegmentedIndex() == 0) {
                BLERequest.getInstance().setBeganFiberBrightness(mGroup.getGroupId(), (int)progress, 0);
            } else {
                BLERequest.getInstance().setBeganRgbBrightness(mGroup.getGroupId(), mGroup.getRgb(), (int)progress, 0);
            }
        }

        @Override
        public void onStartProgress(float progress) {

        }

        @Override
        public void onStopProgress(float progress) {
            if (mGroup.getSegmentedIndex() == 0) {
                mGroup.setColorTempBrightness((int)progress);
                BLERequest.getInstance().setEndedFiberBrightness(mGroup.getGroupId(), (int)progress, 0);
            } else {
                mGroup.setRgbBrightness((int)progress);
                BLERequest.getInstance().setEndedRgbBrightness(mGroup.getGroupId(), mGroup.getRgb(), (int)progress, 0);
            }
            DBGroup.updateGroup(mGroup);
        }
    };
    private BrightnessCircularSeekBar.OnBrightnessChangeListener onBrightnessChange = new BrightnessCircularSeekBar.OnBrightnessChangeListener() {
        @Override
        public void onProgressChanged(float progress, BrightnessCircularSeekBar view) {
            // While dragging, brightness is written into mGroup but not saved. The save happens on
            // release in stopBrightnessProgress. The IR, RGB and CTRGB RGB dials send the stored
            // colour together with the new brightness.
            switch (view.getId()) {
                case R.id.irBrightnessSeekBar:
                case R.id.multiRgbBrightnessSeekBar:
                case R.id.rgbBrightnessSeekBar:
                    mGroup.setRgbBrightness((int)progress);
                    BLERequest.getInstance().setBeganRgb(mGroup.getGroupId(), mGroup.getRgb(), (int)progress, 0);
                    break;
                case R.id.colorTempBrightnessSeekBar:
                case R.id.mixBrightnessSeekBar:
                case R.id.multiColorTempBrightnessSeekBar:
                    mGroup.setColorTempBrightness((int)progress);
                    BLERequest.getInstance().setBeganColorTempBrightness(mGroup.getGroupId(), (int)progress, 0);
                    break;
                // Stores the raw dial progress as speed, which selectedTabBarItem restores as is.
                case R.id.mixSpeedSeekBar:
                    mGroup.setSpeed((int)progress);
                    // Unlike the brightness dials, speed is saved on every move.
                    DBGroup.updateGroup(mGroup);
                    BLERequest.getInstance().setBeganFanSpeed(mGroup.getGroupId(), (int)progress, 0);
                    break;
            }
        }

        @Override
        public void onStartProgress(float progress, BrightnessCircularSeekBar view) {

        }

        @Override
        public void onStopProgress(float progress, BrightnessCircularSeekBar view) {
            // All six brightness dials go through stopBrightnessProgress, which chooses the field
            // and command by device type, not by view id. For CTRGB this is why segmentedIndex
            // must match the visible sub panel.
            switch (view.getId()) {
                case R.id.irBrightnessSeekBar:
                case R.id.multiRgbBrightnessSeekBar:
                case R.id.rgbBrightnessSeekBar:
                case R.id.colorTempBrightnessSeekBar:
                case R.id.mixBrightnessSeekBar:
                case R.id.multiColorTempBrightnessSeekBar:
                    stopBrightnessProgress(progress, false);
                    break;
                case R.id.mixSpeedSeekBar:
                    mGroup.setSpeed((int)progress);
                    DBGroup.updateGroup(mGroup);
                    BLERequest.getInstance().setEndedFanSpeed(mGroup.getGroupId(), (int)progress, 0);
                    break;
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener onBrightnesSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls this listener with fromUser false, so restoring values in
            // selectedTabBarItem, auraSegmented or stopBrightnessProgress sends nothing. Only fan
            // and aura groups send while dragging; for aura, segment 0 sends colour brightness and
            // any other segment sends colour temperature brightness.
            if (!fromUser) return;
            switch (mGroup.getDeviceType()) {
                case GroupModel.DEVICE_TYPE_FAN:
                    BLERequest.getInstance().setBeganColorTempBrightness(mGroup.getGroupId(), progress, 0);
                    break;
                case GroupModel.DEVICE_TYPE_AURA:
                    if (mGroup.getSegmentedIndex() == 0) {
                        BLERequest.getInstance().setBeganAuraBrightness(mGroup.getGroupId(), progress, 0);
                    } else {
                        BLERequest.getInstance().setBeganColorTempBrightness(mGroup.getGroupId(), progress, 0);
                    }
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Release reads the bar's final progress and goes through the shared end path with
            // updateView false.
            stopBrightnessProgress(seekBar.getProgress(), false);
        }
    };

    private FiberMoreModeView.OnModeItemClickListener onFiberModeItemClick = new FiberMoreModeView.OnModeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int mode) {
            // Picking a fiber mode also turns voice off, in the group and in the view, before the
            // mode is sent.
            mGroup.setRgbModeIndex(mode);
            mGroup.setVoiceOn(false);
            DBGroup.updateGroup(mGroup);
            fiberMoreModeView.setOn(mGroup.getVoiceOn());
            BLERequest.getInstance().setFiberMode(mGroup.getGroupId(), mode, 0);
        }

        @Override
        public void onVoiceClick(View itemView, boolean isOn) {
            // Only the voice state changes; the stored fiber mode index is kept.
            mGroup.setVoiceOn(isOn);
            DBGroup.updateGroup(mGroup);
            BLERequest.getInstance().setFiberVoice(mGroup.getGroupId(), isOn, 0);
        }
    };

    /**
     * Mode 4 on any of these views opens voice control instead of selecting a mode, and nothing is
     * saved. Colour temperature style views go through modeItem with updateView false. That path
     * does not save, so the save after the switch does it.
     */
    private MoreModeView.OnModeItemClickListener onModeItemClick = new MoreModeView.OnModeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int mode, MoreModeView view) {
            if (mode == 4) {
                openVoice();
            } else {
                switch (view.getId()) {
                    case R.id.mixMoreModeView:
                    case R.id.colorTempMoreModeView:
                    case R.id.multiColorTempMoreModeView:
                    case R.id.fanMoreModeView:
                        modeItem(mode, false);
                        break;
                    case R.id.irMoreModeView:
                        // IR and RGB modes share rgbModeIndex, which selectedTabBarItem restores
                        // into the mode view that the group's type shows.
                        mGroup.setRgbModeIndex(mode);
                        BLERequest.getInstance().setIrMode(mGroup.getGroupId(), mode, 0);
                        break;
                    case R.id.multiRgbMoreModeView:
                    case R.id.rgbMoreModeView:
                        mGroup.setRgbModeIndex(mode);
                        BLERequest.getInstance().setRgbMode(mGroup.getGroupId(), mode, 0);
                        break;
                }
                DBGroup.updateGroup(mGroup);
            }
        }
    };

    private AuraMoreModeView.OnItemClickListener onAuraItemClick = new AuraMoreModeView.OnItemClickListener() {

        @Override
        public void onItemClick(AuraMoreModeView view, View moreModeView, int mode) {
            // Aura modes are stored in colorTempModeIndex. That is the same field a fan or aura
            // colour temperature drag sets to -1, and the field selectedTabBarItem restores into
            // auraMoreModeView.
            mGroup.setColorTempModeIndex(mode);
            BLERequest.getInstance().setAuraMode(mGroup.getGroupId(), mode, 0);
            DBGroup.updateGroup(mGroup);
        }

        @Override
        public void onVoiceClick(AuraMoreModeView view, View itemView, boolean on) {
            mGroup.setVoiceOn(on);
            BLERequest.getInstance().setAuraVoice(mGroup.getGroupId(), on, 0);
            DBGroup.updateGroup(mGroup);
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The three speed bars share this listener and are told apart by id. Moves only send;
            // the value is stored on release.
            switch (seekBar.getId()) {
                case R.id.auraSpeedSeekBar:
                    BLERequest.getInstance().setBeganAuraSpeed(mGroup.getGroupId(), progress, 0);
                    break;
                case R.id.fanSpeedSeekBar:
                    BLERequest.getInstance().setBeganFanSpeed(mGroup.getGroupId(), progress, 0);
                    break;
                case R.id.fiberSpeedSeekBar:
                    BLERequest.getInstance().setBeganFiberSpeed(mGroup.getGroupId(), progress, 0);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Speed is one field for every device type, so whichever bar is released overwrites
            // it. Releasing the fan bar also marks the fan as on and starts rotation at the new
            // speed, even if the fan was off.
            mGroup.setSpeed(seekBar.getProgress());
            DBGroup.updateGroup(mGroup);
            switch (seekBar.getId()) {
                case R.id.auraSpeedSeekBar:
                    BLERequest.getInstance().setEndedAuraSpeed(mGroup.getGroupId(), seekBar.getProgress(), 0);
                    break;
                case R.id.fanSpeedSeekBar:
                    mGroup.setFanOn(true);
                    DBGroup.updateGroup(mGroup);
                    beginRotation(seekBar.getProgress());
                    BLERequest.getInstance().setEndedFanSpeed(mGroup.getGroupId(), seekBar.getProgress(), 0);
                    break;
                case R.id.fiberSpeedSeekBar:
                    BLERequest.getInstance().setEndedFiberSpeed(mGroup.getGroupId(), seekBar.getProgress(), 0);
                    break;
            }
        }
    };

    private TabBarView.OnTabBarItemClickListener onTabBarItemClick = new TabBarView.OnTabBarItemClickListener() {
        @Override
        public void onItemClick(GroupModel groupModel, int position) {
            // mGroup is replaced even when position is negative; then selectedTabBarItem gets null
            // and only hides every panel. Position 0 is the group control tab, which gets a fixed
            // title instead of a group name.
            mGroup = groupModel;
            setTitle(position == 0 ? getString(R.string.group_control) : groupModel.getGroupName());
            selectedTabBarItem(position < 0 ? null : groupModel);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The main screen has no back button; it shows the left image and the right button that
        // opens the drawer.
        backBarButton.setVisibility(View.GONE);
        leftImageView.setVisibility(View.VISIBLE);
        rightBarButton.setVisibility(View.VISIBLE);

        // Every listener is attached before tabBar.loadDataSource, so any tab selection made while
        // loading already finds its handlers in place.
        mixSegmentedView.setOnSegmentedItemClickListener(onSegmentedItemClick);
        multiSegmentedView.setOnSegmentedItemClickListener(onSegmentedItemClick);
        fiberSegmentedView.setOnSegmentedItemClickListener(onSegmentedItemClick);
        auraSegmentedView.setOnSegmentedItemClickListener(onSegmentedItemClick);
        auraSegmented.setOnSegmentedItemClickListener(onAuraSegmentedItemClick);
        roundSwitch.setOnCheckedChangeListener(onRoundCheckedChange);
        polygonSwitch.setOnCheckedChangeListener(onPolygonCheckedChange);
        auraRoundSwitch.setOnCheckedChangeListener(onRoundCheckedChange);
        auraPolygonSwitch.setOnCheckedChangeListener(onPolygonCheckedChange);
        mixCircularColorPicker.setOnItemClickListener(onMixItemClick);
        colorTempCircularSeekBar.setOnColorTempChangeListener(onColorTempChange);
        rgbCircularColorPicker.setOnRgbChangeListener(onRgbChange);
        multiColorTempCircularSeekBar.setOnColorTempChangeListener(onColorTempChange);
        multiRgbCircularColorPicker.setOnRgbChangeListener(onRgbChange);
        fiberRgbBrightnessView.setOnRgbChangeListener(onFiberRgbChange);
        irCircularColorPicker.setOnRgbChangeListener(onIrRgbChange);
        fanColorTempCircularSeekBar.setOnColorTempChangeListener(onColorTempCircularChange);
        auraColorTempCircularSeekBar.setOnColorTempChangeListener(onColorTempCircularChange);
        auraCircularColorPicker.setOnRgbChangeListener(onAuraRgbChange);
        mixBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        colorTempBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        rgbBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        multiColorTempBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        multiRgbBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        fiberRgbBrightnessView.setOnBrightnessChangeListener(onFiberBrightnessChange);
        irBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        fanBrightnessSeekBar.setOnSeekBarChangeListener(onBrightnesSeekBarChange);
        auraBrightnessSeekBar.setOnSeekBarChangeListener(onBrightnesSeekBarChange);

        mixMoreModeView.setOnModeItemClickListener(onModeItemClick);
        colorTempMoreModeView.setOnModeItemClickListener(onModeItemClick);
        multiColorTempMoreModeView.setOnModeItemClickListener(onModeItemClick);
        multiRgbMoreModeView.setOnModeItemClickListener(onModeItemClick);
        rgbMoreModeView.setOnModeItemClickListener(onModeItemClick);
        fiberMoreModeView.setOnModeItemClickListener(onFiberModeItemClick);
        irMoreModeView.setOnModeItemClickListener(onModeItemClick);
        fanMoreModeView.setOnModeItemClickListener(onModeItemClick);
        auraMoreModeView.setOnItemClickListener(onAuraItemClick);

        mixSpeedSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        fiberSpeedSeekBar.setOnSeekBarChangeListener(onSeekBarChange);
        fanSpeedSeekBar.setOnSeekBarChangeListener(onSeekBarChange);
        auraSpeedSeekBar.setOnSeekBarChangeListener(onSeekBarChange);

        navigationView.setOnMenuItemClickListener(menuItemClick);
        tabBar.setOnTabBarItemClickListener(onTabBarItemClick);

        tabBar.loadDataSource();
        showGuideView();

        // Checked once at launch. connectPeripheral requests permissions again before each scan.
        BluetoothPermission.isPermission(this);

        // APP版本更新
        AppManager.loadAppVersion(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Speech is resumed or paused only when isAppForeground reports that the whole app has
        // entered or left the foreground, not on every switch between activities.
        if (isAppForeground()) {
            SpeechManager.getInstance().resumeSpeech();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!isAppForeground()) {
            SpeechManager.getInstance().pauseSpeech();
        }
    }

    private void showGuideView() {
        // Queued with post so the guide runs after the current layout pass, when the three
        // highlighted views have their positions.
        pairingButton.post(new Runnable() {
            @Override
            public void run() {
                GuideViewUtils.showGuideView(MainActivity.this, new View[] { pairingButton, rightBarButton, addGroupButton });
            }
        });
    }

    /**
     * Public methods that take a View, like this one, match the android:onClick signature and are
     * not called from within this class.
     */
    public void onClickedRightBarButtonAction(View view)  {
        drawerLayout.openDrawer(Gravity.END);
    }

    public void onPairingClick(View view) {
        connectPeripheral();
    }

    public void onSwitchClicked(View view) {
        // The view's selected flag is toggled first and then read back as the new state.
        view.setSelected(!view.isSelected());
        open(view.isSelected(), false);
    }

    /**
     * Sets the group's main power state. updateView means the call did not come from the switch
     * itself, such as a voice command. In that case the visible switch for the current device type
     * is updated to match. Types without a case (19, 23) keep whatever their switch shows.
     */
    private void open(Boolean on, boolean updateView) {
        mGroup.setOn(on);
        if (updateView) {
            switch (mGroup.getDeviceType()) {
                case GroupModel.DEVICE_TYPE_CT:
                    colorTempView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_RGB:
                    rgbView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_CTRGB:
                    multiColorTempView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_MIX:
                    mixView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_FIBER:
                    fiberView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_IR:
                    irView.findViewById(R.id.switchButton).setSelected(on);
                    break;
            }
        }

        // The control tab updates every tab's switch through tabBar. Any other group pushes its
        // state into its own device rows.
        if (mGroup.getGroupedType() == GroupModel.GROUPED_TYPE_CONTROL) { // ALL
            tabBar.updateAllSwitch(mGroup);

        } else { // SECTION
            updateSectionSwitch(mGroup);
        }

        // The command is sent last, after the view and the database are updated, and it carries
        // the group's device type.
        if (on) {
            BLERequest.getInstance().open(mGroup.getGroupId(), mGroup.getDeviceType(), 0);

        } else {
            BLERequest.getInstance().close(mGroup.getGroupId(), mGroup.getDeviceType(), 0);
        }
    }

    /**
     * Copies the group's on state into every device row of the group, then saves the group and the
     * rows. With no devices, only the group is saved.
     */
    private void updateSectionSwitch(GroupModel groupModel) {
        // 根据组Id查询设备
        List<DeviceModel> deviceList = DBDevice.getGroupDevices(groupModel.getGroupId());
        for (DeviceModel device : deviceList) {
            device.setOn(groupModel.getOn());
        }

        // 更新分组与设备状态
        DBGroup.updateGroup(groupModel);
        DBDevice.updateAllDevices(deviceList);
    }

    public void onMultiRgbSwitchClicked(View view) {
        view.setSelected(!view.isSelected());
        openMultiRgb(view.isSelected(), false);
    }

    private void openMultiRgb(Boolean on, boolean updateView) {
        // Only the CTRGB multi RGB switch is synced when updateView is true. The state is stored
        // and saved before the command is sent.
        if (updateView) {
            multiRgbView.findViewById(R.id.MultiRgbSwitchButton).setSelected(on);
        }

        mGroup.setRgbOn(on);
        DBGroup.updateGroup(mGroup);
        if (on) {
            BLERequest.getInstance().multiRgbOpen(mGroup.getGroupId(), 0);
        } else {
            BLERequest.getInstance().multiRgbClose(mGroup.getGroupId(), 0);
        }
    }

    public void onMixRgbSwitchClick(View view) {
        view.setSelected(!view.isSelected());
        openRgb(view.isSelected(), false);
    }

    private void openRgb(Boolean on, boolean updateView) {
        // The matching switch is synced only for mix and CTRGB groups. For other types the value
        // is still stored and sent, with the same multiRgb commands that openMultiRgb uses.
        switch (mGroup.getDeviceType()) {
            case GroupModel.DEVICE_TYPE_MIX:
                if (updateView) {
                    mixView.findViewById(R.id.mixRgbSwitchButton).setSelected(on);
                }
                break;
            case GroupModel.DEVICE_TYPE_CTRGB:
                if (updateView) {
                    multiRgbView.findViewById(R.id.MultiRgbSwitchButton).setSelected(on);
                }
                break;
        }

        mGroup.setRgbOn(on);
        DBGroup.updateGroup(mGroup);
        if (on) {
            BLERequest.getInstance().multiRgbOpen(mGroup.getGroupId(), 0);
        } else {
            BLERequest.getInstance().multiRgbClose(mGroup.getGroupId(), 0);
        }
    }

    public void onAidSwitchClick(View view) {
        view.setSelected(!view.isSelected());
        openAid(view.isSelected(), false);
    }

    private void openAid(Boolean on, boolean updateView) {
        // The aid switch exists only on the mix panel, so updateView always targets mixView.
        if (updateView) {
            mixView.findViewById(R.id.aidSwitchButton).setSelected(on);
        }

        mGroup.setAidOn(on);
        DBGroup.updateGroup(mGroup);
        if (on) {
            BLERequest.getInstance().aidOpen(mGroup.getGroupId(), 0);
        } else {
            BLERequest.getInstance().aidClose(mGroup.getGroupId(), 0);
        }
    }

    /**
     * Unlike the round fan switch, this one does not start or stop the fan animation.
     */
    public void onFanSwitchClick(View view) {
        view.setSelected(!view.isSelected());
        mGroup.setFanOn(view.isSelected());
        DBGroup.updateGroup(mGroup);
        if (view.isSelected()) {
            BLERequest.getInstance().fanOpen(mGroup.getGroupId(), 0);
        } else {
            BLERequest.getInstance().fanClose(mGroup.getGroupId(), 0);
        }
    }

    public void onTimingClick(View view) {
        new PickerDialog(this)
                .setConfirmClickListener(new PickerDialog.OnClickListener() {
                    @Override
                    public void onClick(int hours, long time) {
                        // Only the hours are sent; the time chosen in the picker is not used in the
                        // command.
                        BLERequest.getInstance().setFanTiming(mGroup.getGroupId(), 0, hours, 0, 0);
                    }
                })
                .show();
    }

    private void connectPeripheral() {
        // With Bluetooth off, only the enable request is shown and no scan starts; the user has to
        // tap again afterwards.
        if (LeScanner.getInstance().getState() == BluetoothAdapter.STATE_OFF) {
            LeScanner.getInstance().bluetoothIntent();
            return;
        }
        // From API 31 (VERSION_CODES.S) the Bluetooth runtime permissions are requested along with
        // location; older versions request location only. startLeScan runs from the
        // PermissionUtils callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.requestPermission(this, new Runnable() {
                @Override
                public void run() {
                    startLeScan();
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            PermissionUtils.requestPermission(this, new Runnable() {
                @Override
                public void run() {
                    startLeScan();
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void startLeScan() {
        // The dialog is shown before pairCode and startScan so that found devices can be added to
        // it as they arrive.
        ScanDialog dialog = new ScanDialog(this);
        dialog.setConfirmClickListener(new ScanDialog.OnClickListener() {
            @Override
            public void onClick(ScanDialog dialog) {
                // The dialog's confirm button stops the scan.
                BLERequest.getInstance().stopScan();
            }

            @Override
            public void onNotDiscovered(ScanDialog dialog) {
                new SweetAlertDialog(MainActivity.this)
                        .setTitleText(getString(R.string.tip))
                        .setContentText(getString(R.string.tip_msg_scan_failure))
                        .setCancelText(getString(R.string.no))
                        .setConfirmText(getString(R.string.yes))
                        .setConfirmClickListener(new SweetAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {

                                // After a failed scan, saying yes marks the group as type 20 only
                                // if it has no stored device yet. Otherwise nothing changes.
                                boolean noDevice = DBDevice.queryExistsDeviceId(mGroup.getGroupId());
                                if (noDevice) {
                                    mGroup.setDeviceType(GroupModel.DEVICE_TYPE_MIX);
                                    DBGroup.updateGroup(mGroup);
                                    selectedTabBarItem(mGroup);
                                }
                            }
                        })
                        .show();
                // The scan stops as soon as the failure prompt is shown, whatever the user
                // answers.
                BLERequest.getInstance().stopScan();
            }
        });

        dialog.show();
        BLERequest.getInstance().pairCode(mGroup.getGroupId());
        BLERequest.getInstance().startScan(mGroup.getGroupId(), new BLERequest.ScanCallback() {
            @Override
            public void onCompletion(DeviceModel deviceModel, boolean isCompletion) {
                // Only the completing result changes the group: it takes that device's type and
                // segment index and redraws the panel. Each result, completing or not, is added to
                // the dialog's list.
                if (isCompletion) {
                    // 更新分组设备
                    mGroup.setDeviceType(deviceModel.getDeviceType());
                    mGroup.setSegmentedIndex(deviceModel.getSegmentedIndex());
                    DBGroup.updateGroup(mGroup);
                    selectedTabBarItem(mGroup);
                }
                dialog.addData(deviceModel);
            }

            @Override
            public void onSuccess(String result, int deviceId) {

            }

            @Override
            public void onDeviceData(DeviceModel deviceModel) {

            }
        });
    }

    public void onCheckboxClick(View view) {
        view.setSelected(!view.isSelected());
        // Selected maps to 1 and unselected to 0. Only the visible sub panel changes, and no
        // command is sent.
        mGroup.setSegmentedIndex(view.isSelected() ? 1 : 0);
        DBGroup.updateGroup(mGroup);
        mixSegmented(mGroup.getSegmentedIndex());
    }

    /**
     * Stores the position as colorTempIndex, which selectedTabBarItem restores with
     * setCurrentIndex, and sends it as the mix mode. The manual path passes false because the
     * picker already shows the choice; the voice path passes true.
     */
    private void mixItem(int position, boolean updateView) {
        if (updateView) {
            mixCircularColorPicker.setCurrentIndex(position);
        }
        mGroup.setColorTempIndex(position);
        DBGroup.updateGroup(mGroup);
        BLERequest.getInstance().setMixColorTempMode(mGroup.getGroupId(), position, 0);
    }

    /**
     * Saves the final brightness for the current device type and sends the "ended" brightness
     * command. When updateView is true the value came from outside the UI, such as a voice
     * command. In that case the matching on-screen control is moved first so it agrees with what
     * is sent. The fractional part is truncated: 57.9 becomes 57.
     */
    private void stopBrightnessProgress(float progress, boolean updateView) {
        int brightness = (int)progress;
        if (updateView) {
            switch (mGroup.getDeviceType()) {
                case GroupModel.DEVICE_TYPE_MIX:
                    mixBrightnessSeekBar.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_CT:
                    colorTempBrightnessSeekBar.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_RGB:
                    rgbBrightnessSeekBar.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_CTRGB:
                    if (mGroup.getSegmentedIndex() == 0) {
                        multiColorTempBrightnessSeekBar.setBrightness(progress);
                    } else {
                        multiRgbBrightnessSeekBar.setBrightness(progress);
                    }
                    break;
                case GroupModel.DEVICE_TYPE_AURA:
                    auraBrightnessSeekBar.setProgress(brightness);
                    break;
                case GroupModel.DEVICE_TYPE_FAN:
                    fanBrightnessSeekBar.setProgress(brightness);
                    break;
                case GroupModel.DEVICE_TYPE_IR:
                    irBrightnessSeekBar.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_FIBER:
                    fiberRgbBrightnessView.setBrightness(progress);
                    break;
            }
        }

        // Each type stores into the field its panel reads back. Example: a CTRGB group on segment
        // 1 with progress 57.9 stores 57 in rgbBrightness, and setEndedRgb sends the stored colour
        // with 57. For aura, segment 0 stores rgbBrightness, which auraSegmented shows again for
        // that segment.
        switch (mGroup.getDeviceType()) {
            case GroupModel.DEVICE_TYPE_FAN:
            case GroupModel.DEVICE_TYPE_MIX:
                mGroup.setColorTempBrightness(brightness);
                BLERequest.getInstance().setEndedColorTempBrightness(mGroup.getGroupId(), brightness, 0);
                break;
            case GroupModel.DEVICE_TYPE_CT:
                mGroup.setColorTempBrightness(brightness);
                BLERequest.getInstance().setEndedColorTempBrightness(mGroup.getGroupId(), brightness, 0);
                break;
            case GroupModel.DEVICE_TYPE_RGB:
                mGroup.setRgbBrightness(brightness);
                BLERequest.getInstance().setEndedRgb(mGroup.getGroupId(), mGroup.getRgb(), brightness, 0);
                break;
            case GroupModel.DEVICE_TYPE_CTRGB:
                if (mGroup.getSegmentedIndex() == 0) {
                    mGroup.setColorTempBrightness(brightness);
                    BLERequest.getInstance().setEndedColorTempBrightness(mGroup.getGroupId(), brightness, 0);
                } else {
                    mGroup.setRgbBrightness(brightness);
                    BLERequest.getInstance().setEndedRgb(mGroup.getGroupId(), mGroup.getRgb(), brightness, 0);
                }
                break;
            case GroupModel.DEVICE_TYPE_AURA:
                if (mGroup.getSegmentedIndex() == 0) {
                    mGroup.setRgbBrightness(brightness);
                    BLERequest.getInstance().setEndedAuraBrightness(mGroup.getGroupId(), brightness, 0);
                } else {
                    mGroup.setColorTempBrightness(brightness);
                    BLERequest.getInstance().setEndedColorTempBrightness(mGroup.getGroupId(), brightness, 0);
                }
                break;
            case GroupModel.DEVICE_TYPE_IR:
                mGroup.setRgbBrightness(brightness);
                BLERequest.getInstance().setEndedRgb(mGroup.getGroupId(), mGroup.getRgb(), brightness, 0);
                break;
            case GroupModel.DEVICE_TYPE_FIBER:
                if (mGroup.getSegmentedIndex() == 0) {
                    mGroup.setColorTempBrightness(brightness);
                    BLERequest.getInstance().setEndedFiberBrightness(mGroup.getGroupId(), brightness, 0);
                } else {
                    mGroup.setRgbBrightness(brightness);
                    BLERequest.getInstance().setEndedRgb(mGroup.getGroupId(), mGroup.getRgb(), brightness, 0);
                }
                break;
        }

        // Saved once for every type, including types with no case, for which nothing else happens.
        DBGroup.updateGroup(mGroup);
    }

    /**
     * Sends a colour temperature mode and stores its index. The group is only saved, and the four
     * mode views only updated, when updateView is true. The manual path relies on its caller to
     * save.
     */
    private void modeItem(int position, boolean updateView) {
        mGroup.setColorTempModeIndex(position);
        BLERequest.getInstance().setColorTempMode(mGroup.getGroupId(), position, 0);

        if (updateView) {
            mixMoreModeView.setCurrentMode(position);
            colorTempMoreModeView.setCurrentMode(position);
            multiColorTempMoreModeView.setCurrentMode(position);
            fanMoreModeView.setCurrentMode(position);

            DBGroup.updateGroup(mGroup);
        }
    }

    private void openVoice() {
        // Cancelling the dialog stops speech. The callbacks below call the updateView true
        // variants of the manual handlers.
        VideoDialog dialog = new VideoDialog(this);
        dialog.setCancelClickListener(new VideoDialog.OnClickListener() {
            @Override
            public void onClick(VideoDialog dialog) {
                SpeechManager.getInstance().stopSpeech();
            }
        });
        dialog.show();

        // The same greeting is spoken and shown as the first dialog message. Voice results call
        // the updateView variants so the on-screen controls follow the spoken change.
        SpeechManager.getInstance().startSpeaking("您好我在", mGroup.getDeviceType(), new SpeechManager.SpeechCallback() {
            @Override
            public void onMessage(String title, String subtitle) {
                dialog.newMessage(title, subtitle);
            }

            @Override
            public void onVolumeChanged(int progress) {
                // Any volume change only shows the loading indicator; the level itself is not
                // used.
                dialog.showLoadingIndicatorView();
            }

            @Override
            public void onFan(int index) {
                // Index 1, 2 and 3 map to speeds 10, 50 and 100, and any other index gives 0.
                // Example: index 2 sets speed 50, moves the bar to 50, starts rotation with value
                // 600 and sends 50 as the ended fan speed. fanOn is not changed here.
                int speed = 0;
                switch (index) {
                    case 1: speed = 10; break;
                    case 2: speed = 50; break;
                    case 3: speed = 100; break;
                }
                mGroup.setSpeed(speed);
                fanSpeedSeekBar.setProgress(speed);
                beginRotation(speed);
                DBGroup.updateGroup(mGroup);
                BLERequest.getInstance().setEndedFanSpeed(mGroup.getGroupId(), speed, 0);
            }

            @Override
            public void onBrightness(int brightness) {
                // The int widens to float. stopBrightnessProgress moves the matching control first
                // and then sends.
                stopBrightnessProgress(brightness, true);
            }

            @Override
            public void onMode(int mode) {
                modeItem(mode, true);
            }

            @Override
            public void onMixMode(int mode) {
                mixItem(mode, true);
            }

            @Override
            public void onSwitch(Boolean on) {
                open(on, true);
            }

            @Override
            public void onAidSwitch(Boolean on) {
                openAid(on, true);
            }
        });
        dialog.newMessage("您好我在", "");
    }

    /**
     * A negative speed stops the animation. Otherwise the value is (100 - speed) * 1200 / 100, but
     * never below 100. Speed 0 gives 1200, speed 50 gives 600, and speed 100 gives 0, which is
     * raised to 100; speeds above 100 are also held at 100.
     */
    private void beginRotation(int speed) {
        if (speed < 0) {
            fanImageView.cancelRotateAnimation();
        } else {
            fanImageView.startRotateAnimation((long) Math.max((100 - speed) * 1200.0f / 100.0f, 100.0f));
        }
    }

    private void selectedTabBarItem(GroupModel groupModel) {
        // Every panel and both pairing controls are hidden first, so at most one panel is visible
        // afterwards. A null group leaves everything hidden.
        mixView.setVisibility(View.GONE);
        colorTempView.setVisibility(View.GONE);
        rgbView.setVisibility(View.GONE);
        multiColorTempRgbView.setVisibility(View.GONE);
        fiberView.setVisibility(View.GONE);
        irView.setVisibility(View.GONE);
        fanView.setVisibility(View.GONE);
        pairingButton.setVisibility(View.GONE);
        addDeviceButton.setVisibility(View.GONE);
        auraView.setVisibility(View.GONE);

        if (groupModel == null) return;
        switch (groupModel.getDeviceType()) {
            case GroupModel.DEVICE_TYPE_MIX:
                // mixSegmented runs with the stored segment so the matching sub panel shows.
                // mixCheckbox is selected for segment 1.
                mixCheckbox.setVisibility(View.VISIBLE);
                mixView.setVisibility(View.VISIBLE);
                mixView.findViewById(R.id.switchButton).setSelected(groupModel.getOn());
                mixView.findViewById(R.id.mixRgbSwitchButton).setSelected(groupModel.getRgbOn());
                mixView.findViewById(R.id.aidSwitchButton).setSelected(groupModel.getAidOn());
                mixCheckbox.setSelected(groupModel.getSegmentedIndex() == 1);
                mixSegmented(groupModel.getSegmentedIndex());
                mixView.findViewById(R.id.fanSwitchButton).setSelected(groupModel.getFanOn());
                mixSegmentedView.setCurrentSegmented(groupModel.getColorTempSegmentedIndex());
                mixCircularColorPicker.setCurrentIndex(groupModel.getColorTempIndex());
                mixBrightnessSeekBar.setBrightness(groupModel.getColorTempBrightness());
                mixSpeedProgress(groupModel.getSpeed());
                mixMoreModeView.setCurrentMode(groupModel.getColorTempModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_AURA:
                auraView.setVisibility(View.VISIBLE);
                auraSegmentedView.setOn(groupModel.getVoiceOn(), 1);
                auraSegmented.setCurrentSegmented(groupModel.getSegmentedIndex());
                // auraSegmented reads mGroup, not groupModel. Each caller passes mGroup itself, so
                // both refer to the same group.
                auraSegmented(groupModel.getSegmentedIndex());
                auraColorTempCircularSeekBar.setColorTemp(groupModel.getColorTemp());
                auraCircularColorPicker.setRgbAngle(groupModel.getRgbAngle(), groupModel.getActualRadius());
                auraSpeedSeekBar.setProgress(groupModel.getSpeed());
                auraMoreModeView.setCurrentMode(groupModel.getColorTempModeIndex());
                auraMoreModeView.setOn(groupModel.getVoiceOn());
                break;
            case GroupModel.DEVICE_TYPE_RGB:
                rgbView.setVisibility(View.VISIBLE);
                rgbView.findViewById(R.id.switchButton).setSelected(groupModel.getOn());
                rgbCircularColorPicker.setRgbAngle(groupModel.getRgbAngle());
                rgbBrightnessSeekBar.setBrightness(groupModel.getRgbBrightness());
                rgbMoreModeView.setCurrentMode(groupModel.getRgbModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_CT:
                colorTempView.setVisibility(View.VISIBLE);
                colorTempView.findViewById(R.id.switchButton).setSelected(groupModel.getOn());
                colorTempCircularSeekBar.setColorTemp(groupModel.getColorTemp());
                colorTempBrightnessSeekBar.setBrightness(groupModel.getColorTempBrightness());
                colorTempMoreModeView.setCurrentMode(groupModel.getColorTempModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_CTRGB:
                multiColorTempRgbView.setVisibility(View.VISIBLE);
                multiColorTempView.findViewById(R.id.switchButton).setSelected(groupModel.getOn());
                multiRgbView.findViewById(R.id.MultiRgbSwitchButton).setSelected(groupModel.getRgbOn());
                multiSegmented(groupModel.getSegmentedIndex());
                multiSegmentedView.setCurrentSegmented(groupModel.getSegmentedIndex());
                multiColorTempCircularSeekBar.setColorTemp(groupModel.getColorTemp());
                multiColorTempBrightnessSeekBar.setBrightness(groupModel.getColorTempBrightness());
                multiColorTempMoreModeView.setCurrentMode(groupModel.getColorTempModeIndex());
                multiRgbCircularColorPicker.setRgbAngle(groupModel.getRgbAngle());
                multiRgbBrightnessSeekBar.setBrightness(groupModel.getRgbBrightness());
                multiRgbMoreModeView.setCurrentMode(groupModel.getRgbModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_FAN:
                fanView.setVisibility(View.VISIBLE);
                fanColorTempCircularSeekBar.setColorTemp(groupModel.getColorTemp());
                fanBrightnessSeekBar.setProgress(groupModel.getColorTempBrightness());
                fanSpeedSeekBar.setProgress(groupModel.getSpeed());
                // The fan spins only when fanOn is stored as true; otherwise -1 stops the
                // animation.
                beginRotation(groupModel.getFanOn() ? groupModel.getSpeed() : -1);
                fanMoreModeView.setCurrentMode(groupModel.getColorTempModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_IR:
                irView.setVisibility(View.VISIBLE);
                irView.findViewById(R.id.switchButton).setSelected(groupModel.getOn());
                irCircularColorPicker.setCurrentIndex(groupModel.getRgbIndex());
                irBrightnessSeekBar.setBrightness(groupModel.getRgbBrightness());
                irMoreModeView.setCurrentMode(groupModel.getRgbModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_FIBER:
                fiberView.setVisibility(View.VISIBLE);
                fiberView.findViewById(R.id.switchButton).setSelected(groupModel.getOn());
                fiberSegmentedView.setCurrentSegmented(groupModel.getSegmentedIndex());
                fiberRgbBrightnessView.setRgbVisibility(groupModel.getSegmentedIndex() == 0);
                fiberRgbBrightnessView.setRgbAngle(groupModel.getRgbAngle());
                // Segment 0 shows the fiber brightness saved as colorTempBrightness; any other
                // segment shows rgbBrightness. This matches the test in onFiberBrightnessChange.
                fiberRgbBrightnessView.setBrightness(groupModel.getSegmentedIndex() == 0 ? groupModel.getColorTempBrightness() : groupModel.getRgbBrightness());

                fiberMoreModeView.setCurrentMode(groupModel.getRgbModeIndex());
                fiberMoreModeView.setOn(groupModel.getVoiceOn());
                fiberSpeedSeekBar.setProgress(groupModel.getSpeed());
                break;
            default:
                // Any other type, including none, shows the pairing and add device buttons instead
                // of a panel.
                pairingButton.setVisibility(View.VISIBLE);
                addDeviceButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void mixSegmented(int position) {
        // Position 0 shows the colour temperature part and 1 the fan part; any other value hides
        // both.
        mixColorTempView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mixFanView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    private void multiSegmented(int position) {
        // Position 0 shows the colour temperature sub panel and 1 the RGB sub panel; any other
        // value hides both.
        multiColorTempView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        multiRgbView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Segment 0 shows the colour picker and the RGB switch, and fills the brightness bar from
     * rgbBrightness with the stored colour as tint. Any other segment shows the colour temperature
     * dial, with colorTempBrightness on a white tint. A value other than 0 or 1 hides both pickers
     * but still takes the colour temperature brightness.
     */
    private void auraSegmented(int position) {

        auraCircularColorPicker.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        auraPolygonSwitch.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        auraColorTempCircularSeekBar.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            auraBrightnessSeekBar.setProgress(mGroup.getRgbBrightness());
            auraBrightnessSeekBar.setArgb(mGroup.getRgb());
        } else {
            auraBrightnessSeekBar.setProgress(mGroup.getColorTempBrightness());
            auraBrightnessSeekBar.setArgb(Color.WHITE);

        }
    }

    private void mixSpeedProgress(int speed) {
        // The mix speed dial is a brightness dial; its change handlers store the raw dial
        // progress as speed, so the stored speed sets it as is.
        mixSpeedSeekBar.setBrightness(speed);
    }

}
