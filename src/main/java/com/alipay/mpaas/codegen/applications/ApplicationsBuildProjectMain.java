/*
 * Runs the assembleDebug task through the given project's Gradle wrapper. It tries up to three
 * times and stops at the first run that succeeds.
 */
package com.alipay.mpaas.codegen.applications;

import com.mpaas.mdk.framework.utils.ProcessBuilderUtils;

public class ApplicationsBuildProjectMain {
    /**
     * 执行gradle assembleDebug 打包，最多尝试 3 次
     */
    public boolean tryAssembleBuildProject(String rootProject) {
        boolean result = false;
        // result keeps the outcome of the latest attempt, so three failed runs return false.
        for(int i = 0 ; i < 3 ; i ++){
            result = doAssembleBuildProject(rootProject);
            if(result){
                break;
            }
        }
        return result;
    }

    private boolean doAssembleBuildProject(String rootProject) {
        // Uses the baseline updater's OS-dependent wrapper lookup, which gives gradlew.bat on
        // Windows and gradlew elsewhere.
        String gradlew = ApplicationsBaselineUpdater.findGradlewIgnoreOs(rootProject);
        ProcessBuilder processBuilder = ProcessBuilderUtils.createBuilder(gradlew, rootProject, "assembleDebug");
        return ProcessBuilderUtils.executeBuilder(processBuilder);
    }
}
