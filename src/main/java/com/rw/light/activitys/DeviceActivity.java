/*
 * Shows one stored lighting or fan device and lets the user control it, keeping the on-screen
 * widgets, the database record and the device in step. onCreate attaches a small set of shared
 * listeners to every widget and then calls loadDataSource, which looks up the device by the id
 * passed in the intent; showDevice then shows the panel for that device type and fills it from the
 * model. Most user actions follow one pattern: change a field on the shared mDevice, persist it
 * with DBDevice.updateDevice, and send a BLERequest command. Dragged controls send a began command
 * while moving and an ended command on release, and usually persist only on release. Voice
 * commands reuse the same helpers with updateView set to true, so the widgets follow the spoken
 * change.
 */
package com.rw.light.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.rw.light.R;
import com.rw.light.core.bluetooth.BLERequest;
import com.rw.light.core.db.DBDevice;
import com.rw.light.dialog.PickerDialog;
import com.rw.light.dialog.VideoDialog.SpeechManager;
import com.rw.light.dialog.VideoDialog.VideoDialog;
import com.rw.light.models.DeviceModel;
import com.rw.light.models.GroupModel;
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
import com.rw.light.views.RoundSwitch;
import com.rw.light.views.Segmented;
import com.rw.light.views.SegmentedView;

import java.util.List;

/**
 * Extends BaseActivity, whose back(View) is used to leave the screen when no stored device matches
 * the requested id.
 */
public class DeviceActivity extends BaseActivity {

