package com.rw.light.scan;

/**
 * 扫描规则
 * 使用方法：
 * new BleScanRuleConfig.Builder().setAutoConnect(true).setScanTimeOut(0).build();
 */

public class BleScanRuleConfig {

    private boolean mAutoConnect = false;
    /**
     * Scan timeout in milliseconds; 0 means no timeout, the scan runs until it is cancelled.
     */
    private long mScanTimeOut = 0;

    public static class Builder {

        /**
         * Builder defaults match the config's own: no auto connect, and 0, meaning no timeout.
         */
        private boolean mAutoConnect = false;
        private long mScanTimeOut = 0;

        public Builder setAutoConnect(boolean autoConnect) {
            this.mAutoConnect = autoConnect;
            return this;
        }

        /**
         * @param timeOut 扫描超时（毫秒），0 表示不超时
         */
        public Builder setScanTimeOut(long timeOut) {
            this.mScanTimeOut = timeOut;
            return this;
        }

        /**
         * Each build returns a new config, so the builder can be reused and later setter calls do
         * not reach configs already built.
         */
        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mAutoConnect = this.mAutoConnect;
            config.mScanTimeOut = this.mScanTimeOut;
            return config;
        }
    }

}
