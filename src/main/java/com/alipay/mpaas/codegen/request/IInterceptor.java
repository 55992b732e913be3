package com.alipay.mpaas.codegen.request;

/**
 * Chain link that may process a request and holds the next link to forward it to.
 */
public interface IInterceptor<T extends IRuleRequest<?>> {


    /**
     * 设置拦截器
     * @param interceptor
     */
    void setInterceptor(IInterceptor interceptor);

    /**
     * 获取拦截器
     * @return
     */
    IInterceptor getInterceptor();

    /**
     * 获取处理对象
     * @return
     */
    T getRequest();

    /**
     * 处理请求对象
     * @param request
     */
    void handle(T request);

    /**
     * 是否可处理
     * @return
     */
    boolean canHandle();

}
