/*
 * Inserts the mPaaS plugin block from applyPlugins into the main module's build.gradle, right
 * after the line that applies the Android application plugin. The file is left alone if it already
 * mentions the baseline update plugin. Subclasses change the inserted text by overriding
 * applyPlugins.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.google.common.collect.Lists;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class MainModuleConverter implements IConverter {


    @Override
    public boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception {
        String path = provider.mainProject();
        File file = new File(path, "build.gradle");
        String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8.name());
        // Acts as the repeat guard: the inserted block contains this plugin id, so a second run
        // returns true without writing.
        if (content.contains("com.alipay.apollo.baseline.update")) {
            return true;
        }
        List<String> lines = FileUtils.readLines(file, StandardCharsets.UTF_8.name());
        ArrayList<String> newLines = Lists.newArrayList();

        for (String line : lines) {
            newLines.add(line);
            // The block follows every matching line, so two matches insert it twice. With no
            // match, the file is rewritten with its lines unchanged.
            if (line.contains("com.android.application")) {
                newLines.add(applyPlugins());
            }
        }

        // Lines are rejoined with the platform line separator; the block's own "\n" breaks stay as
        // they are, and false means overwrite.
        FileUtils.writeLines(file, StandardCharsets.UTF_8.name(), newLines, false);
        return true;
    }

    public static void main(String[] args) throws Exception {
        new MainModuleConverter().convert(null, new IFastConvertProvider() {
            @Override
            public String mainProject() {
                return "/Users/demo/Desktop/MyApplication3/app";
            }

            @Override
            public String mainAssetsFolder() {
                return null;
            }

            @Override
            public String mainJavaSourceFolder() {
                return null;
            }

            @Override
            public String mainResourceFolder() {
                return null;
            }

            @Override
            public String rootProject() {
                return null;
            }
        });
    }

    /**
     * Text inserted after the application-plugin line; it starts with a newline, so it opens with
     * a blank line. The exclude list is empty here.
     */
    protected String applyPlugins() {
        return "\napply plugin: 'com.alipay.portal'\nportal {\n    allSlinks true\n    mergeAssets true\n}\n" +
                "apply plugin: 'com.alipay.apollo.baseline.update'\n" +
                "mpaascomponents{\n" +
                "// when you want exclude mpaas dependencies ,you can add dependency ga to to excludeDependencies\n" +
                "// or set removed = true in mpaaspakcages.json\n" +
                "      excludeDependencies=[]\n" +
                "}";
    }
}
