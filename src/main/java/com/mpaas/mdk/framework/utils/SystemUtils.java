/*
 * True when the JVM's os.name begins with Windows, read once at class load.
 */
package com.mpaas.mdk.framework.utils;

public class SystemUtils {

    public static final boolean IS_OS_WINDOWS = System.getProperty("os.name", "").startsWith("Windows");
}
