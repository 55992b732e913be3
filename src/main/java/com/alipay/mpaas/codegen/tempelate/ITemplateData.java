package com.alipay.mpaas.codegen.tempelate;

import java.util.List;

/**
 * 模板数据
 */
public interface ITemplateData {
    /**
     * 获取模板中, 需要替换变量的个数
     *
     * @return
     */
    int length();

    /**
     * 获取key对应的值
     *
     * @param key
     * @return
     */
    String value(String key);

    /**
     * Names of the variables this data can fill.
     */
    List<String> keys();
}
