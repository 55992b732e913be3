package com.mpaas.mdk.framework.module;

/**
 * 用来获取Portal Module的接口
 *
 */
public class IPortalModule {
}
