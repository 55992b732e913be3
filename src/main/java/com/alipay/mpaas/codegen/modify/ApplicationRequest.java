/*
 * Wraps one dom4j Element for interceptors; getElement and request return the same instance, so
 * changes made through either stay in that tree.
 */
package com.alipay.mpaas.codegen.modify;

import com.alipay.mpaas.codegen.request.IRuleRequest;

import org.dom4j.Element;

public class ApplicationRequest implements IRuleRequest<Element> {

    protected Element mElement;

    public ApplicationRequest(Element element) {
        this.mElement = element;
    }

    public Element getElement() {
        return mElement;
    }

    @Override
    public Element request() {
        return mElement;
    }
}
