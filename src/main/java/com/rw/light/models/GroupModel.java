/*
 * Mutable record for a group of lights with the same settings as DeviceModel, minus the per-device
 * id and name. It also holds the integer codes that both classes use for groupedType and
 * deviceType. Fields are read and written only through plain getters and setters that accept any
 * value. The codes are bare int constants, so nothing checks that a stored value is one of them.
 */
package com.rw.light.models;

public class GroupModel {

    /**
     * Stays null until setId is called; the two string fields start as "" instead.
     */
    private Long id;
    private String groupId = "";
    private String groupName = "";
    private int currentItem = 0;
    /**
     * Defaults match DeviceModel field by field. Brightness values start at 50, index and
     * mode-index fields at -1, and segmented indexes at 0.
     */
    private int colorTemp = 0;
    private int colorTempBrightness = 50;
    private int colorTempIndex = -1;
    private int colorTempModeIndex = -1;
    private int colorTempSegmentedIndex = 0;
    private int rgb = 0;
    /**
     * The only float fields, both starting at 0.
     */
    private float rgbAngle = 0;
    private float actualRadius = 0;
    private int rgbBrightness = 50;
    private int rgbIndex = -1;
    private int rgbModeIndex = -1;
    private int rgbSegmentedIndex = 0;
    private int speed = 50;
    private int brightness = 50;
    private int modeIndex = -1;
    private int segmentedIndex = 0;

    /**
     * Only on starts true and every other flag starts false. The Boolean wrappers can also hold
     * null after a setter call.
     */
    private Boolean on = true;
    private Boolean colorTempOn = false;
    private Boolean rgbOn = false;
    private Boolean aidOn = false;
    private Boolean fanOn = false;
    private Boolean voiceOn = false;

    /**
     * Starts false for every new group.
     */
    private Boolean selected = false;

    /**
     * The initializer names a constant declared just below. This compiles because a static final
     * int with a constant value is a compile-time constant, and statics are set before any
     * instance field initializer runs.
     */
    private int groupedType = GroupModel.GROUPED_TYPE_GROUP;
    /**
     * The grouping codes run 0 to 3 without gaps; groupedType defaults to 2 here and in
     * DeviceModel.
     */
    public final static int GROUPED_TYPE_NONE = 0;
    public final static int GROUPED_TYPE_CONTROL = 1;
    public final static int GROUPED_TYPE_GROUP = 2;
    public final static int GROUPED_TYPE_ADD_GROUP = 3;

    /**
     * Defaults to DEVICE_TYPE_NONE (0), unlike DeviceModel, which starts at DEVICE_TYPE_MIX (20).
     */
    private int deviceType = DEVICE_TYPE_NONE;
    /**
     * The device codes are sparse: 0, 1, 2, 4, 13, 15 and 17 to 20, then 23. Integers between them
     * have no name here but can still be stored through setDeviceType.
     */
    public static final int DEVICE_TYPE_NONE = 0;
    public static final int DEVICE_TYPE_CT = 1;
    public static final int DEVICE_TYPE_RGB = 2;
    public static final int DEVICE_TYPE_CTRGB = 4;
    public static final int DEVICE_TYPE_IR = 13;
    public static final int DEVICE_TYPE_RF433 = 15;

    public static final int DEVICE_TYPE_CTAID = 17;
    public static final int DEVICE_TYPE_FIBER = 18;
    public static final int DEVICE_TYPE_FAN = 19;

    public static final int DEVICE_TYPE_MIX = 20;

    public static final int DEVICE_TYPE_AURA = 23;



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    public int getColorTempBrightness() {
        return colorTempBrightness;
    }

    public void setColorTempBrightness(int colorTempBrightness) {
        this.colorTempBrightness = colorTempBrightness;
    }

    public int getColorTempIndex() {
        return colorTempIndex;
    }

    public void setColorTempIndex(int colorTempIndex) {
        this.colorTempIndex = colorTempIndex;
    }

    public int getColorTempModeIndex() {
        return colorTempModeIndex;
    }

    public void setColorTempModeIndex(int colorTempModeIndex) {
        this.colorTempModeIndex = colorTempModeIndex;
    }

    public int getColorTempSegmentedIndex() {
        return colorTempSegmentedIndex;
    }

    public void setColorTempSegmentedIndex(int colorTempSegmentedIndex) {
        this.colorTempSegmentedIndex = colorTempSegmentedIndex;
    }

    public int getRgb() {
        return rgb;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public float getRgbAngle() {
        return rgbAngle;
    }

    public void setRgbAngle(float rgbAngle) {
        this.rgbAngle = rgbAngle;
    }

    public float getActualRadius() {
        return actualRadius;
    }

    public void setActualRadius(float actualRadius) {
        this.actualRadius = actualRadius;
    }

    public int getRgbBrightness() {
        return rgbBrightness;
    }

    public void setRgbBrightness(int rgbBrightness) {
        this.rgbBrightness = rgbBrightness;
    }

    public int getRgbIndex() {
        return rgbIndex;
    }

    public void setRgbIndex(int rgbIndex) {
        this.rgbIndex = rgbIndex;
    }

    public int getRgbModeIndex() {
        return rgbModeIndex;
    }

    public void setRgbModeIndex(int rgbModeIndex) {
        this.rgbModeIndex = rgbModeIndex;
    }

    public int getRgbSegmentedIndex() {
        return rgbSegmentedIndex;
    }

    public void setRgbSegmentedIndex(int rgbSegmentedIndex) {
        this.rgbSegmentedIndex = rgbSegmentedIndex;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    public int getSegmentedIndex() {
        return segmentedIndex;
    }

    public void setSegmentedIndex(int segmentedIndex) {
        this.segmentedIndex = segmentedIndex;
    }

    /**
     * Returns the wrapper, so unboxing it in a condition throws NullPointerException if setOn was
     * passed null.
     */
    public Boolean getOn() {
        return on;
    }

    public void setOn(Boolean on) {
        this.on = on;
    }

    public Boolean getColorTempOn() {
        return colorTempOn;
    }

    public void setColorTempOn(Boolean colorTempOn) {
        this.colorTempOn = colorTempOn;
    }

    public Boolean getRgbOn() {
        return rgbOn;
    }

    public void setRgbOn(Boolean rgbOn) {
        this.rgbOn = rgbOn;
    }

    public Boolean getAidOn() {
        return aidOn;
    }

    public void setAidOn(Boolean aidOn) {
        this.aidOn = aidOn;
    }

    public Boolean getFanOn() {
        return fanOn;
    }

    public void setFanOn(Boolean fanOn) {
        this.fanOn = fanOn;
    }

    public Boolean getVoiceOn() {
        return voiceOn;
    }

    public void setVoiceOn(Boolean voiceOn) {
        this.voiceOn = voiceOn;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public int getGroupedType() {
        return groupedType;
    }

    /**
     * Stores any int, not only the four GROUPED_TYPE codes.
     */
    public void setGroupedType(int groupedType) {
        this.groupedType = groupedType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Stores any int without matching it against the DEVICE_TYPE codes above.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
