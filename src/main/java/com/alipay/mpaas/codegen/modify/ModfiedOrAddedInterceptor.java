/*
 * Runs a ModifyInterceptor and an AddedInterceptor over one shared request with the same bean.
 */
package com.alipay.mpaas.codegen.modify;

import com.alipay.mpaas.codegen.modify.bean.QNameBean;
import com.alipay.mpaas.codegen.request.IRuleRequest;

public class ModfiedOrAddedInterceptor extends BaseApplicationRequestInterceptor{


    private ModifyInterceptor modifyInterceptor;
    private AddedInterceptor addedInterceptor;

    public ModfiedOrAddedInterceptor(ApplicationRequest applicationRequest) {
        super(applicationRequest);
        modifyInterceptor = new ModifyInterceptor(applicationRequest);
        addedInterceptor = new AddedInterceptor(applicationRequest);
    }

    @Override
    public BaseAndroidManifestNodeInterceptor setQNameBean(QNameBean mQNameBean) {
        modifyInterceptor.setQNameBean(mQNameBean);
        addedInterceptor.setQNameBean(mQNameBean);
        return super.setQNameBean(mQNameBean);
    }

    @Override public boolean canHandle() {
        // The two checks are opposites of the same match test, so for a set bean one of them holds
        // and this returns true.
        return modifyInterceptor.canHandle() || addedInterceptor.canHandle();
    }


    @Override protected void doHandle(IRuleRequest request) {
        // Modify runs before add, each on this request rather than the parameter.
        modifyInterceptor.handle(getRequest());
        addedInterceptor.handle(getRequest());
    }

}
