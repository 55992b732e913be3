/*
 * Runs ApplicationFastConvertMain against a SampleProject in a temporary folder while a
 * RecordingLogger captures the log. The full-config test checks that each of the eleven step
 * results logged is true. It then checks the generated Java files, manifest entries, image bytes,
 * Gradle edits and copied files. A second test drops base64Code and expects only that step to fail
 * while later steps still run. A null config is expected to throw.
 */
package com.alipay.mpaas.codegen.applications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.mpaas.codegen.RecordingLogger;
import com.alipay.mpaas.codegen.SampleProject;
import com.alipay.mpaas.codegen.parser.FindBuildScriptDependenciesVisitor;
import com.alipay.mpaas.codegen.parser.MpaasGradleDependencyUpdater;
import com.alipay.mpaas.codegen.parser.RepositoriesVisitorTask;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationFastConvertMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void convertsAProjectInElevenSteps() throws Exception {
        SampleProject project = new SampleProject(tmp.getRoot());
        boolean result;
        String log;
        // The log is taken before close, and try-with-resources puts the console logger back even
        // if main throws.
        try (RecordingLogger logger = new RecordingLogger()) {
            result = new ApplicationFastConvertMain().main(SampleProject.config(), project.provider);
            log = logger.all();
        }
        // The log is the failure message, so a failing run shows every step's output.
        assertTrue(log, result);
        // Steps are numbered 0 to 10; "step1result" cannot match "step10result", so each check is
        // exact.
        for (int i = 0; i < 11; i++) {
            assertTrue(log, log.contains("step" + i + "result =true"));
        }

        String javaDir = "app/src/main/java/com/example/demo/";
        String applicationAgent = project.read(javaDir + "MockLauncherApplicationAgent.java");
        // The config's packageName com.example.demo decides both the folder above and this package
        // line.
        assertTrue(applicationAgent.startsWith("package com.example.demo;"));
        assertTrue(applicationAgent.contains("public class MockLauncherApplicationAgent"));
        assertTrue(project.read(javaDir + "MockLauncherActivityAgent.java").contains("public class MockLauncherActivityAgent"));
        // Any remaining "${" would mean a template placeholder was left unfilled.
        assertFalse(project.read(javaDir + "MockLauncherActivityAgent.java").contains("${"));

        String manifest = project.read("app/src/main/AndroidManifest.xml");
        assertTrue(manifest.contains("android:name=\"com.alipay.mobile.quinox.LauncherApplication\""));
        assertTrue(manifest.contains("<meta-data android:name=\"agent.application\" android:value=\"com.example.demo.MockLauncherApplicationAgent\"/>"));
        assertTrue(manifest.contains("<meta-data android:name=\"agent.activity.layout\" android:value=\"init\"/>"));
        // The value joins appId and workspaceId with a dash: APP1 and ws1 give APP1-ws1.
        assertTrue(manifest.contains("<meta-data android:name=\"ALIPUSH_APPID\" android:value=\"APP1-ws1\"/>"));
        // Copied unchanged from mrtcserver.
        assertTrue(manifest.contains("<meta-data android:name=\"artvc_ws_addr\" android:value=\"wss://rtc.example.com\"/>"));
        // The sample manifest has no launcher filter, so this one comes from the conversion.
        assertTrue(manifest.contains("android.intent.category.LAUNCHER"));

        // The image must hold exactly these bytes, which the image step produces from base64Code.
        assertArrayEquals(new byte[]{1, 2, 3, 4},
                Files.readAllBytes(new File(project.app, "src/main/res/drawable/yw_1222.jpg").toPath()));

        // Every inserted line lands inside its block.
        String rootGradle = project.read("build.gradle");
        // Task start and end are 1-based and the end is included, so subList(start - 1, end)
        // covers exactly a block's lines.
        List<String> lines = rootGradle.lines().toList();
        FindBuildScriptDependenciesVisitor visitor =
                new MpaasGradleDependencyUpdater(new File(project.root, "build.gradle")).visit(rootGradle);
        // One block for buildscript and one for allprojects; each must receive all three
        // repositories.
        assertEquals(2, visitor.getRepositoriesVisitorTaskList().size());
        for (RepositoriesVisitorTask repositories : visitor.getRepositoriesVisitorTaskList()) {
            String block = String.join("\n", lines.subList(repositories.getStart() - 1, repositories.getEnd()));
            assertTrue(block, block.contains("mavenLocal()"));
            assertTrue(block, block.contains("https://maven.aliyun.com/nexus/content/groups/public/"));
            assertTrue(block, block.contains("https://mvn.cloud.alipay.com/nexus/content/repositories/releases/"));
        }
        int start = visitor.getDependencyVisitorTask().getStart();
        String dependencies = String.join("\n", lines.subList(start - 1, visitor.getDependencyVisitorTask().getEnd()));
        // The plugin classpath must have been raised from the sample's version, checked gone
        // below.
        assertTrue(dependencies, dependencies.contains("classpath 'com.android.tools.build:gradle:3.0.1'"));
        assertTrue(dependencies, dependencies.contains("classpath 'com.alipay.android:android-gradle-plugin:3.0.0.7.29'"));
        assertTrue(dependencies, dependencies.contains("classpath 'com.android.boost.easyconfig:easyconfig:2.2.16'"));
        assertFalse(rootGradle.contains("gradle:2.3.3"));

        // The portal plugin goes right after the original apply line and its blank line.
        assertTrue(project.read("app/build.gradle").startsWith(
                "apply plugin: 'com.android.application'\n\napply plugin: 'com.alipay.portal'"));
        assertTrue(project.read("gradle.properties").contains("android.enableAapt2=false"));

        for (String file : new String[]{"app/slinks", "app/dev_slinks", "app/gradle.properties",
                "app/src/main/assets/bundlesResMerged.cfg", "app/src/main/res/values/mpaas_values.xml",
                "app/src/main/res/layout/init.xml", "app/src/main/res/drawable/download_icon.png",
                "app/src/main/res/drawable/download_cancel_btn_selector.xml",
                "app/src/main/res/drawable/download_progress_horizontal.xml",
                "app/src/main/res/drawable-hdpi/download_cancel_press.png",
                "app/src/main/res/drawable-hdpi/download_cancel_normal.png",
                "gradlew.bat", "gradle/wrapper/gradle-wrapper.jar", "gradle/wrapper/gradle-wrapper.properties"}) {
            assertTrue(file, new File(project.root, file).isFile());
        }
        // Must keep its execute bit after being copied, or later Gradle runs could not start it.
        assertTrue(new File(project.root, "gradlew").canExecute());
        // Exact match, with no trailing newline; Platform is fixed while the other two values come
        // from the config.
        assertEquals("WorkspaceId=ws1\nAppId=APP1\nPlatform=ANDROID", project.read("app/src/main/assets/mpaas.properties"));
    }

    @Test
    public void aConfigWithoutBase64CodeFailsThatStepOnly() throws Exception {
        SampleProject project = new SampleProject(tmp.getRoot());
        Map<String, Object> config = SampleProject.config();
        config.remove("base64Code");
        String log;
        boolean result;
        try (RecordingLogger logger = new RecordingLogger()) {
            result = new ApplicationFastConvertMain().main(config, project.provider);
            log = logger.all();
        }
        assertFalse(result);
        assertTrue(log, log.contains("step4result =false"));
        assertTrue(log, log.contains("step10result =true"));
        // Nothing is written when the step fails, while the later properties file still appears.
        assertFalse(new File(project.app, "src/main/res/drawable/yw_1222.jpg").exists());
        assertTrue(new File(project.app, "src/main/assets/mpaas.properties").isFile());
    }

    /**
     * A null config is rejected with IllegalStateException instead of running any step.
     */
    @Test(expected = IllegalStateException.class)
    public void aNullConfigThrows() throws Exception {
        new ApplicationFastConvertMain().main(null, new SampleProject(tmp.getRoot()).provider);
    }
}
