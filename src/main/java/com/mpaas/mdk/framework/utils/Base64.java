package com.mpaas.mdk.framework.utils;

public class Base64 {

    /**
     * Decodes standard Base64 text; invalid input throws IllegalArgumentException.
     */
    public static byte[] decode(String str) {
        return java.util.Base64.getDecoder().decode(str);
    }
}
