/*
 * Writes a minimal Android project into the given folder as soon as it is constructed. It has a
 * root build.gradle, a settings file including :app, an app module applying
 * com.android.application, and a manifest. Its provider comes from FastConvertExample.provider, so
 * tests exercise the caller's own paths. config supplies the keys the converters read, and read
 * and write work on paths relative to the root.
 */
package com.alipay.mpaas.codegen;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.alipay.mpaas.codegen.example.FastConvertExample;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * A small Android project in a folder, the config map the converters read, and the provider that
 * the example caller builds for it.
 */
public class SampleProject {

    /**
     * Holds two repositories blocks (buildscript and allprojects) and an old plugin classpath, so
     * tests can check what the conversion adds to each block and replaces.
     */
    public static final String ROOT_BUILD_GRADLE = "buildscript {\n"
            + "    repositories {\n"
            + "        google()\n"
            + "        jcenter()\n"
            + "    }\n"
            + "    dependencies {\n"
            + "        classpath 'com.android.tools.build:gradle:2.3.3'\n"
            + "    }\n"
            + "}\n"
            + "\n"
            + "allprojects {\n"
            + "    repositories {\n"
            + "        google()\n"
            + "        jcenter()\n"
            + "    }\n"
            + "}\n";

    /**
     * Has its own Application class and an activity without a launcher filter, so tests can check
     * what the conversion sets.
     */
    public static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.demo\">\n"
            + "    <application android:allowBackup=\"true\" android:name=\"com.example.demo.App\">\n"
            + "        <activity android:name=\".MainActivity\"/>\n"
            + "        <meta-data android:name=\"appkey\" android:value=\"old-key\"/>\n"
            + "    </application>\n"
            + "</manifest>\n";

    public final File root;
    public final File app;
    public final IFastConvertProvider provider;

    /**
     * The main module is fixed to "app" here rather than searched for; the folder must be
     * writable.
     */
    public SampleProject(File root) throws IOException {
        this.root = root;
        this.app = new File(root, "app");
        this.provider = FastConvertExample.provider(root, app);
        write("build.gradle", ROOT_BUILD_GRADLE);
        write("settings.gradle", "include ':app'\n");
        write("app/build.gradle", "apply plugin: 'com.android.application'\n\nandroid {\n    compileSdkVersion 26\n}\n");
        write("app/src/main/AndroidManifest.xml", MANIFEST);
    }

    public void write(String path, String content) throws IOException {
        // FileUtils.write creates missing parent folders, so nested paths work on an empty root.
        FileUtils.write(new File(root, path), content, StandardCharsets.UTF_8);
    }

    public String read(String path) throws IOException {
        return FileUtils.readFileToString(new File(root, path), StandardCharsets.UTF_8);
    }

    /**
     * A fresh map on each call lets one test remove keys without touching another.
     */
    public static Map<String, Object> config() {
        Map<String, Object> config = new HashMap<>();
        config.put("appId", "APP1");
        config.put("appKey", "APP1_ANDROID");
        config.put("workspaceId", "ws1");
        config.put("packageName", "com.example.demo");
        config.put("rpcGW", "https://gw.example.com/mgw.htm");
        config.put("mpaasapi", "https://api.example.com");
        config.put("pushGW", "push.example.com");
        config.put("pushPort", "443");
        config.put("logGW", "https://log.example.com");
        config.put("syncport", "8443");
        config.put("syncserver", "sync.example.com");
        config.put("mrtcserver", "wss://rtc.example.com");
        // Feeds the image step; the test that drops this key relies on it being the only input of
        // that step.
        config.put("base64Code", "AQIDBA==");
        return config;
    }
}
