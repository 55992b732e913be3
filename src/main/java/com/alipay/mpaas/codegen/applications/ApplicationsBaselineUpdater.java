/*
 * Runs two Gradle baseline-update tasks in a root project through its Gradle wrapper: the bundle
 * task, then the portal task. Each task is retried up to three times. Instances come only from the
 * static create method. tryExecuteUpdateBaseLine wraps the whole run and drops any exception.
 * findGradlewIgnoreOs chooses the wrapper script by OS and is also used by the build runner.
 */
package com.alipay.mpaas.codegen.applications;

import com.mpaas.mdk.framework.utils.ProcessBuilderUtils;
import com.mpaas.mdk.framework.utils.SystemUtils;

import java.io.File;

public class ApplicationsBaselineUpdater {
    private String rootProject;

    private ApplicationsBaselineUpdater(String rootProjectPath) {
        this.rootProject = rootProjectPath;
    }

    public static ApplicationsBaselineUpdater create(String rootProjectPath){
        return new ApplicationsBaselineUpdater(rootProjectPath);
    }
    public void executeUpdateBaseLine() {
        String gradlew = findGradlewIgnoreOs(rootProject);
        // The boolean from the bundle retries is ignored, so the portal task runs even after all
        // three bundle attempts fail.
        baseUpdateTaskMoreTime(gradlew, "baselineUpdateBundleTask");

        baseUpdateTaskMoreTime(gradlew, "baselineUpdatePortalTask");
    }

    // 最多尝试 3 次，任一次成功即返回 true
    private boolean baseUpdateTaskMoreTime(String gradlew, String taskName) {
        boolean baseLineUpdateResult = false;
        // Stops at the first success: a failure followed by a success returns true after two runs,
        // and three failures return false.
        for (int i = 0; i < 3; i++) {
            boolean result = baseUpdateTask(gradlew, taskName);
            if (result){
                baseLineUpdateResult = true;
                break;
            }
        }
        return baseLineUpdateResult;
    }

    private boolean baseUpdateTask(String gradlew, String taskName) {
        // Each attempt builds a fresh ProcessBuilder from the wrapper path, the root project and
        // the task name.
        ProcessBuilder processBuilder = ProcessBuilderUtils.createBuilder(gradlew, rootProject, taskName);
        return ProcessBuilderUtils.executeBuilder(processBuilder);
    }

    public void tryExecuteUpdateBaseLine() {
        // Any exception from either task is caught and discarded, so this method returns normally
        // in every case.
        try {
            executeUpdateBaseLine();
        } catch (Exception e){
        }

    }

    public static String findGradlewIgnoreOs(String rootProject) {
        // On Windows the absolute path of gradlew.bat under rootProject is used, elsewhere
        // gradlew. The path is returned whether or not the file exists.
        if (SystemUtils.IS_OS_WINDOWS){
            return new File(rootProject, "gradlew.bat").getAbsolutePath();
        }else {
            return new File(rootProject, "gradlew").getAbsolutePath();
        }
    }

    public static void main(String[] args) {
        ApplicationsBaselineUpdater baseLineMain = create("/Users/developer/Desktop/MyApplication4");
        baseLineMain.tryExecuteUpdateBaseLine();
    }
}
