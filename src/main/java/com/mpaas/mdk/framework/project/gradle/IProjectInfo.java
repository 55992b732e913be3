/*
 * Declares accessors for a main project's name and for the paths of its resources folder, Android
 * manifest, Java sources and assets.
 */
package com.mpaas.mdk.framework.project.gradle;

/**
 * Project 对象信息
 *
 */
public interface IProjectInfo {

    String mainProject();

    String mainProjectResourcesFolder();

    String mainProjectAndroidManifestPath();

    String mainProjectJavaSourceFolder();

    String mainProjectAssetsFolder();


}
