package com.mpaas.mdk.framework.project;

/**
 * 用来获取极速模式的接口
 *
 */
public interface IMpaasFastPortalProject extends IMpaasPortalProject {
}
