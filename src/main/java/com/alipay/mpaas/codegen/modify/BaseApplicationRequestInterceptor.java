/*
 * Binds an interceptor to the single ApplicationRequest given at construction, narrows getRequest
 * to that type, and defaults to accepting every request while doing nothing in doHandle.
 */
package com.alipay.mpaas.codegen.modify;

import com.alipay.mpaas.codegen.request.IRuleRequest;

public abstract class BaseApplicationRequestInterceptor extends BaseAndroidManifestNodeInterceptor {

    private ApplicationRequest mApplicationRequest;

    public BaseApplicationRequestInterceptor(ApplicationRequest applicationRequest) {
        this.mApplicationRequest = applicationRequest;
    }

    @Override
    public ApplicationRequest getRequest() {
        return mApplicationRequest;
    }

    @Override
    public boolean canHandle() {
        return true;
    }

    @Override
    protected void doHandle(IRuleRequest request) {

    }
}
