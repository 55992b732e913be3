package com.alipay.mpaas.codegen.tempelate;

import java.util.List;

/**
 * 模板描述器
 *
 */
public interface ITemplateDescripor {
    /**
     * 模板路径
     *
     * @return
     */
    String getTemplateDescriptorPath();

    /**
     * 设置模板路径
     *
     * @param path
     */
    void setTemplateDescriptorPath(String path);

    /**
     * 模板
     *
     * @return
     */
    String template();

    /**
     * 指定模板中的待替代的数据
     *
     * @param template
     * @return
     */
    List<String> keys(String template);

}
