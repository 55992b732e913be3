package com.mpaas.mdk.framework.module;

/**
 * 用来获取Library Module的接口
 *
 */
public class ILibraryModule {
}
