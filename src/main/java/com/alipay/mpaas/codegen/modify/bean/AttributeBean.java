/*
 * Value object for one XML attribute, holding a key, its final value and an optional namespace
 * prefix and URI. Static factories build plain or namespaced attributes, with a shortcut for
 * attributes in the Android namespace.
 */
package com.alipay.mpaas.codegen.modify.bean;

public class AttributeBean {
    /**
     * 属性名称
     */
    String key;
    /**
     * 属性值, 该值为最终的值
     */
    String value;
    /**
     * Namespace prefix and URI stay null when the object is built through the two-argument
     * constructor or createWithoutNameSpace.
     */
    String namespacePrefix;
    String namespaceUri;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNamespacePrefix() {
        return namespacePrefix;
    }

    public void setNamespacePrefix(String namespacePrefix) {
        this.namespacePrefix = namespacePrefix;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public void setNamespaceUri(String namespaceUri) {
        this.namespaceUri = namespaceUri;
    }

    public AttributeBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public AttributeBean(String key, String value, String namespacePrefix, String namespaceUri) {
        this.key = key;
        this.value = value;
        this.namespacePrefix = namespacePrefix;
        this.namespaceUri = namespaceUri;
    }

    public static AttributeBean createWithoutNameSpace(String key, String value) {
        return new AttributeBean(key, value);
    }

    public static AttributeBean createWithNameSpace(String key, String value, String prefix, String url) {
        return new AttributeBean(key, value, prefix, url);
    }

    /**
     * Fixes the prefix to android and the URI to the Android resource schema, so
     * createAndroidAttribute("name", "x") gives the same fields as createWithNameSpace("name",
     * "x", "android", that URI).
     */
    public static AttributeBean createAndroidAttribute(String key, String value) {
        return createWithNameSpace(key, value, "android", "http://schemas.android.com/apk/res/android");
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example key='null'.
        return "AttributeBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", namespacePrefix='" + namespacePrefix + '\'' +
                ", namespaceUri='" + namespaceUri + '\'' +
                '}';
    }
}
