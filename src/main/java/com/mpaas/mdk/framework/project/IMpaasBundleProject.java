package com.mpaas.mdk.framework.project;

/**
 * 用来获取 bundle 的接口
 *
 */
public interface IMpaasBundleProject {
}
