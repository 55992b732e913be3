/*
 * Tree node for an XML element, holding a qualified name, its attributes and its child nodes.
 * Setters return this, so a node can be built in one chained expression that starts from create.
 */
package com.alipay.mpaas.codegen.modify.bean;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;

public class QNameBean {

    String qName;
    /**
     * Both lists start empty rather than null, so the getters can be iterated without a check
     * until a setter replaces them.
     */
    List<AttributeBean> attributes = Lists.newArrayList();
    public List<QNameBean> mSubQNameBean = Lists.newArrayList();


    public String getqName() {
        return qName;
    }

    public QNameBean setqName(String qName) {
        this.qName = qName;
        return this;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public QNameBean setAttributes(List<AttributeBean> attributes) {
        this.attributes = attributes;
        return this;
    }

    public List<AttributeBean> getAttributes() {
        return attributes;
    }



    public boolean containsAttributeValue(String value){
        List<AttributeBean> attributeBeans = getAttributes();

        // Matches on attribute values only and ignores keys; an empty attribute list gives false.
        for(AttributeBean bean : attributeBeans){
            if(bean.value.equals(value)) return true;
        }
        return false;
    }


    public static QNameBean create(String qName) {
        return new QNameBean().setqName(qName);
    }

    public static List<AttributeBean> createAndroidAttributes(HashMap<String, String> appendAttrs) {
        List<AttributeBean> array = Lists.newArrayList();
        // The result order follows the HashMap's key iteration, not the order in which entries
        // were put in.
        for (String key : appendAttrs.keySet()) {
            array.add(AttributeBean.createAndroidAttribute(key, appendAttrs.get(key)));
        }
        return array;
    }

    public List<QNameBean> getSubQNameBean() {
        return mSubQNameBean;
    }

    public QNameBean setSubQNameBean(List<QNameBean> subQNameBean) {
        mSubQNameBean = subQNameBean;
        return this;
    }

    @Override
    public String toString() {
        return "QNameBean{" +
                "qName='" + qName + '\'' +
                ", attributes=" + attributes +
                ", mSubQNameBean=" + mSubQNameBean +
                '}';
    }


}
