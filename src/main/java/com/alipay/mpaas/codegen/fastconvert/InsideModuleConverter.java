/*
 * Same build.gradle plugin block as the parent, but the excludeDependencies list is pre-filled
 * with two artifacts.
 */
package com.alipay.mpaas.codegen.fastconvert;

import java.util.Arrays;
import java.util.List;

public class InsideModuleConverter extends MainModuleConverter {
    @Override
    protected String applyPlugins() {
        List<String> excludeDependencies = Arrays.asList(
                "\"com.alipay.android.phone.thirdparty:androidsupport-build\"",
                "\"com.alipay.android.phone.thirdparty:androidsupportrecyclerview-build\""
        );
        final String joined = String.join(",", excludeDependencies);
        // The joined list fills %s, giving
        // excludeDependencies=["...:androidsupport-build","...:androidsupportrecyclerview-build"];
        // the quotes inside each entry make them string literals in the Gradle file.
        return String.format("\napply plugin: 'com.alipay.portal'\nportal {\n    allSlinks true\n    mergeAssets true\n}\n" +
                "apply plugin: 'com.alipay.apollo.baseline.update'\n" +
                "mpaascomponents{\n" +
                "// when you want exclude mpaas dependencies ,you can add dependency ga to to excludeDependencies\n" +
                "// or set removed = true in mpaaspakcages.json\n" +
                "      excludeDependencies=[%s]\n" +
                "}", joined);
    }
}
