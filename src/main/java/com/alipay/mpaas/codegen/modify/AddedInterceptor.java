/*
 * Adds a node tree under a request's element when no existing child matches the bean. The match
 * test findElementEquals is shared with ModifyInterceptor, and createNodeTrees recurses through
 * createNode to build the subtree. A bean must be set, as create does, before canHandle or
 * doHandle runs.
 */
package com.alipay.mpaas.codegen.modify;

import com.alipay.mpaas.codegen.modify.bean.AttributeBean;
import com.alipay.mpaas.codegen.modify.bean.QNameBean;
import com.alipay.mpaas.codegen.request.IInterceptor;
import com.alipay.mpaas.codegen.request.IRuleRequest;
import com.alipay.mpaas.codegen.utils.XmlQNameUtils;
import com.mpaas.mdk.framework.MdkEnv;

import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;
import org.dom4j.tree.DefaultElement;

/**
 * @描述: .AndroidManifest 添加的rule
 */
public class AddedInterceptor extends BaseApplicationRequestInterceptor {
    private static final String TAG = AddedInterceptor.class.getName();

    public AddedInterceptor(ApplicationRequest request) {
        super(request);
    }

    public static IInterceptor create(ApplicationRequest request, QNameBean bean) {
        return new AddedInterceptor(request).setQNameBean(bean);
    }

    @Override
    public boolean canHandle() {
        // True only when no child matches, so the node is added once rather than duplicated.
        boolean noMatch = findElementEquals(getRequest().getElement().elements(), getQNameBean()) == null;
        MdkEnv.INSTANCE.getLogger().w(TAG, "can handle "+getQNameBean()+"=" + noMatch);
        return noMatch;
    }

    @Override
    protected void doHandle(IRuleRequest request) {
        Element element = getRequest().getElement();
        // Uses the element from the constructor's request, not the request parameter.
        element.add(createNodeTrees(getQNameBean()));
        System.out.println(element);
    }

    /**
     * Builds depth-first: a bean whose sub list is null yields a leaf, otherwise each sub bean's
     * tree is appended in list order.
     */
    public static Element createNodeTrees(QNameBean qNameBeans) {
        Element root = createNode(qNameBeans);
        if(qNameBeans.getSubQNameBean()==null){
            return root;
        }
        for(QNameBean qNameBean : qNameBeans.getSubQNameBean()){
            root.add(createNodeTrees(qNameBean));
        }
        return root;
    }

    /**
     * 根据 QNameBean 的名称和属性创建节点
     */
    public static Element createNode(QNameBean qNameBean) {
        if (qNameBean == null) {
            throw new IllegalStateException("QNameBean can be null");
        }
        Element element = DocumentHelper.createElement(qNameBean.getqName());
        // Each attribute's QName is built from its key, namespace prefix and URI before the value
        // is set.
        for (AttributeBean attributeBean : qNameBean.getAttributes()) {
            QName qName = XmlQNameUtils.create(attributeBean.getKey(), attributeBean.getNamespacePrefix(), attributeBean.getNamespaceUri());
            element.addAttribute(qName, attributeBean.getValue());
        }
        return element;
    }

    public static DefaultElement findElementEquals(List elements,
                                                   QNameBean qNameBean) {
        // Returns the first child whose value for createAndroidNameQNode's attribute the bean
        // reports as contained, or null for an empty list or no match; every child must be a
        // DefaultElement.
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            DefaultElement element = (DefaultElement) it.next();
            String name = element.attributeValue(XmlQNameUtils.createAndroidNameQNode());
            if (qNameBean.containsAttributeValue(name)) {
                return element;
            }
        }
        return null;
    }
}
