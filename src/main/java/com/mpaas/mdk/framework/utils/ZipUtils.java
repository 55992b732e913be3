/*
 * Makes a new ZipEntry from an existing one, keeping its metadata and optionally giving it another
 * name.
 */
package com.mpaas.mdk.framework.utils;

import java.util.zip.ZipEntry;

public class ZipUtils {

    private static final String PATH_SEPARATOR = "/";

    public static ZipEntry copy(ZipEntry zin) {
        return copy(zin, null);
    }

    public static ZipEntry copy(ZipEntry zin, String adjustedName) {
        ZipEntry entry = new ZipEntry(adjustedName != null ? adjustedName : zin.getName());
        // Unknown CRC, method and size are reported as -1, which the setters reject with
        // IllegalArgumentException, so those values are copied only when known.
        if (zin.getCrc() != -1) {
            entry.setCrc(zin.getCrc());
        }
        if (zin.getMethod() != -1) {
            entry.setMethod(zin.getMethod());
        }
        if (zin.getSize() >= 0) {
            entry.setSize(zin.getSize());
        }
        if (zin.getExtra() != null) {
            entry.setExtra(zin.getExtra());
        }
        entry.setComment(zin.getComment());
        entry.setTime(zin.getTime());
        return entry;
    }

}
