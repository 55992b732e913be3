/*
 * Works with a ".mdk" folder directly under the process's current working directory, which an
 * empty-path File resolves to once made absolute. Each method rebuilds that path on its own: one
 * checks whether it exists, one creates it only when absent, and one returns it or null.
 */
package com.mpaas.mdk.framework.util;

import java.io.File;

public class MdkCommonUtil {

    private final static String CONFIG_PATH = "/.mdk";

    /**
     * 是否存在配置文件夹
     */
    public static boolean hasConfigFolder() {
        // The result depends on where the process was started, since the empty path becomes the
        // working directory.
        File projectFile = new File("");
        String absolutePath = projectFile.getAbsoluteFile().getPath();
        File configFile = new File(absolutePath + CONFIG_PATH);
        return configFile.exists();
    }

    /**
     * 创建配置文件夹
     */
    public static boolean makeConfigFolder() {

        File projectFile = new File("");
        String absolutePath = projectFile.getAbsoluteFile().getPath();
        File configFile = new File(absolutePath + CONFIG_PATH);
        if (configFile.exists()) {
            // Returns false when the folder already exists, when mkdir fails and when it throws.
            return false;
        }

        try {
            return configFile.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Never creates the folder; callers that need it to exist must call makeConfigFolder first and
     * handle the null return.
     */
    public static File getConfigFolder() {

        File projectFile = new File("");
        String absolutePath = projectFile.getAbsoluteFile().getPath();
        File configFile = new File(absolutePath + CONFIG_PATH);
        if (!configFile.exists()) {
            return null;
        } else {
            return configFile;
        }

    }


}
