package com.alipay.mpaas.codegen.utils;

import com.mpaas.mdk.framework.utils.StringUtils;

import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Xml QName的helper函数
 *
 */
public class XmlQNameUtils {
    /**
     * 创建 QName
     *
     * @param name   Name
     * @param prefix namespace 前缀
     * @param uri    namespace URI
     * @return QName
     */
    public static QName create(String name, String prefix, String uri) {
        // An empty prefix ignores uri, so the result has no namespace and a non-empty uri is
        // dropped.
        if (StringUtils.isEmpty(prefix)) {
            return new QName(name);
        }
        return new QName(name, new Namespace(prefix, uri));
    }

    /**
     * 创建 android namespace
     *
     * @return namespace
     */
    public static Namespace createAndroidNameSpace() {
        return new Namespace("android", "http://schemas.android.com/apk/res/android");
    }

    /**
     * Builds the android:name attribute name, bound to the android prefix and its schema URI.
     */
    public static QName createAndroidNameQNode() {
        return new QName("name", createAndroidNameSpace());
    }
}
