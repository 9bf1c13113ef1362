/*
 * Receives each log line with its level and tag; DEFAULT passes the line to okhttp's Platform and
 * ignores the tag.
 */
package com.rw.light.core.net.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {
    Logger DEFAULT = new Logger() {
        @Override
        public void log(int level, String tag, String msg) {
            Platform.get().log(msg, level, null);
        }
    };

    void log(int level, String tag, String msg);
}
