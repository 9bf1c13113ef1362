/*
 * Connects DeviceActivity's view fields to views of its layout and releases them again. The
 * one-argument constructor searches the window's decor view and the two-argument one searches any
 * given root. Each field is looked up by id and cast to the widget type the activity declares.
 * unbind sets every field back to null and may run only once per instance. The fields fall into
 * groups by prefix (mix, colorTemp, rgb, multi, fiber, ir, fan, aura), each with its own panel and
 * controls.
 */
package com.rw.light.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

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

public class DeviceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private DeviceActivity target;

  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the first
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActivity_ViewBinding(DeviceActivity target, View source) {
    // The target is stored before the lookups; if any lookup throws, construction fails and no
    // Unbinder is handed back.
    this.target = target;

    // Container panels, one per group. The description string names the field in the exception
    // raised when the id is missing or the view has another type.
    target.mixView = Utils.findRequiredViewAsType(source, R.id.mixView, "field 'mixView'", ConstraintLayout.class);
    target.mixColorTempView = Utils.findRequiredViewAsType(source, R.id.mixColorTempView, "field 'mixColorTempView'", ConstraintLayout.class);
    target.mixFanView = Utils.findRequiredViewAsType(source, R.id.mixFanView, "field 'mixFanView'", ConstraintLayout.class);
    target.colorTempView = Utils.findRequiredViewAsType(source, R.id.colorTempView, "field 'colorTempView'", ConstraintLayout.class);
    target.rgbView = Utils.findRequiredViewAsType(source, R.id.rgbView, "field 'rgbView'", ConstraintLayout.class);
    target.multiColorTempRgbView = Utils.findRequiredViewAsType(source, R.id.multiColorTempRgbView, "field 'multiColorTempRgbView'", ConstraintLayout.class);
    target.multiColorTempView = Utils.findRequiredViewAsType(source, R.id.multiColorTempView, "field 'multiColorTempView'", ConstraintLayout.class);
    target.multiRgbView = Utils.findRequiredViewAsType(source, R.id.multiRgbView, "field 'multiRgbView'", ConstraintLayout.class);
    target.fiberView = Utils.findRequiredViewAsType(source, R.id.fiberView, "field 'fiberView'", ConstraintLayout.class);
    target.irView = Utils.findRequiredViewAsType(source, R.id.irView, "field 'irView'", ConstraintLayout.class);
    target.fanView = Utils.findRequiredViewAsType(source, R.id.fanView, "field 'fanView'", ConstraintLayout.class);
    target.auraView = Utils.findRequiredViewAsType(source, R.id.auraView, "field 'auraView'", ConstraintLayout.class);
    // On/off switches: one round and polygon pair for the main panels and a separate pair for the
    // aura panel.
    target.roundSwitch = Utils.findRequiredViewAsType(source, R.id.roundSwitch, "field 'roundSwitch'", RoundSwitch.class);
    target.polygonSwitch = Utils.findRequiredViewAsType(source, R.id.polygonSwitch, "field 'polygonSwitch'", PolygonSwitch.class);
    target.auraRoundSwitch = Utils.findRequiredViewAsType(source, R.id.auraRoundSwitch, "field 'auraRoundSwitch'", RoundSwitch.class);
    target.auraPolygonSwitch = Utils.findRequiredViewAsType(source, R.id.auraPolygonSwitch, "field 'auraPolygonSwitch'", PolygonSwitch.class);
    // Segmented controls per group; auraSegmented is bound as Segmented, not SegmentedView, so the
    // layout must declare that class for this id.
    target.mixSegmentedView = Utils.findRequiredViewAsType(source, R.id.mixSegmentedView, "field 'mixSegmentedView'", SegmentedView.class);
    target.multiSegmentedView = Utils.findRequiredViewAsType(source, R.id.multiSegmentedView, "field 'multiSegmentedView'", SegmentedView.class);
    target.fiberSegmentedView = Utils.findRequiredViewAsType(source, R.id.fiberSegmentedView, "field 'fiberSegmentedView'", SegmentedView.class);
    target.auraSegmentedView = Utils.findRequiredViewAsType(source, R.id.auraSegmentedView, "field 'auraSegmentedView'", SegmentedView.class);
    target.auraSegmented = Utils.findRequiredViewAsType(source, R.id.auraSegmented, "field 'auraSegmented'", Segmented.class);
    // Colour and colour-temperature pickers; both fanColorTempCircularSeekBar and
    // auraColorTempCircularSeekBar are bound as FanColorTempCircularSeekBar.
    target.mixCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.mixCircularColorPicker, "field 'mixCircularColorPicker'", MixCircularColorPicker.class);
    target.colorTempCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.colorTempCircularSeekBar, "field 'colorTempCircularSeekBar'", ColorTempCircularSeekBar.class);
    target.multiColorTempCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.multiColorTempCircularSeekBar, "field 'multiColorTempCircularSeekBar'", ColorTempCircularSeekBar.class);
    target.rgbCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.rgbCircularColorPicker, "field 'rgbCircularColorPicker'", CircularColorPicker.class);
    target.multiRgbCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.multiRgbCircularColorPicker, "field 'multiRgbCircularColorPicker'", CircularColorPicker.class);
    target.fiberRgbBrightnessView = Utils.findRequiredViewAsType(source, R.id.fiberRgbBrightnessView, "field 'fiberRgbBrightnessView'", FiberRgbBrightnessView.class);
    target.irCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.irCircularColorPicker, "field 'irCircularColorPicker'", IRCircularColorPicker.class);
    target.fanColorTempCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.fanColorTempCircularSeekBar, "field 'fanColorTempCircularSeekBar'", FanColorTempCircularSeekBar.class);
    target.fanImageView = Utils.findRequiredViewAsType(source, R.id.fanImageView, "field 'fanImageView'", FanImageView.class);
    target.auraCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.auraCircularColorPicker, "field 'auraCircularColorPicker'", AuraCircularColorPicker.class);
    target.auraColorTempCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.auraColorTempCircularSeekBar, "field 'auraColorTempCircularSeekBar'", FanColorTempCircularSeekBar.class);
    // Brightness controls: most groups use BrightnessCircularSeekBar, while fan uses a plain
    // SeekBar and aura uses a GradientSeekBar. Changing a widget in the layout means changing the
    // class here and the field type in DeviceActivity together.
    target.mixBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.mixBrightnessSeekBar, "field 'mixBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.colorTempBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.colorTempBrightnessSeekBar, "field 'colorTempBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.rgbBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.rgbBrightnessSeekBar, "field 'rgbBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.multiColorTempBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.multiColorTempBrightnessSeekBar, "field 'multiColorTempBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.multiRgbBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.multiRgbBrightnessSeekBar, "field 'multiRgbBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.irBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.irBrightnessSeekBar, "field 'irBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.fanBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.fanBrightnessSeekBar, "field 'fanBrightnessSeekBar'", SeekBar.class);
    target.auraBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.auraBrightnessSeekBar, "field 'auraBrightnessSeekBar'", GradientSeekBar.class);
    // Only the mix, fiber, fan and aura groups have speed controls; mix's is circular and the
    // other three are plain SeekBars.
    target.mixSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.mixSpeedSeekBar, "field 'mixSpeedSeekBar'", BrightnessCircularSeekBar.class);
    target.fiberSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fiberSpeedSeekBar, "field 'fiberSpeedSeekBar'", SeekBar.class);
    target.fanSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fanSpeedSeekBar, "field 'fanSpeedSeekBar'", SeekBar.class);
    target.auraSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.auraSpeedSeekBar, "field 'auraSpeedSeekBar'", SeekBar.class);
    // Mode lists: fiber and aura use their own view classes, and the other seven groups share
    // MoreModeView.
    target.mixMoreModeView = Utils.findRequiredViewAsType(source, R.id.mixMoreModeView, "field 'mixMoreModeView'", MoreModeView.class);
    target.colorTempMoreModeView = Utils.findRequiredViewAsType(source, R.id.colorTempMoreModeView, "field 'colorTempMoreModeView'", MoreModeView.class);
    target.rgbMoreModeView = Utils.findRequiredViewAsType(source, R.id.rgbMoreModeView, "field 'rgbMoreModeView'", MoreModeView.class);
    target.multiColorTempMoreModeView = Utils.findRequiredViewAsType(source, R.id.multiColorTempMoreModeView, "field 'multiColorTempMoreModeView'", MoreModeView.class);
    target.multiRgbMoreModeView = Utils.findRequiredViewAsType(source, R.id.multiRgbMoreModeView, "field 'multiRgbMoreModeView'", MoreModeView.class);
    target.fiberMoreModeView = Utils.findRequiredViewAsType(source, R.id.fiberMoreModeView, "field 'fiberMoreModeView'", FiberMoreModeView.class);
    target.irMoreModeView = Utils.findRequiredViewAsType(source, R.id.irMoreModeView, "field 'irMoreModeView'", MoreModeView.class);
    target.fanMoreModeView = Utils.findRequiredViewAsType(source, R.id.fanMoreModeView, "field 'fanMoreModeView'", MoreModeView.class);
    target.auraMoreModeView = Utils.findRequiredViewAsType(source, R.id.auraMoreModeView, "field 'auraMoreModeView'", AuraMoreModeView.class);
    // Bound last as an ImageButton; any field added above must also be nulled in unbind.
    target.mixCheckbox = Utils.findRequiredViewAsType(source, R.id.mixCheckbox, "field 'mixCheckbox'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing it, so a second call sees null and throws
    // instead of clearing fields twice.
    DeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the activity.
    this.target = null;

    // Fields are nulled in the order the constructor bound them, dropping the activity's
    // references to the old layout's views; the activity must not touch these fields after unbind.
    target.mixView = null;
    target.mixColorTempView = null;
    target.mixFanView = null;
    target.colorTempView = null;
    target.rgbView = null;
    target.multiColorTempRgbView = null;
    target.multiColorTempView = null;
    target.multiRgbView = null;
    target.fiberView = null;
    target.irView = null;
    target.fanView = null;
    target.auraView = null;
    // The switches are released like the panels; the aura pair needs clearing as well as the main
    // pair.
    target.roundSwitch = null;
    target.polygonSwitch = null;
    target.auraRoundSwitch = null;
    target.auraPolygonSwitch = null;
    target.mixSegmentedView = null;
    target.multiSegmentedView = null;
    target.fiberSegmentedView = null;
    target.auraSegmentedView = null;
    target.auraSegmented = null;
    target.mixCircularColorPicker = null;
    target.colorTempCircularSeekBar = null;
    target.multiColorTempCircularSeekBar = null;
    target.rgbCircularColorPicker = null;
    target.multiRgbCircularColorPicker = null;
    target.fiberRgbBrightnessView = null;
    target.irCircularColorPicker = null;
    target.fanColorTempCircularSeekBar = null;
    target.fanImageView = null;
    target.auraCircularColorPicker = null;
    target.auraColorTempCircularSeekBar = null;
    // Brightness and speed controls are cleared whatever their widget class, since only the
    // references change.
    target.mixBrightnessSeekBar = null;
    target.colorTempBrightnessSeekBar = null;
    target.rgbBrightnessSeekBar = null;
    target.multiColorTempBrightnessSeekBar = null;
    target.multiRgbBrightnessSeekBar = null;
    target.irBrightnessSeekBar = null;
    target.fanBrightnessSeekBar = null;
    target.auraBrightnessSeekBar = null;
    target.mixSpeedSeekBar = null;
    target.fiberSpeedSeekBar = null;
    target.fanSpeedSeekBar = null;
    target.auraSpeedSeekBar = null;
    // The nine mode views are cleared before the checkbox, matching the binding order.
    target.mixMoreModeView = null;
    target.colorTempMoreModeView = null;
    target.rgbMoreModeView = null;
    target.multiColorTempMoreModeView = null;
    target.multiRgbMoreModeView = null;
    target.fiberMoreModeView = null;
    target.irMoreModeView = null;
    target.fanMoreModeView = null;
    target.auraMoreModeView = null;
    // The last binding released; after this every field the constructor set is null.
    target.mixCheckbox = null;
  }
}
