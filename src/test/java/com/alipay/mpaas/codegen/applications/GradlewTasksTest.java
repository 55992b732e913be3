/*
 * Drives the process-running classes against the script in stubs/gradlew, copied into a temporary
 * root. A RecordingLogger captures child output. The tests check that the baseline update runs its
 * bundle task before its portal task, that build outcomes follow exit status, and that a failing
 * build is retried. They also check that large output on both streams is read fully and that a
 * command that cannot start is reported as failure.
 */
package com.alipay.mpaas.codegen.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.mpaas.codegen.RecordingLogger;
import com.mpaas.mdk.framework.utils.ProcessBuilderUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the real classes against stubs/gradlew, the stand-in for a converted project's wrapper.
 */
public class GradlewTasksTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RecordingLogger mLogger;

    /**
     * Installed before each test and restored after it, so process output from one test never
     * leaks into another.
     */
    @Before
    public void recordLogs() {
        mLogger = new RecordingLogger();
    }

    @After
    public void restoreLogger() {
        mLogger.close();
    }

    private File rootWithStandIn() throws Exception {
        File gradlew = new File(tmp.getRoot(), "gradlew");
        // The copy is made executable afterwards, since the copied file may not keep its execute
        // bit.
        FileUtils.copyFile(new File("stubs/gradlew"), gradlew);
        assertTrue(gradlew.setExecutable(true));
        return tmp.getRoot();
    }

    @Test
    public void baselineRunsBundleThenPortalInTheRootProject() throws Exception {
        // Canonical because the expected log text names the folder that way, and the temporary
        // path may differ from it.
        String root = rootWithStandIn().getCanonicalPath();
        ApplicationsBaselineUpdater.create(root).executeUpdateBaseLine();
        String log = mLogger.all();
        int bundle = log.indexOf("> Task :baselineUpdateBundleTask in " + root);
        int portal = log.indexOf("> Task :baselineUpdatePortalTask in " + root);
        // Both tasks must appear, and bundle strictly before portal.
        assertTrue(log, bundle >= 0 && portal > bundle);
    }

    @Test
    public void assembleDebugReportsTheBuildsOutcome() throws Exception {
        String root = rootWithStandIn().getPath();
        assertTrue(new ApplicationsBuildProjectMain().tryAssembleBuildProject(root));
        assertTrue(ProcessBuilderUtils.executeBuilder(
                ProcessBuilderUtils.createBuilder(new File(root, "gradlew").getPath(), root, "assembleDebug")));
        // An unknown task makes the script exit non-zero, which executeBuilder reports as false.
        assertFalse(ProcessBuilderUtils.executeBuilder(
                ProcessBuilderUtils.createBuilder(new File(root, "gradlew").getPath(), root, "unknownTask")));
    }

    @Test
    public void aFailingBuildIsTriedThreeTimes() throws Exception {
        File gradlew = new File(tmp.getRoot(), "gradlew");
        // Each run appends its first argument to tries.txt and exits 1, so the file counts
        // attempts.
        FileUtils.write(gradlew, "#!/bin/sh\necho \"$1\" >> tries.txt\nexit 1\n", StandardCharsets.UTF_8);
        assertTrue(gradlew.setExecutable(true));
        String root = tmp.getRoot().getPath();

        assertFalse(new ApplicationsBuildProjectMain().tryAssembleBuildProject(root));
        assertEquals("assembleDebug\nassembleDebug\nassembleDebug\n",
                FileUtils.readFileToString(new File(root, "tries.txt"), StandardCharsets.UTF_8));

        ApplicationsBaselineUpdater.create(root).tryExecuteUpdateBaseLine();
        // 9 lines means 3 from the build above plus 6 from the baseline update.
        assertEquals(9, FileUtils.readLines(new File(root, "tries.txt"), StandardCharsets.UTF_8).size());
    }

    /**
     * Each stream gets far more than a pipe buffer holds. If either were left unread, the child
     * would block on writing and the timeout would fail the test.
     */
    @Test(timeout = 30000)
    public void moreOutputThanAPipeHoldsOnBothStreamsIsReadToTheEnd() {
        assertTrue(ProcessBuilderUtils.executeBuilder(ProcessBuilderUtils.createBuilder("sh", null, "-c",
                "seq 1 30000 >&2; echo error-end >&2; seq 1 30000; echo output-end")));
        String log = mLogger.all();
        int error = log.indexOf("29999\n30000\nerror-end\n");
        int output = log.indexOf("29999\n30000\noutput-end\n");
        // Standard error is written first in full, so its end must come before standard output's
        // end.
        assertTrue(error >= 0 && output > error);
    }

    @Test
    public void aCommandThatCannotStartIsAFailure() {
        // A path that does not exist cannot be started; executeBuilder must return false rather
        // than throw.
        assertFalse(ProcessBuilderUtils.executeBuilder(
                ProcessBuilderUtils.createBuilder(new File(tmp.getRoot(), "missing-gradlew").getPath(), null)));
    }
}
