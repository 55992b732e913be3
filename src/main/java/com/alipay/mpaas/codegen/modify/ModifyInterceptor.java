/*
 * Replaces the request element's child that matches the bean with a node rebuilt from the bean,
 * using AddedInterceptor's match test.
 */
package com.alipay.mpaas.codegen.modify;

import com.alipay.mpaas.codegen.request.IRuleRequest;
import com.mpaas.mdk.framework.MdkEnv;

import java.util.List;

import org.dom4j.tree.DefaultElement;

public class ModifyInterceptor extends BaseApplicationRequestInterceptor {

    private static final String TAG = ModifyInterceptor.class.getName();

    public ModifyInterceptor(ApplicationRequest request) {
        super(request);
    }

    @Override
    public boolean canHandle() {
        DefaultElement element = AddedInterceptor
                .findElementEquals(getQNameElements(), getQNameBean());
        // True only when a matching child exists, the reverse of AddedInterceptor's check.
        return element!= null;
    }

    private List getQNameElements(){
        return getRequest().getElement().elements();
    }

    @Override protected void doHandle(IRuleRequest request) {
        List elements = getQNameElements();
        DefaultElement findDefaultElement = AddedInterceptor
                .findElementEquals(elements, getQNameBean());
        if(findDefaultElement == null){
            MdkEnv.INSTANCE.getLogger().e(TAG,"findElementEquals is empty ");
        }else{
            // The old child is removed first, then a node from createNode, carrying the bean's
            // attributes but no sub beans, is added to the end of the list read before removal.
            boolean removed = getRequest().getElement().remove(findDefaultElement);
            elements.add(AddedInterceptor.createNode(getQNameBean()));
            MdkEnv.INSTANCE.getLogger().d(TAG,"element = "+findDefaultElement+"has removed ="+removed);

        }
    }


}
