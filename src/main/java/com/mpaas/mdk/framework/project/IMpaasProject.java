package com.mpaas.mdk.framework.project;

/**
 * 与mpaas相关的project
 *
 */
public interface IMpaasProject extends IAndroidProject {
}
