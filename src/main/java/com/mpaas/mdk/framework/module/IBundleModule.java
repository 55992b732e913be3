package com.mpaas.mdk.framework.module;

/**
 * 用来获取Bundle Module的接口
 *
 */
public class IBundleModule {
}
