/*
 * Stand-in for the uni-app host's module base class (the host is not served anywhere): the host
 * sets mUniSDKInstance before JS calls a module method.
 */
package io.dcloud.feature.uniapp.common;

public class UniModule {

    public UniSDKInstance mUniSDKInstance;
}
