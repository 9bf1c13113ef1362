/*
 * Converts between byte or char arrays and uppercase hexadecimal text; null input gives an empty
 * result.
 */
package com.rw.light.utils;

public class StringUtils {

    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            // Two digits and a space per byte, so {0x0A, -1} becomes "0A FF " with a trailing
            // space; a negative byte prints unsigned.
            ret.append(String.format("%02X ", b));
        }
        return ret.toString();
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            // Same digits with no separators: {0x0A, -1} gives "0AFF".
            ret.append(String.format("%02X", b));
        }
        return ret.toString();
    }

    public static String chars2HexString(char[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (char b : array) {
            // Only the low 8 bits of each char are kept, so 'A' gives "41 ".
            ret.append(String.format("%02X ", (byte) b));
        }
        return ret.toString();
    }


    public static byte[] hexString2Bytes(String hexString) {
        if (hexString == null) return new byte[0];
        // Reads two characters per byte and ignores an odd last one: "0AFF" gives {10, -1}, while
        // spaced text makes parseInt throw NumberFormatException.
        int len = hexString.length() / 2;
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            ret[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }
}
