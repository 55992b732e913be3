/*
 * Covers the Gradle version converter and the Groovy scanner it builds on. The scan test parses
 * SampleProject.ROOT_BUILD_GRADLE and checks the start and end lines of the buildscript block and
 * of each dependencies and repositories block. The converter tests write build.gradle into a
 * sample project under a temporary folder, run the converter and read the file back. A root script
 * without a buildscript block is expected to throw NullPointerException.
 */
package com.alipay.mpaas.codegen.fastconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alipay.mpaas.codegen.SampleProject;
import com.alipay.mpaas.codegen.parser.FindBuildScriptDependenciesVisitor;
import com.alipay.mpaas.codegen.parser.MpaasGradleDependencyUpdater;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModifyGradleVersionConverterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scanFindsBlocksByGroovyLineNumbers() {
        FindBuildScriptDependenciesVisitor visitor = new MpaasGradleDependencyUpdater(new File("build.gradle"))
                .visit(SampleProject.ROOT_BUILD_GRADLE);
        // Expected lines: buildscript spans 1 to 9 and holds repositories 2 to 5 and dependencies
        // 6 to 8. The second repositories block, 12 to 15, lies after buildscript ends, so the
        // visitor records blocks outside it too.
        assertEquals(1, visitor.getBuildScriptStart());
        assertEquals(9, visitor.getBuildScriptEnd());
        assertEquals(6, visitor.getDependencyVisitorTask().getStart());
        assertEquals(8, visitor.getDependencyVisitorTask().getEnd());
        assertEquals(2, visitor.getRepositoriesVisitorTaskList().get(0).getStart());
        assertEquals(5, visitor.getRepositoriesVisitorTaskList().get(0).getEnd());
        assertEquals(12, visitor.getRepositoriesVisitorTaskList().get(1).getStart());
        assertEquals(15, visitor.getRepositoriesVisitorTaskList().get(1).getEnd());
    }

    @Test
    public void aBuildThatNamesTheAndroidPluginGetsRepositoriesOnly() throws Exception {
        SampleProject project = new SampleProject(tmp.getRoot());
        // Adds the com.alipay.android plugin classpath right after the Android Gradle plugin line,
        // so the script names both plugins.
        project.write("build.gradle", SampleProject.ROOT_BUILD_GRADLE.replace(
                "        classpath 'com.android.tools.build:gradle:2.3.3'\n",
                "        classpath 'com.android.tools.build:gradle:2.3.3'\n"
                        + "        classpath 'com.alipay.android:android-gradle-plugin:3.0.0.7.29'\n"));
        assertTrue(new ModifyGradleVersionConverter().convert(SampleProject.config(), project.provider));
        // A second run finds each repository already in its block.
        assertTrue(new ModifyGradleVersionConverter().convert(SampleProject.config(), project.provider));
        String gradle = project.read("build.gradle");
        assertFalse(gradle.contains("easyconfig"));
        assertTrue(gradle.contains("classpath 'com.android.tools.build:gradle:3.0.1'"));
        // The count is checked after both runs, so a repeat run that appended mavenLocal() again
        // would push it past two.
        assertEquals(2, gradle.split("mavenLocal\\(\\)", -1).length - 1);
    }

    @Test
    public void aBuildWithoutBuildscriptFails() throws Exception {
        SampleProject project = new SampleProject(tmp.getRoot());
        project.write("build.gradle", "allprojects {\n    repositories {\n        google()\n    }\n}\n");
        try {
            new ModifyGradleVersionConverter().convert(SampleProject.config(), project.provider);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