    @BindView(R.id.polygonSwitch)
    PolygonSwitch polygonSwitch;
    @BindView(R.id.roundSwitch)
    RoundSwitch roundSwitch;
    @BindView(R.id.fiberView)
    ConstraintLayout fiberView;
    @BindView(R.id.multiRgbCircularColorPicker)
    CircularColorPicker multiRgbCircularColorPicker;
    @BindView(R.id.multiRgbBrightnessSeekBar)
    BrightnessCircularSeekBar multiRgbBrightnessSeekBar;
    @BindView(R.id.multiRgbView)
    ConstraintLayout multiRgbView;
    @BindView(R.id.multiColorTempMoreModeView)
    MoreModeView multiColorTempMoreModeView;
    @BindView(R.id.multiRgbMoreModeView)
    MoreModeView multiRgbMoreModeView;
    @BindView(R.id.rgbView)
    ConstraintLayout rgbView;
    @BindView(R.id.fiberSpeedSeekBar)
    SeekBar fiberSpeedSeekBar;
    @BindView(R.id.mixSegmentedView)
    SegmentedView mixSegmentedView;
    @BindView(R.id.mixColorTempView)
    ConstraintLayout mixColorTempView;
    @BindView(R.id.multiColorTempView)
    ConstraintLayout multiColorTempView;
    @BindView(R.id.multiColorTempRgbView)
    ConstraintLayout multiColorTempRgbView;
    @BindView(R.id.fanSpeedSeekBar)
    SeekBar fanSpeedSeekBar;
    @BindView(R.id.auraSpeedSeekBar)
    SeekBar auraSpeedSeekBar;
    @BindView(R.id.fanView)
    ConstraintLayout fanView;
    @BindView(R.id.mixFanView)
    ConstraintLayout mixFanView;
    @BindView(R.id.mixCheckbox)
    ImageButton mixCheckbox;
    @BindView(R.id.irBrightnessSeekBar)
    BrightnessCircularSeekBar irBrightnessSeekBar;
    @BindView(R.id.irMoreModeView)
    MoreModeView irMoreModeView;
    @BindView(R.id.fanMoreModeView)
    MoreModeView fanMoreModeView;
    @BindView(R.id.auraSegmented)
    Segmented auraSegmented;
    @BindView(R.id.auraPolygonSwitch)
    PolygonSwitch auraPolygonSwitch;
    @BindView(R.id.auraRoundSwitch)
    RoundSwitch auraRoundSwitch;
    @BindView(R.id.auraSegmentedView)
    SegmentedView auraSegmentedView;
    @BindView(R.id.auraView)
    ConstraintLayout auraView;
    @BindView(R.id.auraMoreModeView)
    AuraMoreModeView auraMoreModeView;
    @BindView(R.id.multiSegmentedView)
    SegmentedView multiSegmentedView;
    @BindView(R.id.mixView)
    ConstraintLayout mixView;
    @BindView(R.id.irView)
    ConstraintLayout irView;
    @BindView(R.id.fiberSegmentedView)
    SegmentedView fiberSegmentedView;
    @BindView(R.id.rgbBrightnessSeekBar)
    BrightnessCircularSeekBar rgbBrightnessSeekBar;
    @BindView(R.id.colorTempBrightnessSeekBar)
    BrightnessCircularSeekBar colorTempBrightnessSeekBar;
    @BindView(R.id.multiColorTempBrightnessSeekBar)
    BrightnessCircularSeekBar multiColorTempBrightnessSeekBar;
    @BindView(R.id.fanColorTempCircularSeekBar)
    FanColorTempCircularSeekBar fanColorTempCircularSeekBar;
    @BindView(R.id.mixSpeedSeekBar)
    BrightnessCircularSeekBar mixSpeedSeekBar;
    @BindView(R.id.mixBrightnessSeekBar)
    BrightnessCircularSeekBar mixBrightnessSeekBar;
    @BindView(R.id.mixMoreModeView)
    MoreModeView mixMoreModeView;
    @BindView(R.id.mixCircularColorPicker)
    MixCircularColorPicker mixCircularColorPicker;
    @BindView(R.id.colorTempMoreModeView)
    MoreModeView colorTempMoreModeView;
    @BindView(R.id.multiColorTempCircularSeekBar)
    ColorTempCircularSeekBar multiColorTempCircularSeekBar;
    @BindView(R.id.colorTempCircularSeekBar)
    ColorTempCircularSeekBar colorTempCircularSeekBar;
    @BindView(R.id.rgbCircularColorPicker)
    CircularColorPicker rgbCircularColorPicker;
    @BindView(R.id.rgbMoreModeView)
    MoreModeView rgbMoreModeView;
    @BindView(R.id.colorTempView)
    ConstraintLayout colorTempView;
    @BindView(R.id.irCircularColorPicker)
    IRCircularColorPicker irCircularColorPicker;
    @BindView(R.id.fanImageView)
    FanImageView fanImageView;
    @BindView(R.id.fiberMoreModeView)
    FiberMoreModeView fiberMoreModeView;
    @BindView(R.id.auraColorTempCircularSeekBar)
    FanColorTempCircularSeekBar auraColorTempCircularSeekBar;
    @BindView(R.id.auraCircularColorPicker)
    AuraCircularColorPicker auraCircularColorPicker;
    @BindView(R.id.fiberRgbBrightnessView)
    FiberRgbBrightnessView fiberRgbBrightnessView;
    @BindView(R.id.auraBrightnessSeekBar)
    GradientSeekBar auraBrightnessSeekBar;
    @BindView(R.id.fanBrightnessSeekBar)
    SeekBar fanBrightnessSeekBar;
    /**
     * The single model that every listener reads and mutates. loadDataSource assigns it before
     * showDevice runs, and the handlers dereference it without a null check, so they rely on a
     * device having been found.
     */
    private DeviceModel mDevice;
    /**
     * Shared by roundSwitch and auraRoundSwitch and dispatched by view id. The first acts as the
     * fan switch and the second as the aura main power switch.
     */
    private RoundSwitch.OnCheckedChangeListener onRoundCheckedChange = new RoundSwitch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Boolean isOn, RoundSwitch roundSwitch) {
            switch (roundSwitch.getId()) {
                case R.id.roundSwitch:
                    if (isOn) {
                        // Turning the fan on restarts the fan image rotation at the stored speed.
                        // Passing -1 on the off path makes beginRotation cancel the animation
                        // instead.
                        beginRotation(mDevice.getSpeed());
                        BLERequest.getInstance().fanOpen(mDevice.getDeviceId(), 1);
                    } else {
                        beginRotation(-1);
                        BLERequest.getInstance().fanClose(mDevice.getDeviceId(), 1);
                    }
                    // The command is sent before the model is updated here. The fanOn flag is what
                    // showDevice later uses to decide whether the fan image spins.
                    mDevice.setFanOn(isOn);
                    DBDevice.updateDevice(mDevice);
                    break;
                case R.id.auraRoundSwitch:
                    open(isOn, false);
                    break;
            }
        }
    };
    /**
     * Shared by polygonSwitch, which is the main power switch, and auraPolygonSwitch, which sets
     * rgbOn and sends the same multiRgbOpen or multiRgbClose commands that openRgb uses.
     */
    private PolygonSwitch.OnCheckedChangeListener onPolygonCheckedChange = new PolygonSwitch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Boolean isOn, PolygonSwitch polygonSwitch) {
            switch (polygonSwitch.getId()) {
                case R.id.polygonSwitch:
                    open(isOn, false);
                    break;
                case R.id.auraPolygonSwitch:
                    if (isOn) {
                        BLERequest.getInstance().multiRgbOpen(mDevice.getDeviceId(), 1);
                    } else {
                        BLERequest.getInstance().multiRgbClose(mDevice.getDeviceId(), 1);
                    }
                    mDevice.setRgbOn(isOn);
                    DBDevice.updateDevice(mDevice);
                    break;
            }
        }
    };
    /**
     * Shared by mixSegmentedView, multiSegmentedView, fiberSegmentedView and auraSegmentedView.
     * The default branch is reached by auraSegmentedView, the only other view registered with this
     * listener in onCreate.
     */
    private SegmentedView.OnSegmentedItemClickListener onSegmentedItemClick = new SegmentedView.OnSegmentedItemClickListener() {
        @Override
        public void onItemClick(View view, int index, SegmentedView segmentedView) {
            switch (segmentedView.getId()) {
                case R.id.mixSegmentedView:
                    // The mix segment is stored in colorTempSegmentedIndex, not segmentedIndex,
                    // because onCheckboxClick uses segmentedIndex for the mix panel's color-temp
                    // or fan split. Index 0 sends one open command, and any other index sends the
                    // other.
                    mDevice.setColorTempSegmentedIndex(index);
                    if (index == 0) {
                        BLERequest.getInstance().rgbdsqhOpen(mDevice.getDeviceId(), 1);
                    } else {
                        BLERequest.getInstance().rgbzdxhOpen(mDevice.getDeviceId(), 1);
                    }
                    break;
                case R.id.multiSegmentedView:
                    // multiSegmented shows the color-temp panel for index 0 and the RGB panel for
                    // index 1. stopBrightnessProgress later reads the same segmentedIndex to
                    // choose which brightness field and command to use.
                    mDevice.setSegmentedIndex(index);
                    multiSegmented(index);
                    break;
                case R.id.fiberSegmentedView:
                    mDevice.setSegmentedIndex(index);
                    // Only index 0 sends a fiber mode command here, with the fixed argument 100.
                    // Index 0 also shows the RGB part of the fiber control, while any other index
                    // hides it.
                    if (index == 0) {
                        BLERequest.getInstance().setFiberMode(mDevice.getDeviceId(), 100, 1);
                    }
                    fiberRgbBrightnessView.setRgbVisibility(index == 0);
                    break;
                default:
                    // On the aura segmented view, item 0 triggers pairing and changes nothing in
                    // the model. Any other item toggles its own selection, and that new state
                    // becomes voiceOn, which is sent to the device.
                    if (index == 0) {
                        connectPeripheral();
                    } else {
                        view.setSelected(!view.isSelected());
                        mDevice.setVoiceOn(view.isSelected());
                        BLERequest.getInstance().setAuraVoice(mDevice.getDeviceId(), view.isSelected(), 1);
                    }
                    break;
            }
            // Runs after every branch, including pairing, so the model is persisted even when only
            // a command was sent.
            DBDevice.updateDevice(mDevice);
        }
    };
    /**
     * The aura Segmented switches between RGB (0) and color temperature (1). The index goes into
     * segmentedIndex, which the aura brightness handlers read to choose between aura brightness
     * and color-temp brightness commands.
     */
    private Segmented.OnSegmentedItemClickListener onAuraSegmentedItemClick = new Segmented.OnSegmentedItemClickListener() {
        @Override
        public void onItemClick(int index, Segmented segmented) {
            mDevice.setSegmentedIndex(index);
            auraSegmented(index);
            DBDevice.updateDevice(mDevice);
        }
    };
    private MixCircularColorPicker.OnItemClickListener onMixItemClick = new MixCircularColorPicker.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int index) {
            // A preset pick replaces any running mode, so the mode index is reset to -1 and the
            // mode view clears its highlight.
            mixItem(index, false);
            mDevice.setColorTempModeIndex(-1);
            DBDevice.updateDevice(mDevice);
            mixMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
        }
    };
    /**
     * Shared by the two ColorTempCircularSeekBar widgets (single color-temp and multi panel).
     * Moving sends began values without persisting, starting clears the mode, and releasing stores
     * and sends the final value.
     */
    private ColorTempCircularSeekBar.OnColorTempChangeListener onColorTempChange = new ColorTempCircularSeekBar.OnColorTempChangeListener() {

        @Override
        public void onProgressChanged(float progress) {
            // The float progress is truncated by the cast. For example, 42.9 is sent as 42.
            BLERequest.getInstance().setBeganColorTemp(mDevice.getDeviceId(), (int) progress, 1);
        }

        @Override
        public void onStartProgress(float progress) {
            mDevice.setColorTempModeIndex(-1);
            DBDevice.updateDevice(mDevice);

            // Both color-temp mode views are cleared no matter which bar was dragged. Only the
            // panel for the current device type is visible, so clearing the hidden one has no
            // visible effect.
            colorTempMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
            multiColorTempMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
        }

        @Override
        public void onStopProgress(float progress) {
            mDevice.setColorTemp((int) progress);
            DBDevice.updateDevice(mDevice);
            BLERequest.getInstance().setEndedColorTemp(mDevice.getDeviceId(), (int) progress, 1);
        }
    };
    /**
     * Shared by the RGB and multi-panel RGB pickers. The brightness sent with each color comes
     * from the model, so changing the hue keeps the current RGB brightness.
     */
    private CircularColorPicker.OnRgbChangeListener onRgbChange = new CircularColorPicker.OnRgbChangeListener() {
        @Override
        public void onProgressChanged(int rgb, float angle) {
            BLERequest.getInstance().setBeganRgb(mDevice.getDeviceId(), rgb, mDevice.getRgbBrightness(), 1);
        }

        @Override
        public void onStartProgress(int rgb, float angle) {
            mDevice.setRgbModeIndex(-1);
            DBDevice.updateDevice(mDevice);
            rgbMoreModeView.setCurrentMode(mDevice.getRgbModeIndex());
            multiRgbMoreModeView.setCurrentMode(mDevice.getRgbModeIndex());
        }

        @Override
        public void onStopProgress(int rgb, float angle) {
            mDevice.setRgb(rgb);
            // The angle is stored as well as the color because showDevice restores these pickers
            // with setRgbAngle rather than from the rgb value.
            mDevice.setRgbAngle(angle);
            DBDevice.updateDevice(mDevice);
            BLERequest.getInstance().setEndedRgb(mDevice.getDeviceId(), rgb, mDevice.getRgbBrightness(), 1);
        }
    };
    /**
     * Works like onRgbChange for the fiber control. Starting a drag also turns voiceOn off and
     * refreshes the fiber mode view's voice state and mode highlight.
     */
    private FiberRgbBrightnessView.OnRgbChangeListener onFiberRgbChange = new FiberRgbBrightnessView.OnRgbChangeListener() {
        @Override
        public void onProgressChanged(int rgb, float angle) {
            BLERequest.getInstance().setBeganRgb(mDevice.getDeviceId(), rgb, mDevice.getRgbBrightness(), 1);
        }

        @Override
        public void onStartProgress(int rgb, float angle) {
            mDevice.setRgbModeIndex(-1);
            mDevice.setVoiceOn(false);
            DBDevice.updateDevice(mDevice);
            fiberMoreModeView.setOn(mDevice.getVoiceOn());
            fiberMoreModeView.setCurrentMode(mDevice.getRgbModeIndex());
        }

        @Override
        public void onStopProgress(int rgb, float angle) {
            mDevice.setRgb(rgb);
            mDevice.setRgbAngle(angle);
            DBDevice.updateDevice(mDevice);
            BLERequest.getInstance().setEndedRgb(mDevice.getDeviceId(), rgb, mDevice.getRgbBrightness(), 1);
        }
    };
    /**
     * The IR picker reports three values: color is stored as rgb, argb is what the IR commands
     * send, and index is stored so that showDevice can restore the picker with setCurrentIndex.
     */
    private IRCircularColorPicker.OnRgbChangeListener onIrRgbChange = new IRCircularColorPicker.OnRgbChangeListener() {
        @Override
        public void onProgressChanged(int color, int argb, int index) {
            BLERequest.getInstance().setBeganIrRgb(mDevice.getDeviceId(), argb, 1);
        }

        @Override
        public void onStartProgress(int color, int argb, int index) {
            mDevice.setRgbModeIndex(-1);
            DBDevice.updateDevice(mDevice);

            irMoreModeView.setCurrentMode(mDevice.getRgbModeIndex());
        }

        @Override
        public void onStopProgress(int color, int argb, int index) {
            // The stored color is what stopBrightnessProgress later sends with setEndedRgb when IR
            // brightness changes.
            mDevice.setRgb(color);
            mDevice.setRgbIndex(index);
            DBDevice.updateDevice(mDevice);
            BLERequest.getInstance().setEndedIrRgb(mDevice.getDeviceId(), argb, 1);
        }
    };
    /**
     * Shared by the fan and aura color-temp bars, with the same began, start and ended pattern as
     * onColorTempChange.
     */
    private FanColorTempCircularSeekBar.OnColorTempChangeListener onColorTempCircularChange = new FanColorTempCircularSeekBar.OnColorTempChangeListener() {
        @Override
        public void onProgressChanged(float progress) {
            BLERequest.getInstance().setBeganColorTemp(mDevice.getDeviceId(), (int) progress, 1);
        }

        @Override
        public void onStartProgress(float progress) {
            // This listener resets the color-temperature mode index and clears the fan and aura
            // mode views.
            mDevice.setColorTempModeIndex(-1);
            DBDevice.updateDevice(mDevice);

            fanMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
            auraMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
        }

        @Override
        public void onStopProgress(float progress) {
            mDevice.setColorTemp((int) progress);
            DBDevice.updateDevice(mDevice);
            BLERequest.getInstance().setEndedColorTemp(mDevice.getDeviceId(), (int) progress, 1);
        }
    };
    /**
     * Each move tints the aura brightness bar with the picked color so that the bar matches it.
     * Starting a drag does nothing here, so the aura mode index is not cleared by a color change.
     */
    private AuraCircularColorPicker.OnRgbChangeListener onAuraRgbChange = new AuraCircularColorPicker.OnRgbChangeListener() {
        @Override
        public void onProgressChanged(int rgb, float angle, float actualRadius) {
            auraBrightnessSeekBar.setArgb(rgb);
            BLERequest.getInstance().setBeganAuraRgb(mDevice.getDeviceId(), rgb, 1);
        }

        @Override
        public void onStopProgress(int rgb, float angle, float actualRadius) {
            auraBrightnessSeekBar.setArgb(rgb);
            mDevice.setRgb(rgb);
            mDevice.setRgbAngle(angle);
            // actualRadius is stored with the angle, and showDevice passes both back to
            // setRgbAngle to restore the picker position.
            mDevice.setActualRadius(actualRadius);
            DBDevice.updateDevice(mDevice);
            BLERequest.getInstance().setEndedAuraRgb(mDevice.getDeviceId(), rgb, 1);
        }

        @Override
        public void onStartProgress(int rgb, float angle, float actualRadius) {
        }
    };
    /**
     * The fiber brightness control has two meanings set by segmentedIndex. Segment 0 drives fiber
     * brightness, and any other segment resends the stored RGB color with the new brightness.
     */
    private FiberRgbBrightnessView.OnBrightnessChangeListener onFiberBrightnessChange = new FiberRgbBrightnessView.OnBrightnessChangeListener() {
        @Override
        public void onProgressChanged(float progress) {
            if (mDevice.getSegmentedIndex() == 0) {
                BLERequest.getInstance().setBeganFiberBrightness(mDevice.getDeviceId(), (int) progress, 1);
            } else {
                BLERequest.getInstance().setBeganRgb(mDevice.getDeviceId(), mDevice.getRgb(), (int) progress, 1);
            }
        }

        @Override
        public void onStartProgress(float progress) {

        }

        @Override
        public void onStopProgress(float progress) {
            // Release mirrors the fiber case of stopBrightnessProgress. Segment 0 stores into
            // colorTempBrightness and other segments into rgbBrightness, which is also how
            // showDevice picks the value to restore.
            if (mDevice.getSegmentedIndex() == 0) {
                mDevice.setColorTempBrightness((int) progress);
                BLERequest.getInstance().setEndedFiberBrightness(mDevice.getDeviceId(), (int) progress, 1);
            } else {
                mDevice.setRgbBrightness((int) progress);
                BLERequest.getInstance().setEndedRgb(mDevice.getDeviceId(), mDevice.getRgb(), (int) progress, 1);
            }
            DBDevice.updateDevice(mDevice);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound widgets are used only after setContentView inflates the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);

        // All listeners are attached before loadDataSource fills the widgets. A plain SeekBar
        // whose progress changes during that fill reports the change to its listener with fromUser
        // false.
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

        // The circular brightness bars share one listener that dispatches on view id while moving.
        // On release it routes through stopBrightnessProgress, which dispatches on device type.
        mixBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        colorTempBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        rgbBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        multiColorTempBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        multiRgbBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        fiberRgbBrightnessView.setOnBrightnessChangeListener(onFiberBrightnessChange);
        irBrightnessSeekBar.setOnBrightnessChangeListener(onBrightnessChange);
        // The fan and aura brightness controls are SeekBar-style widgets, so they use a separate
        // listener that chooses the command from the device type.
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

        // The mix speed control is a BrightnessCircularSeekBar, so it goes through
        // onBrightnessChange, which has its own case for this id.
        mixSpeedSeekBar.setOnBrightnessChangeListener(onBrightnessChange);

        // The three linear speed bars share onSeekBarChange. On release it stores the value in the
        // single speed field.
        fiberSpeedSeekBar.setOnSeekBarChangeListener(onSeekBarChange);
        fanSpeedSeekBar.setOnSeekBarChangeListener(onSeekBarChange);
        auraSpeedSeekBar.setOnSeekBarChangeListener(onSeekBarChange);

        // Runs last, so every listener is in place before the model is loaded and shown.
        loadDataSource();
    }

    /**
     * Looks up the device by the deviceId intent extra and shows the first match. The title is
     * first set to the id and then replaced by the stored device name.
     */
    public void loadDataSource() {
        String deviceId = getIntent().getStringExtra("deviceId");
        setTitle(deviceId);
        List<DeviceModel> devices = DBDevice.getDevices(deviceId);

        // An empty result leaves the screen through back(null) and returns early, so mDevice stays
        // unassigned and showDevice is never called.
        if (devices.size() > 0) {
            DeviceModel device = devices.get(0);
            // The field must be assigned before showDevice runs, because auraSegmented inside it
            // reads the field rather than the parameter.
            this.mDevice = device;
            showDevice(device);
        } else {
            back(null);
            return;
        }
        setTitle(mDevice.getDeviceName());
    }

    /**
     * Toggles the tapped view's selected look and then requests pairing. The pairing command is
     * sent in either state, and nothing is stored in the model.
     */
    public void onPairingClick(View view) {
        view.setSelected(!view.isSelected());
        connectPeripheral();
    }

    /**
     * The tapped view already shows the new state, so open is called with updateView false and
     * does not look up the switch again.
     */
    public void onSwitchClicked(View view) {
        view.setSelected(!view.isSelected());
        open(view.isSelected(), false);
    }

    /**
     * Sets the main power state, persists it and sends open or close for the current device type.
     * Pass updateView as true when the change does not come from a tap on the button itself, such as
     * a voice command, so that the panel's switch button is updated to match.
     */
    private void open(Boolean on, boolean updateView) {
        // The model is persisted before the command is sent, so the stored state reflects the
        // request whether or not the device responds.
        mDevice.setOn(on);
        DBDevice.updateDevice(mDevice);
        if (updateView) {
            // Only six device types have a switchButton case. For fan, aura or any other type,
            // only the model and the command change.
            switch (mDevice.getDeviceType()) {
                case GroupModel.DEVICE_TYPE_MIX:
                    mixView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_IR:
                    irView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_FIBER:
                    fiberView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_CTRGB:
                    multiColorTempView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_RGB:
                    rgbView.findViewById(R.id.switchButton).setSelected(on);
                    break;
                case GroupModel.DEVICE_TYPE_CT:
                    colorTempView.findViewById(R.id.switchButton).setSelected(on);
                    break;
            }
        }
        if (on) {
            BLERequest.getInstance().open(mDevice.getDeviceId(), mDevice.getDeviceType(), 1);
        } else {
            BLERequest.getInstance().close(mDevice.getDeviceId(), mDevice.getDeviceType(), 1);
        }
    }

    /**
     * The multi-panel RGB switch and the mix RGB switch share openRgb. Each toggles its own view
     * first and passes the new state.
     */
    public void onMultiRgbSwitchClicked(View view) {
        view.setSelected(!view.isSelected());
        openRgb(view.isSelected(), false);
    }

    public void onMixRgbSwitchClick(View view) {
        view.setSelected(!view.isSelected());
        openRgb(view.isSelected(), false);
    }

    /**
     * The updateView flag works as it does in open(). Only types 20 and 4 have an RGB switch button
     * to update. The model and the command are updated for every type.
     */
    private void openRgb(Boolean rgbOn, boolean updateView) {
        switch (mDevice.getDeviceType()) {
            case GroupModel.DEVICE_TYPE_MIX:
                if (updateView) {
                    mixView.findViewById(R.id.mixRgbSwitchButton).setSelected(rgbOn);
                }
                break;
            case GroupModel.DEVICE_TYPE_CTRGB:
                if (updateView) {
                    multiRgbView.findViewById(R.id.MultiRgbSwitchButton).setSelected(rgbOn);
                }
                break;
        }
        mDevice.setRgbOn(rgbOn);
        DBDevice.updateDevice(mDevice);
        if (rgbOn) {
            BLERequest.getInstance().multiRgbOpen(mDevice.getDeviceId(), 1);
        } else {
            BLERequest.getInstance().multiRgbClose(mDevice.getDeviceId(), 1);
        }
    }

    /**
     * Toggles the aid button and passes the new state to openAid. updateView is false because this
     * view is the button itself.
     */
    public void onAidSwitchClick(View view) {
        view.setSelected(!view.isSelected());
        openAid(view.isSelected(), false);
    }

    /**
     * The updateView flag works as it does in open(). The aid button is looked up only in mixView.
     */
    private void openAid(Boolean aidOn, boolean updateView) {
        if (updateView) {
            mixView.findViewById(R.id.aidSwitchButton).setSelected(aidOn);
        }
        mDevice.setAidOn(aidOn);
        DBDevice.updateDevice(mDevice);
        if (aidOn) {
            BLERequest.getInstance().aidOpen(mDevice.getDeviceId(), 1);
        } else {
            BLERequest.getInstance().aidClose(mDevice.getDeviceId(), 1);
        }
    }

    /**
     * Handles the mix panel's fan button, which showDevice restores from fanOn. Unlike the fan
     * panel's round switch, it does not start or stop the fan image animation.
     */
    public void onFanSwitchClick(View view) {
        view.setSelected(!view.isSelected());
        mDevice.setFanOn(view.isSelected());
        DBDevice.updateDevice(mDevice);
        if (view.isSelected()) {
            BLERequest.getInstance().fanOpen(mDevice.getDeviceId(), 1);
        } else {
            BLERequest.getInstance().fanClose(mDevice.getDeviceId(), 1);
        }
    }

    /**
     * Nothing from the picker is stored in the model, so showDevice has no timer state to restore.
     */
    public void onTimingClick(View view) {
        new PickerDialog(this)
                .setConfirmClickListener(new PickerDialog.OnClickListener() {
                    @Override
                    public void onClick(int hours, long time) {
                        // Only the picked hours are sent. The minute and the time value from the
                        // picker are not used.
                        BLERequest.getInstance().setFanTiming(mDevice.getDeviceId(), 0, hours, 0, 1);
                    }
                })
                .show();
    }

    /**
     * Selected maps to segmentedIndex 1, which shows the mix fan panel, and unselected maps to 0,
     * which shows the mix color-temp panel. mixSegmented then applies that visibility.
     */
    public void onCheckboxClick(View view) {
        view.setSelected(!view.isSelected());
        mDevice.setSegmentedIndex(view.isSelected() ? 1 : 0);
        DBDevice.updateDevice(mDevice);
        mixSegmented(mDevice.getSegmentedIndex());
    }

    private void connectPeripheral() {
        // Sends the pairing request with both the id and the device type, so the command can
        // differ by type.
        BLERequest.getInstance().pairMode(mDevice.getDeviceId(), mDevice.getDeviceType(), 1);
    }

    /**
     * Stores and sends the mix color-temperature index. The picker is moved only when updateView is
     * true, because a user tap has already moved it.
     */
    private void mixItem(int index, boolean updateView) {
        if (updateView) {
            mixCircularColorPicker.setCurrentIndex(index);
        }

        mDevice.setColorTempIndex(index);
        DBDevice.updateDevice(mDevice);
        BLERequest.getInstance().setMixColorTempMode(mDevice.getDeviceId(), index, 1);
    }

    /**
     * Applies a final brightness value: it stores the value in the field that matches the device
     * type and active segment, sends the ended command and persists the model. When updateView is true,
     * the matching widget is also moved to the value, because no user drag has already put it
     * there.
     */
    private void stopBrightnessProgress(float progress, boolean updateView) {
        if (updateView) {
            // The fan and aura bars are set through setProgress with an int, so fractional values
            // are truncated. For example, a voice value passed as 73 stays 73, but 73.6 would
            // become 73.
            switch (mDevice.getDeviceType()) {
                case GroupModel.DEVICE_TYPE_FIBER:
                    fiberRgbBrightnessView.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_RGB:
                    rgbBrightnessSeekBar.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_IR:
                    irBrightnessSeekBar.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_CTRGB:
                    if (mDevice.getSegmentedIndex() == 0) {
                        multiColorTempBrightnessSeekBar.setBrightness(progress);
                    } else {
                        multiRgbBrightnessSeekBar.setBrightness(progress);
                    }
                    break;
                case GroupModel.DEVICE_TYPE_CT:
                    colorTempBrightnessSeekBar.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_MIX:
                    mixBrightnessSeekBar.setBrightness(progress);
                    break;
                case GroupModel.DEVICE_TYPE_AURA:
                    auraBrightnessSeekBar.setProgress((int) progress);
                    break;
                case GroupModel.DEVICE_TYPE_FAN:
                    // Setting a SeekBar's progress to a new value also calls its onProgressChanged
                    // listener, so this path can send a began brightness command before the ended
                    // one below.
                    fanBrightnessSeekBar.setProgress((int) progress);
                    break;
            }
        }
        // Chooses the model field and command by type and segment. Fiber segment 0 stores
        // colorTempBrightness, while aura segment 0 stores rgbBrightness, so the same index means
        // opposite fields for these two types.
        switch (mDevice.getDeviceType()) {
            case GroupModel.DEVICE_TYPE_FIBER:
                if (mDevice.getSegmentedIndex() == 0) {
                    mDevice.setColorTempBrightness((int) progress);
                    BLERequest.getInstance().setEndedFiberBrightness(mDevice.getDeviceId(), (int) progress, 1);
                } else {
                    mDevice.setRgbBrightness((int) progress);
                    BLERequest.getInstance().setEndedRgb(mDevice.getDeviceId(), mDevice.getRgb(), (int) progress, 1);
                }
                break;
            case GroupModel.DEVICE_TYPE_AURA:
                if (mDevice.getSegmentedIndex() == 0) {
                    mDevice.setRgbBrightness((int) progress);
                    BLERequest.getInstance().setEndedAuraBrightness(mDevice.getDeviceId(), (int) progress, 1);
                } else {
                    mDevice.setColorTempBrightness((int) progress);
                    BLERequest.getInstance().setEndedColorTempBrightness(mDevice.getDeviceId(), (int) progress, 1);
                }
                break;
            // RGB and IR brightness resend the stored color with the new brightness, so a
            // brightness change also re-applies the last picked color.
            case GroupModel.DEVICE_TYPE_RGB:
            case GroupModel.DEVICE_TYPE_IR:
                mDevice.setRgbBrightness((int) progress);
                BLERequest.getInstance().setEndedRgb(mDevice.getDeviceId(), mDevice.getRgb(), (int) progress, 1);
                break;
            case GroupModel.DEVICE_TYPE_FAN:
            // The fan and mix types keep their brightness in colorTempBrightness, which showDevice
            // reads back for fanBrightnessSeekBar and mixBrightnessSeekBar.
            case GroupModel.DEVICE_TYPE_MIX:
                mDevice.setColorTempBrightness((int) progress);
                BLERequest.getInstance().setEndedColorTempBrightness(mDevice.getDeviceId(), (int) progress, 1);
                break;
            case GroupModel.DEVICE_TYPE_CTRGB:
                if (mDevice.getSegmentedIndex() == 0) {
                    mDevice.setColorTempBrightness((int) progress);
                    BLERequest.getInstance().setEndedColorTempBrightness(mDevice.getDeviceId(), (int) progress, 1);
                } else {
                    mDevice.setRgbBrightness((int) progress);
                    BLERequest.getInstance().setEndedRgb(mDevice.getDeviceId(), mDevice.getRgb(), (int) progress, 1);
                }
                break;
            case GroupModel.DEVICE_TYPE_CT:
                mDevice.setColorTempBrightness((int) progress);
                BLERequest.getInstance().setEndedColorTempBrightness(mDevice.getDeviceId(), (int) progress, 1);
                break;
        }
        // Persists after every type, including any type without a case above, in which case
        // nothing in the model has changed.
        DBDevice.updateDevice(mDevice);
    }

    /**
     * Sets the color-temperature mode and sends it. The mode views are updated and the model is
     * persisted only when updateView is true. Click callers persist the model themselves afterwards.
     */
    private void modeItem(int index, boolean updateView) {
        // The command is sent before any view is touched. With updateView false, the caller has to
        // persist the model afterwards.
        mDevice.setColorTempModeIndex(index);
        BLERequest.getInstance().setColorTempMode(mDevice.getDeviceId(), index, 1);
        if (updateView) {
            // All four color-temp mode views are updated whatever the device type. The aura mode
            // view is not among them, even though aura modes share colorTempModeIndex.
            mixMoreModeView.setCurrentMode(index);
            colorTempMoreModeView.setCurrentMode(index);
            multiColorTempMoreModeView.setCurrentMode(index);
            fanMoreModeView.setCurrentMode(index);
            DBDevice.updateDevice(mDevice);
        }
    }

    /**
     * Opens the voice dialog and starts recognition for the current device type. Recognized
     * commands reuse the same helpers as taps, with updateView set to true, so the on-screen
     * controls follow the spoken change. Cancelling the dialog stops speech.
     */
    private void openVoice() {
        // The cancel listener only stops speech. The recognition callbacks below keep driving the
        // widgets as long as speech reports results.
        VideoDialog dialog = new VideoDialog(this);
        dialog.setCancelClickListener(new VideoDialog.OnClickListener() {
            @Override
            public void onClick(VideoDialog cancelledDialog) {
                SpeechManager.getInstance().stopSpeech();
            }
        });
        dialog.show();
        // The same greeting string is passed to the speech manager with the device type and is
        // shown as the dialog's first message after recognition starts.
        SpeechManager.getInstance().startSpeaking("您好我在", mDevice.getDeviceType(), new SpeechManager.SpeechCallback() {
            @Override
            public void onMode(int index) {
                modeItem(index, true);
            }

            @Override
            public void onMixMode(int index) {
                mixItem(index, true);
            }

            @Override
            public void onFan(int index) {
                // Maps a spoken fan level to a speed: 3 gives 100, 2 gives 50, 1 gives 10, and 0
                // gives 0. Any other index keeps the initial 0.
                int progress = 0;
                switch (index) {
                    case 3:
                        progress = 100;
                        break;
                    case 2:
                        progress = 50;
                        break;
                    case 1:
                        progress = 10;
                        break;
                    case 0:
                        progress = 0;
                        break;
                }
                mDevice.setSpeed(progress);
                // Unlike releasing the fan speed bar, this sets neither fanOn nor the fan image
                // rotation. The SeekBar listener may also send a began speed command when the
                // progress changes.
                fanSpeedSeekBar.setProgress(progress);
                DBDevice.updateDevice(mDevice);
                BLERequest.getInstance().setEndedFanSpeed(mDevice.getDeviceId(), progress, 1);
            }

            @Override
            public void onBrightness(int brightness) {
                // Takes the same path as a bar release, with updateView true so that the visible
                // widget moves to the spoken value.
                stopBrightnessProgress(brightness, true);
            }

            @Override
            public void onSwitch(Boolean on) {
                open(on, true);
            }

            @Override
            public void onAidSwitch(Boolean aid) {
                openAid(aid, true);
            }

            @Override
            public void onMessage(String title, String subtitle) {
                // Speech status text is forwarded to the dialog as title and subtitle.
                dialog.newMessage(title, subtitle);
            }

            @Override
            public void onVolumeChanged(int volume) {
                // Any volume change just shows the dialog's loading indicator, and the volume
                // value itself is not used.
                dialog.showLoadingIndicatorView();
            }
        });
        dialog.newMessage("您好我在", "");
    }

    /**
     * A negative progress stops the animation. Otherwise the duration is max(1200 * (100 -
     * progress) / 100, 100): progress 0 gives 1200, 50 gives 600, and 95 gives 60, which is
     * clamped to 100.
     */
    private void beginRotation(int progress) {
        if (progress < 0) {
            fanImageView.cancelRotateAnimation();
        } else {
            fanImageView.startRotateAnimation((long) Math.max((1200.0f * (100 - progress)) / 100.0f, 100));
        }
    }

    /**
     * The parameter shadows the field. The null check and the switch use the parameter, while
     * helpers such as auraSegmented read the field, which holds the same object when called from
     * loadDataSource.
     */
    private void showDevice(DeviceModel mDevice) {
        // These six panels are hidden first so that only the panel chosen by the switch below ends
        // up visible.
        mixView.setVisibility(View.GONE);
        colorTempView.setVisibility(View.GONE);
        rgbView.setVisibility(View.GONE);
        multiColorTempRgbView.setVisibility(View.GONE);
        fiberView.setVisibility(View.GONE);
        irView.setVisibility(View.GONE);

        if (mDevice == null) {
            return;
        }

        setTitle(mDevice.getDeviceName());

        switch (mDevice.getDeviceType()) {
            case GroupModel.DEVICE_TYPE_CT:
                colorTempView.setVisibility(View.VISIBLE);
                colorTempView.findViewById(R.id.switchButton).setSelected(mDevice.getOn());
                colorTempCircularSeekBar.setColorTemp(mDevice.getColorTemp());
                colorTempBrightnessSeekBar.setBrightness(mDevice.getColorTempBrightness());
                colorTempMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_RGB:
                rgbView.setVisibility(View.VISIBLE);
                rgbView.findViewById(R.id.switchButton).setSelected(mDevice.getOn());
                // The RGB picker is restored from the stored angle, and the brightness bar from
                // rgbBrightness. The rgb value itself is not passed to the picker.
                rgbCircularColorPicker.setRgbAngle(mDevice.getRgbAngle());

                rgbBrightnessSeekBar.setBrightness(mDevice.getRgbBrightness());
                rgbMoreModeView.setCurrentMode(mDevice.getRgbModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_CTRGB:
                multiColorTempRgbView.setVisibility(View.VISIBLE);
                multiColorTempView.findViewById(R.id.switchButton).setSelected(mDevice.getOn());
                multiRgbView.findViewById(R.id.MultiRgbSwitchButton).setSelected(mDevice.getRgbOn());
                // Applies panel visibility from segmentedIndex and then marks the matching
                // segment, so the visible panel and the highlighted segment agree.
                multiSegmented(mDevice.getSegmentedIndex());
                multiSegmentedView.setCurrentSegmented(mDevice.getSegmentedIndex());
                multiColorTempCircularSeekBar.setColorTemp(mDevice.getColorTemp());
                multiColorTempBrightnessSeekBar.setBrightness(mDevice.getColorTempBrightness());
                multiColorTempMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());

                multiRgbCircularColorPicker.setRgbAngle(mDevice.getRgbAngle());
                multiRgbBrightnessSeekBar.setBrightness(mDevice.getRgbBrightness());
                multiRgbMoreModeView.setCurrentMode(mDevice.getRgbModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_IR:
                irView.setVisibility(View.VISIBLE);
                irView.findViewById(R.id.switchButton).setSelected(mDevice.getOn());
                irCircularColorPicker.setCurrentIndex(mDevice.getRgbIndex());
                irBrightnessSeekBar.setBrightness(mDevice.getRgbBrightness());
                irMoreModeView.setCurrentMode(mDevice.getRgbModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_FIBER:
                fiberView.setVisibility(View.VISIBLE);
                fiberView.findViewById(R.id.switchButton).setSelected(mDevice.getOn());
                fiberSegmentedView.setCurrentSegmented(mDevice.getSegmentedIndex());
                fiberRgbBrightnessView.setRgbVisibility(mDevice.getSegmentedIndex() == 0);
                fiberRgbBrightnessView.setRgbAngle(mDevice.getRgbAngle());
                // Mirrors the fiber brightness handlers: segment 0 shows colorTempBrightness and
                // other segments show rgbBrightness.
                fiberRgbBrightnessView.setBrightness(mDevice.getSegmentedIndex() == 0 ? mDevice.getColorTempBrightness() : mDevice.getRgbBrightness());
                fiberMoreModeView.setCurrentMode(mDevice.getRgbModeIndex());
                fiberMoreModeView.setOn(mDevice.getVoiceOn());
                fiberSpeedSeekBar.setProgress(mDevice.getSpeed());
                break;
            case GroupModel.DEVICE_TYPE_MIX:
                // The mix checkbox is hidden, and mixSegmented is not called here, so the mix
                // sub-panel visibility comes from the layout until the user changes it.
                mixCheckbox.setVisibility(View.GONE);
                mixView.setVisibility(View.VISIBLE);
                mixView.findViewById(R.id.switchButton).setSelected(mDevice.getOn());
                mixView.findViewById(R.id.mixRgbSwitchButton).setSelected(mDevice.getRgbOn());
                mixView.findViewById(R.id.aidSwitchButton).setSelected(mDevice.getAidOn());
                mixView.findViewById(R.id.fanSwitchButton).setSelected(mDevice.getFanOn());
                mixSegmentedView.setCurrentSegmented(mDevice.getColorTempSegmentedIndex());
                mixCircularColorPicker.setCurrentIndex(mDevice.getColorTempIndex());
                mixBrightnessSeekBar.setBrightness(mDevice.getColorTempBrightness());
                mixSpeedProgress(mDevice.getSpeed());
                mixMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_FAN:
                fanView.setVisibility(View.VISIBLE);
                fanColorTempCircularSeekBar.setColorTemp(mDevice.getColorTemp());
                fanBrightnessSeekBar.setProgress(mDevice.getColorTempBrightness());
                fanSpeedSeekBar.setProgress(mDevice.getSpeed());
                // The fan image spins at the stored speed only when fanOn is set. Otherwise -1
                // cancels any rotation.
                beginRotation(mDevice.getFanOn() ? mDevice.getSpeed() : -1);
                fanMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
                break;
            case GroupModel.DEVICE_TYPE_AURA:
                auraView.setVisibility(View.VISIBLE);
                // Item 1 of the aura segmented view carries the voice toggle, matching the
                // non-zero branch of onSegmentedItemClick. voiceOn is also pushed to the aura mode
                // view below.
                auraSegmentedView.setOn(mDevice.getVoiceOn(), 1);
                auraSegmented.setCurrentSegmented(mDevice.getSegmentedIndex());
                // Shows either the aura RGB controls or the color-temp bar, and loads the
                // brightness bar with the value for that segment.
                auraSegmented(mDevice.getSegmentedIndex());
                auraColorTempCircularSeekBar.setColorTemp(mDevice.getColorTemp());
                auraCircularColorPicker.setRgbAngle(mDevice.getRgbAngle(), mDevice.getActualRadius());
                auraSpeedSeekBar.setProgress(mDevice.getSpeed());
                auraMoreModeView.setCurrentMode(mDevice.getColorTempModeIndex());
                auraMoreModeView.setOn(mDevice.getVoiceOn());
                break;
        }
    }

    /**
     * Index 0 shows the mix color-temp panel and index 1 shows the mix fan panel. Any other value
     * hides both.
     */
    private void mixSegmented(int index) {
        mixColorTempView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mixFanView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    private void multiSegmented(int index) {
        multiColorTempView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        multiRgbView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * For index 0, the RGB picker and RGB switch are shown, and the brightness bar takes
     * rgbBrightness tinted with the stored color. For any other index, the color-temp bar is shown
     * and the brightness bar takes colorTempBrightness in white.
     */
    private void auraSegmented(int index) {
        auraCircularColorPicker.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        auraPolygonSwitch.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        auraColorTempCircularSeekBar.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        if (index == 0) {
            auraBrightnessSeekBar.setProgress(mDevice.getRgbBrightness());
            auraBrightnessSeekBar.setArgb(mDevice.getRgb());
        } else {
            auraBrightnessSeekBar.setProgress(mDevice.getColorTempBrightness());
            auraBrightnessSeekBar.setArgb(Color.WHITE);
        }
    }

    private void mixSpeedProgress(int speed) {
        // The circular bar stores its raw progress as speed, so the stored speed sets it as is.
        mixSpeedSeekBar.setBrightness(speed);
    }

    /**
     * While moving, brightness values are written to the model but not persisted, and a began
     * command is sent. Only the speed case persists on every move.
     */
    private BrightnessCircularSeekBar.OnBrightnessChangeListener onBrightnessChange = new BrightnessCircularSeekBar.OnBrightnessChangeListener() {
        @Override
        public void onProgressChanged(float progress, BrightnessCircularSeekBar brightnessCircularSeekBar) {
            switch (brightnessCircularSeekBar.getId()) {
                case R.id.colorTempBrightnessSeekBar:
                case R.id.mixBrightnessSeekBar:
                case R.id.multiColorTempBrightnessSeekBar:
                    mDevice.setColorTempBrightness((int) progress);
                    BLERequest.getInstance().setBeganColorTempBrightness(mDevice.getDeviceId(), (int) progress, 1);
                    break;
                case R.id.irBrightnessSeekBar:
                case R.id.multiRgbBrightnessSeekBar:
                case R.id.rgbBrightnessSeekBar:
                    mDevice.setRgbBrightness((int) progress);
                    // RGB-type bars send the stored color with each brightness step, matching what
                    // stopBrightnessProgress sends on release.
                    BLERequest.getInstance().setBeganRgb(mDevice.getDeviceId(), mDevice.getRgb(), (int) progress, 1);
                    break;
                case R.id.mixSpeedSeekBar:
                    mDevice.setSpeed((int) progress);
                    DBDevice.updateDevice(mDevice);
                    BLERequest.getInstance().setBeganFanSpeed(mDevice.getDeviceId(), (int) progress, 1);
                    break;
            }
        }

        @Override
        public void onStartProgress(float progress, BrightnessCircularSeekBar brightnessCircularSeekBar) {

        }

        @Override
        public void onStopProgress(float progress, BrightnessCircularSeekBar brightnessCircularSeekBar) {
            // Brightness bars go through stopBrightnessProgress with updateView false, because the bar
            // already shows the value the user chose.
            switch (brightnessCircularSeekBar.getId()) {
                // The release goes through stopBrightnessProgress, which chooses the field from
                // the device type and segment rather than from this id. The multi-panel bars
                // therefore depend on segmentedIndex matching the visible sub-panel.
                case R.id.colorTempBrightnessSeekBar:
                case R.id.irBrightnessSeekBar:
                case R.id.mixBrightnessSeekBar:
                case R.id.multiColorTempBrightnessSeekBar:
                case R.id.multiRgbBrightnessSeekBar:
                case R.id.rgbBrightnessSeekBar:
                    stopBrightnessProgress(progress, false);
                    break;
                case R.id.mixSpeedSeekBar:
                    // Mix speed shares the single speed field with the fan, fiber and aura speed
                    // bars.
                    mDevice.setSpeed((int) progress);
                    DBDevice.updateDevice(mDevice);
                    BLERequest.getInstance().setEndedFanSpeed(mDevice.getDeviceId(), (int) progress, 1);
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.fiberSpeedSeekBar:
                    BLERequest.getInstance().setBeganFiberSpeed(mDevice.getDeviceId(), progress, 1);
                    break;
                case R.id.fanSpeedSeekBar:
                    BLERequest.getInstance().setBeganFanSpeed(mDevice.getDeviceId(), progress, 1);
                    break;
                case R.id.auraSpeedSeekBar:
                    // Reads the bar's current progress, which equals the progress argument passed
                    // to this callback.
                    BLERequest.getInstance().setBeganAuraSpeed(mDevice.getDeviceId(), seekBar.getProgress(), 1);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Every speed bar writes the same speed field before the per-bar command is sent.
            mDevice.setSpeed(seekBar.getProgress());
            DBDevice.updateDevice(mDevice);
            switch (seekBar.getId()) {
                case R.id.fiberSpeedSeekBar:
                    BLERequest.getInstance().setEndedFiberSpeed(mDevice.getDeviceId(), seekBar.getProgress(), 1);
                    break;
                case R.id.fanSpeedSeekBar:
                    // Releasing the fan speed bar also switches the fan on and starts the rotation
                    // at the new speed. The model is persisted a second time to include fanOn.
                    mDevice.setFanOn(true);
                    DBDevice.updateDevice(mDevice);
                    beginRotation(seekBar.getProgress());
                    BLERequest.getInstance().setEndedFanSpeed(mDevice.getDeviceId(), seekBar.getProgress(), 1);
                    break;
                case R.id.auraSpeedSeekBar:
                    BLERequest.getInstance().setEndedAuraSpeed(mDevice.getDeviceId(), seekBar.getProgress(), 1);
                    break;
            }
        }
    };

    /**
     * Only the fan and aura panels have these bars, so the device type is enough to choose the
     * command. For aura, segment 0 sends aura brightness and other segments send color-temp
     * brightness.
     */
    private SeekBar.OnSeekBarChangeListener onBrightnesSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (mDevice.getDeviceType()) {
                case GroupModel.DEVICE_TYPE_FAN:
                    BLERequest.getInstance().setBeganColorTempBrightness(mDevice.getDeviceId(), progress, 1);
                    break;
                case GroupModel.DEVICE_TYPE_AURA:
                    if (mDevice.getSegmentedIndex() == 0) {
                        BLERequest.getInstance().setBeganAuraBrightness(mDevice.getDeviceId(), progress, 1);
                    } else {
                        BLERequest.getInstance().setBeganColorTempBrightness(mDevice.getDeviceId(), progress, 1);
                    }
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The release always goes through stopBrightnessProgress with updateView false,
            // because the bar already shows the chosen value.
            stopBrightnessProgress(seekBar.getProgress(), false);
        }
    };

    private MoreModeView.OnModeItemClickListener onModeItemClick = new MoreModeView.OnModeItemClickListener() {
        @Override
        public void onItemClick(View view, int index, MoreModeView moreModeView) {
            // Index 4 opens the voice assistant instead of selecting a mode
            if (index == 4) {
                openVoice();
                return;
            }
            // Color-temp mode views go through modeItem without persisting, since the model is
            // persisted below. RGB and IR mode views store their index in rgbModeIndex and send
            // their own mode command.
            switch (moreModeView.getId()) {
                case R.id.mixMoreModeView:
                case R.id.multiColorTempMoreModeView:
                case R.id.colorTempMoreModeView:
                case R.id.fanMoreModeView:
                    modeItem(index, false);
                    break;
                case R.id.multiRgbMoreModeView:
                case R.id.rgbMoreModeView:
                    mDevice.setRgbModeIndex(index);
                    BLERequest.getInstance().setRgbMode(mDevice.getDeviceId(), index, 1);
                    break;
                case R.id.irMoreModeView:
                    mDevice.setRgbModeIndex(index);
                    BLERequest.getInstance().setIrMode(mDevice.getDeviceId(), index, 1);
                    break;
            }
            // Runs for every id that reaches the switch. It does not run for index 4, which
            // returns earlier without storing anything.
            DBDevice.updateDevice(mDevice);
        }
    };

    private AuraMoreModeView.OnItemClickListener onAuraItemClick = new AuraMoreModeView.OnItemClickListener() {
        @Override
        public void onItemClick(AuraMoreModeView auraMoreModeView, View view, int index) {
            // Aura mode picks are stored in colorTempModeIndex. showDevice restores the
            // aura mode view from that same field.
            mDevice.setColorTempModeIndex(index);
            BLERequest.getInstance().setAuraMode(mDevice.getDeviceId(), index, 1);
            DBDevice.updateDevice(mDevice);
        }

        @Override
        public void onVoiceClick(AuraMoreModeView auraMoreModeView, View view, boolean on) {
            // Only the model and the device change here. auraSegmentedView, which showDevice also
            // fills from voiceOn, is not refreshed until the screen is shown again.
            mDevice.setVoiceOn(on);
            BLERequest.getInstance().setAuraVoice(mDevice.getDeviceId(), on, 1);
            DBDevice.updateDevice(mDevice);
        }
    };

    private FiberMoreModeView.OnModeItemClickListener onFiberModeItemClick = new FiberMoreModeView.OnModeItemClickListener() {
        @Override
        public void onItemClick(View view, int index) {
            // Fiber mode picks are stored in rgbModeIndex, which showDevice uses to
            // restore the fiber mode view.
            mDevice.setRgbModeIndex(index);
            DBDevice.updateDevice(mDevice);
            BLERequest.getInstance().setFiberMode(mDevice.getDeviceId(), index, 1);
        }

        @Override
        public void onVoiceClick(View view, boolean on) {
            // voiceOn is shared with the fiber RGB drag, which clears it when a drag starts and
            // refreshes this view.
            mDevice.setVoiceOn(on);
            DBDevice.updateDevice(mDevice);
            BLERequest.getInstance().setFiberVoice(mDevice.getDeviceId(), on, 1);
        }
    };
}
