/*
 * Routes a message to the java.util.logging logger named by the tag: okhttp's Platform.INFO type
 * logs at INFO, and any other type logs at WARNING.
 */
package com.rw.light.core.net.interceptor.logging;

import okhttp3.internal.platform.Platform;

class LogHelper {

    protected LogHelper() {
        throw new UnsupportedOperationException();
    }

    static void log(int type, String tag, String message) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        if (type != Platform.INFO) {
            logger.log(java.util.logging.Level.WARNING, message);
        } else {
            logger.log(java.util.logging.Level.INFO, message);
        }
    }
}
