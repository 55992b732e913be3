/*
 * Base link for an interceptor chain: handle runs doHandle when canHandle allows it, then passes
 * the request on to the next interceptor, if one is set.
 */
package com.alipay.mpaas.codegen.request;

public abstract class AbsInterceptor<T extends IRuleRequest> implements IInterceptor {

    private IInterceptor mIInterceptor;

    @Override
    public void setInterceptor(IInterceptor interceptor) {
        mIInterceptor = interceptor;
    }

    @Override
    public IInterceptor getInterceptor() {
        return mIInterceptor;
    }

    @Override
    public void handle(IRuleRequest request) {
        if (canHandle()) {
            doHandle(request);
        }
        // Forwarding ignores canHandle, so a link that skips still keeps the chain going.
        if (getInterceptor() != null) {
            getInterceptor().handle(request);
        }
    }

    @Override
    public boolean canHandle() {
        return true;
    }

    protected abstract void doHandle(IRuleRequest request);
}
