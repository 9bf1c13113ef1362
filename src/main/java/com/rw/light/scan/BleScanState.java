/*
 * Names two scan states, each carrying an integer code returned by getCode.
 */
package com.rw.light.scan;

public enum BleScanState {

    STATE_IDLE(-1),
    STATE_SCANNING(1);

    private int code;

    BleScanState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
