/*
 * Mutable record for one device: its identity and group, colour-temperature and RGB settings,
 * speed, brightness, mode and segment indexes, and a row of on/off flags. Every field has a plain
 * getter and setter that stores the argument unchecked. The settings and defaults match GroupModel
 * field for field, and this class adds deviceId and deviceName. Its groupedType and deviceType
 * defaults come from GroupModel constants, so this class depends on GroupModel. Nothing here
 * copies values to or from a GroupModel.
 */
package com.rw.light.models;

public class DeviceModel {

    /**
     * Stays null until setId is called, unlike the string fields below, which start as empty
     * strings.
     */
    private Long id;
    /**
     * Starting as "" means these getters return non-null until a setter is handed null, which none
     * of the setters reject.
     */
    private String groupId = "";
    private String groupName = "";
    private String deviceId = "";
    private String deviceName = "";
    private int currentItem = 0;
    /**
     * The colour-temperature fields and the RGB fields below form matching sets. Each set has a
     * value, a brightness starting at 50, an index and a mode index starting at -1, and a
     * segmented index starting at 0.
     */
    private int colorTemp = 0;
    private int colorTempBrightness = 50;
    /**
     * -1 lies outside any zero-based position, while the segmented indexes start at 0; nothing in
     * this class converts or range-checks either.
     */
    private int colorTempIndex = -1;
    private int colorTempModeIndex = -1;
    private int colorTempSegmentedIndex = 0;
    private int rgb = 0;
    /**
     * These two are the only float fields and both start at 0; no method relates them to rgb.
     */
    private float rgbAngle = 0;
    private float actualRadius = 0;
    private int rgbBrightness = 50;
    private int rgbIndex = -1;
    private int rgbModeIndex = -1;
    private int rgbSegmentedIndex = 0;
    /**
     * The unprefixed speed, brightness and index fields use the same defaults as the prefixed
     * sets: 50 for speed and brightness, -1 for the mode index and 0 for the segmented index.
     */
    private int speed = 50;
    private int brightness = 50;
    private int modeIndex = -1;
    private int segmentedIndex = 0;

    /**
     * Only on starts true; every other flag starts false. Being Boolean rather than boolean, each
     * flag can hold null after a setter call.
     */
    private Boolean on = true;
    private Boolean colorTempOn = false;
    private Boolean rgbOn = false;
    private Boolean aidOn = false;
    private Boolean fanOn = false;
    private Boolean voiceOn = false;

    private Boolean selected = false;

    /**
     * Defaults to GROUPED_TYPE_GROUP, which is 2.
     */
    private int groupedType = GroupModel.GROUPED_TYPE_GROUP;

    /**
     * A new device starts as DEVICE_TYPE_MIX (20), whereas a new GroupModel starts as
     * DEVICE_TYPE_NONE (0).
     */
    private int deviceType = GroupModel.DEVICE_TYPE_MIX;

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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
     * Returns the wrapper object, so a caller that unboxes it in a condition throws
     * NullPointerException if setOn was given null.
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

    public void setGroupedType(int groupedType) {
        this.groupedType = groupedType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Any int is stored, including values that match none of the DEVICE_TYPE constants in
     * GroupModel.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
