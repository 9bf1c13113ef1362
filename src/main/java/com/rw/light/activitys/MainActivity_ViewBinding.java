/*
 * Looks up each widget of the main screen in a view tree and stores it in a matching field of a
 * MainActivity, then later clears those fields again. Both constructors do every lookup at once,
 * so the layout must already be inflated when one is called. Each lookup matches a resource id,
 * checks the view's type and assigns it. The private target reference is the shared state: it is
 * non-null between construction and the first unbind() call, which nulls every assigned field.
 * That means one binding and one unbinding per instance, in that order.
 */
package com.rw.light.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rw.light.R;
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

/**
 * Implements ButterKnife's Unbinder so the activity can keep this object and release all its view
 * fields with a single unbind() call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get assigned; it doubles as the "still bound" flag, since unbind() sets
   * it to null and checks it on entry.
   */
  private MainActivity target;

  /**
   * Binds against the activity's decor view, the root of the whole window hierarchy, so every id
   * below can be found wherever it sits in the content layout. The content view has to be set
   * before this runs, or the required lookups fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields in the order written, so if one view is missing or of the wrong
   * type, the exception stops the binding with the earlier fields already assigned and the later
   * ones untouched. Passing a narrower source view limits the search to that subtree.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class, throwing
    // IllegalStateException when the id is absent or the type does not match. The quoted "field
    // '…'" text only names the field in that error message.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", ConstraintLayout.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBarView.class);
    target.backBarButton = Utils.findRequiredViewAsType(source, R.id.backBarButton, "field 'backBarButton'", ImageButton.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.leftImageView, "field 'leftImageView'", ImageView.class);
    target.rightBarButton = Utils.findRequiredViewAsType(source, R.id.rightBarButton, "field 'rightBarButton'", ImageButton.class);
    target.mixCheckbox = Utils.findRequiredViewAsType(source, R.id.mixCheckbox, "field 'mixCheckbox'", ImageButton.class);
    // The drawer and the PopupMenuView below are looked up separately, so the navigation view is
    // reached through its own id and not as a child of the drawer field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", PopupMenuView.class);
    // These ConstraintLayout panels are bound only as containers, one per lighting mode layout
    // (mix, color temperature, RGB, multi, fiber, IR, fan, aura), and any code that shows or hides
    // a mode goes through these fields.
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
    // Plain and aura variants of the round and polygon switches use separate ids and types, so
    // each mode panel's switches must keep their own ids in the layout.
    target.roundSwitch = Utils.findRequiredViewAsType(source, R.id.roundSwitch, "field 'roundSwitch'", RoundSwitch.class);
    target.polygonSwitch = Utils.findRequiredViewAsType(source, R.id.polygonSwitch, "field 'polygonSwitch'", PolygonSwitch.class);
    target.auraRoundSwitch = Utils.findRequiredViewAsType(source, R.id.auraRoundSwitch, "field 'auraRoundSwitch'", RoundSwitch.class);
    target.auraPolygonSwitch = Utils.findRequiredViewAsType(source, R.id.auraPolygonSwitch, "field 'auraPolygonSwitch'", PolygonSwitch.class);
    target.mixSegmentedView = Utils.findRequiredViewAsType(source, R.id.mixSegmentedView, "field 'mixSegmentedView'", SegmentedView.class);
    target.multiSegmentedView = Utils.findRequiredViewAsType(source, R.id.multiSegmentedView, "field 'multiSegmentedView'", SegmentedView.class);
    target.fiberSegmentedView = Utils.findRequiredViewAsType(source, R.id.fiberSegmentedView, "field 'fiberSegmentedView'", SegmentedView.class);
    target.auraSegmentedView = Utils.findRequiredViewAsType(source, R.id.auraSegmentedView, "field 'auraSegmentedView'", SegmentedView.class);
    // Segmented and SegmentedView are different classes, so auraSegmented and auraSegmentedView
    // are two distinct widgets, not two bindings of one view.
    target.auraSegmented = Utils.findRequiredViewAsType(source, R.id.auraSegmented, "field 'auraSegmented'", Segmented.class);
    target.mixCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.mixCircularColorPicker, "field 'mixCircularColorPicker'", MixCircularColorPicker.class);
    target.colorTempCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.colorTempCircularSeekBar, "field 'colorTempCircularSeekBar'", ColorTempCircularSeekBar.class);
    target.multiColorTempCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.multiColorTempCircularSeekBar, "field 'multiColorTempCircularSeekBar'", ColorTempCircularSeekBar.class);
    // rgbCircularColorPicker and multiRgbCircularColorPicker share the CircularColorPicker type,
    // while mix, IR and aura each use their own picker subclass.
    target.rgbCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.rgbCircularColorPicker, "field 'rgbCircularColorPicker'", CircularColorPicker.class);
    target.multiRgbCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.multiRgbCircularColorPicker, "field 'multiRgbCircularColorPicker'", CircularColorPicker.class);
    target.fiberRgbBrightnessView = Utils.findRequiredViewAsType(source, R.id.fiberRgbBrightnessView, "field 'fiberRgbBrightnessView'", FiberRgbBrightnessView.class);
    target.irCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.irCircularColorPicker, "field 'irCircularColorPicker'", IRCircularColorPicker.class);
    target.fanColorTempCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.fanColorTempCircularSeekBar, "field 'fanColorTempCircularSeekBar'", FanColorTempCircularSeekBar.class);
    target.fanImageView = Utils.findRequiredViewAsType(source, R.id.fanImageView, "field 'fanImageView'", FanImageView.class);
    target.auraCircularColorPicker = Utils.findRequiredViewAsType(source, R.id.auraCircularColorPicker, "field 'auraCircularColorPicker'", AuraCircularColorPicker.class);
    // The aura color-temperature bar is bound with the FanColorTempCircularSeekBar class, so the
    // view under this id in the layout must be that class or a subclass for the cast check to
    // pass.
    target.auraColorTempCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.auraColorTempCircularSeekBar, "field 'auraColorTempCircularSeekBar'", FanColorTempCircularSeekBar.class);
    target.mixBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.mixBrightnessSeekBar, "field 'mixBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.colorTempBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.colorTempBrightnessSeekBar, "field 'colorTempBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.rgbBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.rgbBrightnessSeekBar, "field 'rgbBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.multiColorTempBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.multiColorTempBrightnessSeekBar, "field 'multiColorTempBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.multiRgbBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.multiRgbBrightnessSeekBar, "field 'multiRgbBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    target.irBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.irBrightnessSeekBar, "field 'irBrightnessSeekBar'", BrightnessCircularSeekBar.class);
    // Unlike the brightness bars above, which are BrightnessCircularSeekBar, the fan brightness
    // control is a plain android SeekBar and the aura one a GradientSeekBar, so code that reads
    // them must use the matching SeekBar API.
    target.fanBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.fanBrightnessSeekBar, "field 'fanBrightnessSeekBar'", SeekBar.class);
    target.auraBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.auraBrightnessSeekBar, "field 'auraBrightnessSeekBar'", GradientSeekBar.class);
    // The mix speed control reuses the circular brightness bar type, whereas the fiber, fan and
    // aura speed controls are linear SeekBars.
    target.mixSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.mixSpeedSeekBar, "field 'mixSpeedSeekBar'", BrightnessCircularSeekBar.class);
    target.fiberSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fiberSpeedSeekBar, "field 'fiberSpeedSeekBar'", SeekBar.class);
    target.fanSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fanSpeedSeekBar, "field 'fanSpeedSeekBar'", SeekBar.class);
    target.auraSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.auraSpeedSeekBar, "field 'auraSpeedSeekBar'", SeekBar.class);
    target.mixMoreModeView = Utils.findRequiredViewAsType(source, R.id.mixMoreModeView, "field 'mixMoreModeView'", MoreModeView.class);
    target.colorTempMoreModeView = Utils.findRequiredViewAsType(source, R.id.colorTempMoreModeView, "field 'colorTempMoreModeView'", MoreModeView.class);
    target.rgbMoreModeView = Utils.findRequiredViewAsType(source, R.id.rgbMoreModeView, "field 'rgbMoreModeView'", MoreModeView.class);
    target.multiColorTempMoreModeView = Utils.findRequiredViewAsType(source, R.id.multiColorTempMoreModeView, "field 'multiColorTempMoreModeView'", MoreModeView.class);
    target.multiRgbMoreModeView = Utils.findRequiredViewAsType(source, R.id.multiRgbMoreModeView, "field 'multiRgbMoreModeView'", MoreModeView.class);
    // Fiber and aura have their own mode-list types; every other panel uses the shared
    // MoreModeView.
    target.fiberMoreModeView = Utils.findRequiredViewAsType(source, R.id.fiberMoreModeView, "field 'fiberMoreModeView'", FiberMoreModeView.class);
    target.irMoreModeView = Utils.findRequiredViewAsType(source, R.id.irMoreModeView, "field 'irMoreModeView'", MoreModeView.class);
    target.fanMoreModeView = Utils.findRequiredViewAsType(source, R.id.fanMoreModeView, "field 'fanMoreModeView'", MoreModeView.class);
    target.auraMoreModeView = Utils.findRequiredViewAsType(source, R.id.auraMoreModeView, "field 'auraMoreModeView'", AuraMoreModeView.class);
    // The resource id here is initializePairingButton while the field is pairingButton, so
    // renaming either side needs this mapping updated; it is the one lookup whose id and field
    // name differ.
    target.pairingButton = Utils.findRequiredViewAsType(source, R.id.initializePairingButton, "field 'pairingButton'", ImageButton.class);
    // addDeviceButton is a text Button rather than an ImageButton like addGroupButton.
    target.addDeviceButton = Utils.findRequiredViewAsType(source, R.id.addDeviceButton, "field 'addDeviceButton'", Button.class);
    target.addGroupButton = Utils.findRequiredViewAsType(source, R.id.addGroupButton, "field 'addGroupButton'", ImageButton.class);
  }

  /**
   * Meant to be called once, typically when the activity's views go away, after which the activity
   * fields below no longer point at views.
   */
  @Override
  public void unbind() {
    // Copies the target into a local so the instance field can be cleared first while the local is
    // still used to null each view field.
    MainActivity target = this.target;
    // A second call lands here because the first call left the field null, so a double unbind
    // fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets drops this object's hold on the activity even
    // if a later assignment were to throw.
    this.target = null;

    // Nulling each view field removes the activity's references to the view tree so those views
    // can be collected once nothing else holds them. Any later activity code that reads one of
    // these fields gets null and must check for it.
    target.actionBar = null;
    target.tabBar = null;
    target.backBarButton = null;
    target.leftImageView = null;
    target.rightBarButton = null;
    target.mixCheckbox = null;
    target.drawerLayout = null;
    target.navigationView = null;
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
    // Panel container fields are cleared along with their child widgets; the assignment order here
    // carries no meaning.
    target.auraView = null;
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
    target.mixMoreModeView = null;
    target.colorTempMoreModeView = null;
    target.rgbMoreModeView = null;
    target.multiColorTempMoreModeView = null;
    target.multiRgbMoreModeView = null;
    target.fiberMoreModeView = null;
    target.irMoreModeView = null;
    target.fanMoreModeView = null;
    target.auraMoreModeView = null;
    // The pairing field is cleared by its field name; its different resource id only matters
    // during lookup.
    target.pairingButton = null;
    target.addDeviceButton = null;
    // Last reset; after this line every field the constructor assigned is back to null and this
    // object cannot be used again.
    target.addGroupButton = null;
  }
}
