/*
 * One string check: true only for a non-null, non-empty string, so " " counts as non-empty.
 */
package com.evrania.sdk.common.utils;

public class R2Checker {

    public static boolean isStringNotNullAndEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
