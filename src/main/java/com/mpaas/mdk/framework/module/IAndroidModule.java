package com.mpaas.mdk.framework.module;

/**
 * 用来获取Android Module的接口
 *
 */
public interface IAndroidModule {
}
