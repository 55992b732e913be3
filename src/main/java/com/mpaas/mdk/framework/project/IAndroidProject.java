/*
 * Contract for reading an Android project's top-level build files and its modules. Gradle scripts
 * come back as IGradleFile, properties files as IPropertiesFile, and modules as a string-keyed
 * map.
 */
package com.mpaas.mdk.framework.project;

import com.mpaas.mdk.framework.file.IGradleFile;
import com.mpaas.mdk.framework.file.IPropertiesFile;
import com.mpaas.mdk.framework.module.IAndroidModule;

import java.util.HashMap;

/**
 * 用来获取Android Project 的接口
 *
 */
public interface IAndroidProject {
    IGradleFile getBuildGradle();
    IGradleFile getSettingsGradle();
    IPropertiesFile getGradleWrapperProperties();
    IPropertiesFile getGradleProperties();
    IPropertiesFile getLocalProperties();
    HashMap<String, IAndroidModule> getModules();
}
