package com.rw.light.dialog.SelectedMenu;

/**
 * One row of the SelectedMenu: a device type's display name, its type code and whether it is the
 * group's current type.
 */
public class SelectedMenuItem {

    private String deviceTypeName;
    private int deviceType;
    /**
     * Nothing in this class keeps only one row selected; whoever builds the menu sets this flag.
     */
    private boolean selected;

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
