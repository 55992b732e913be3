/*
 * Helpers for inspecting an Android project on disk: a text check for the application plugin id in
 * build-script content, a recursive search for a manifest file, the ANDROID_HOME environment
 * variable, and fixed relative folders of the conventional Gradle layout.
 */
package com.mpaas.mdk.framework.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public class AndroidPlugins {

    public static final String[] mainPlugins = {"com.android.application"};

    /**
     * 根据gradle 文件判断当前工程是否为 App
     */
    public static boolean isMainAndroidProject(String content) {
        if (StringUtils.isEmpty(content)) {
            return false;
        }

        // Plain substring match, so the id also counts when it appears inside a comment or a
        // longer string.
        for (String mainPlugin : mainPlugins) {
            if (content.contains(mainPlugin)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 查找 AndroidManifest 文件
     */
    public static File findAndroidManifest(String folderPath) throws IOException {

        // A one-element array lets the anonymous visitor store its result, because locals captured
        // by inner classes must be effectively final.
        final File[] manifestFile = {null};
        Files.walkFileTree(Paths.get(folderPath), new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {

                String filePath = file.toFile().getAbsolutePath();
                if (filePath.endsWith("AndroidManifest.xml")) {
                    // The walk never stops early, so with several manifests the last one visited
                    // wins; null is returned when none is found.
                    manifestFile[0] = file.toFile();
                }

                return super.visitFile(file, attrs);
            }
        });


        return manifestFile[0];
    }

    /**
     * 获取安卓环境变量
     */
    public static String android_home() {
        return System.getenv("ANDROID_HOME");
    }

    public static String defaultResourceFolder() {
        return "src/main/res";
    }

    public static String defaultJavaFolder() {
        return "src/main/java";
    }

    public static String defaultAssetsFolder() {
        return "src/main/assets";
    }

    public static String defaultChannel() {
        return "assets/channel.config";
    }

}
