/*
 * Checks InsideProjectConverter alone on a SampleProject. It must append the four Gradle
 * properties, add excludeDependencies to the module, and copy an executable wrapper. It must then
 * give the same module file on a second run.
 */
package com.alipay.mpaas.codegen.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.mpaas.codegen.SampleProject;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InsideProjectConverterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesInsidePropertiesModuleBlockAndRootFiles() throws Exception {
        SampleProject project = new SampleProject(tmp.getRoot());
        assertTrue(new InsideProjectConverter().process(SampleProject.config(), project.provider));

        // endsWith also checks the order of the four lines and that nothing follows them.
        assertTrue(project.read("gradle.properties").endsWith(
                "\nandroid.enableAapt2=false\nisUseCustomAapt=false\nportalUseAAPT=false\nquinoxless=true"));
        String module = project.read("app/build.gradle");
        assertTrue(module, module.contains("excludeDependencies=[\"com.alipay.android.phone.thirdparty:androidsupport-build\","
                + "\"com.alipay.android.phone.thirdparty:androidsupportrecyclerview-build\"]"));
        // The wrapper script must be executable so Gradle runs can start.
        assertTrue(new File(project.root, "gradlew").canExecute());
        assertTrue(new File(project.root, "gradle/wrapper/gradle-wrapper.jar").isFile());

        // A module that already applies the baseline plugin is left as it is.
        assertTrue(new InsideProjectConverter().process(SampleProject.config(), project.provider));
        // Compared with the text after the first run, so a second pass adds nothing.
        assertEquals(module, project.read("app/build.gradle"));
    }
}
