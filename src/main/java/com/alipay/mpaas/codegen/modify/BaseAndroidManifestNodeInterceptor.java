/*
 * Holds the QNameBean that describes the manifest node an interceptor looks for or builds; the
 * setter returns the interceptor itself so calls can be chained.
 */
package com.alipay.mpaas.codegen.modify;

import com.alipay.mpaas.codegen.modify.bean.QNameBean;
import com.alipay.mpaas.codegen.request.AbsInterceptor;
import com.alipay.mpaas.codegen.request.IRuleRequest;

public abstract class BaseAndroidManifestNodeInterceptor<T extends IRuleRequest>
        extends AbsInterceptor {


    protected QNameBean mQNameBean;

    public QNameBean getQNameBean() {
        return mQNameBean;
    }

    public BaseAndroidManifestNodeInterceptor setQNameBean(QNameBean mQNameBean) {
        this.mQNameBean = mQNameBean;
        return this;
    }


}
