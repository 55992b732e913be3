/*
 * A single enum constant serves as the process-wide holder for the current logger and project
 * info, and both can be replaced at runtime.
 */
package com.mpaas.mdk.framework;

import com.mpaas.mdk.framework.project.gradle.IProjectInfo;

public enum  MdkEnv {

    INSTANCE;

    public static String VERSION = "0.0.2";

    private ILogger mLogger = new DefaultLogger();
    /**
     * Stays null until setProjectInfo is called, so getProjectInfo returns null before then.
     */
    private IProjectInfo mProjectInfo;

    public ILogger getLogger(){
        return mLogger;
    }

    public void setLogger(ILogger logger) {
        this.mLogger = logger;
    }

    public IProjectInfo getProjectInfo() {
        return mProjectInfo;
    }

    public MdkEnv setProjectInfo(IProjectInfo projectInfo) {
        mProjectInfo = projectInfo;
        return this;
    }
}
