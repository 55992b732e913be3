/*
 * Builds ${key} placeholders and strips every ".ft" from a path's file name, so /a/Main.java.ft
 * gives Main.java.
 */
package com.alipay.mpaas.codegen.tempelate;

import java.nio.file.Paths;

public class TemplateConverter {

    public static String converter(String key) {
        return "${" + key + "}";
    }

    public static String fileName(String realPath) {
        return Paths.get(realPath).getFileName().toFile().toString().replace(".ft", "");
    }

}
