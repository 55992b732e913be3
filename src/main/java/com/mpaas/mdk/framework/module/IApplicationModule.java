package com.mpaas.mdk.framework.module;

/**
 * 用来获取App Module的接口
 *
 */
public class IApplicationModule {
}
