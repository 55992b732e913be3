/*
 * Source of a request object of type T, returned by request().
 */
package com.alipay.mpaas.codegen.request;

public interface IRuleRequest<T> {

    T request();
}
