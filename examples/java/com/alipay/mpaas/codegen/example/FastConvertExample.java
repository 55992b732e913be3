/*
 * A command-line caller for the whole conversion. It reads the config JSON named by the first
 * argument into a map and takes the second argument as the project root. It then picks the main
 * module among the root's subfolders and builds an IFastConvertProvider whose paths all sit under
 * that module. Both are handed to ApplicationFastConvertMain.main. A false result is turned into
 * an exception, so a failed conversion ends the program with an error instead of a normal exit.
 */
package com.alipay.mpaas.codegen.example;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.mpaas.codegen.applications.ApplicationFastConvertMain;
import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.mpaas.mdk.framework.utils.AndroidPlugins;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Does the caller's part: reads a config JSON and an Android project's root folder, finds the main
 * module, and runs every conversion step on it.
 * Arguments: CONFIG_JSON PROJECT_ROOT
 */
public class FastConvertExample {

    public static void main(String[] args) throws IOException {
        // The anonymous TypeReference keeps the generic map type for fastjson, so values come back
        // as plain JSON objects, strings and numbers.
        final Map<String, Object> config = JSONObject.parseObject(
                FileUtils.readFileToString(new File(args[0]), StandardCharsets.UTF_8),
                new TypeReference<Map<String, Object>>() {});
        // Made absolute so every path the provider returns is absolute, whatever the working
        // directory.
        final File root = new File(args[1]).getAbsoluteFile();
        final File mainModule = findMainModule(root);
        System.out.println("main module: " + mainModule);

        // The provider is built from the same root and module shown above, so the converters write
        // into that module.
        final boolean result = new ApplicationFastConvertMain().main(config, provider(root, mainModule));
        System.out.println("converted: " + result);
        // An uncaught exception makes the JVM exit with a non-zero status, which scripts can test.
        if (!result) {
            throw new IllegalStateException("a conversion step failed, see the log above");
        }
    }

    /**
     * The locations a caller hands in: AndroidPlugins' default folders under the main module.
     */
    public static IFastConvertProvider provider(final File root, final File mainModule) {
        // Each call builds a fresh path from the captured folders; the default folder names come
        // from AndroidPlugins, not from the project's own build script.
        return new IFastConvertProvider() {
            @Override
            public String mainAssetsFolder() {
                return new File(mainModule, AndroidPlugins.defaultAssetsFolder()).getPath();
            }

            @Override
            public String mainJavaSourceFolder() {
                return new File(mainModule, AndroidPlugins.defaultJavaFolder()).getPath();
            }

            @Override
            public String mainProject() {
                return mainModule.getPath();
            }

            @Override
            public String mainResourceFolder() {
                return new File(mainModule, AndroidPlugins.defaultResourceFolder()).getPath();
            }

            @Override
            public String rootProject() {
                return root.getPath();
            }
        };
    }

    private static File findMainModule(File root) throws IOException {
        // Only direct subfolders are checked, in the order listFiles gives, and the first one
        // whose build.gradle text isMainAndroidProject accepts wins. The root must be an existing
        // folder, since listFiles gives null for anything else.
        for (File module : root.listFiles(File::isDirectory)) {
            File buildGradle = new File(module, "build.gradle");
            if (buildGradle.isFile() && AndroidPlugins.isMainAndroidProject(
                    FileUtils.readFileToString(buildGradle, StandardCharsets.UTF_8))) {
                return module;
            }
        }
        // Reached when no subfolder has a build.gradle file or none is accepted.
        throw new IllegalArgumentException("no module of " + root + " applies com.android.application");
    }
}
