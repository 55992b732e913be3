/*
 * Extends the project contract with access to one further properties file.
 */
package com.mpaas.mdk.framework.project;

import com.mpaas.mdk.framework.file.IPropertiesFile;

/**
 * 用来获取Portal 的接口
 *
 */
public interface IMpaasPortalProject extends IMpaasProject {
    IPropertiesFile getMpaasProperties();
}
