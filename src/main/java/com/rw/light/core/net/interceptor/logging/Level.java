/*
 * Detail levels for the logging interceptor, declared from NONE through BODY.
 */
package com.rw.light.core.net.interceptor.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
