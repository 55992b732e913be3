/*
 * Fills a descriptor's template with values from template data. It logs an error and returns null
 * when either input is missing, when the data is empty, or when the template has fewer
 * placeholders than data entries.
 */
package com.alipay.mpaas.codegen.tempelate;

import com.mpaas.mdk.framework.MdkEnv;

import java.util.List;

/**
 * 将数据进行转换
 */
public class TemplateHandler {
    private static final String TAG = TemplateHandler.class.getName();
    private ITemplateData templateData;
    private ITemplateDescripor descriptor;

    public TemplateHandler(ITemplateData templateData, ITemplateDescripor descriptor) {
        this.templateData = templateData;
        this.descriptor = descriptor;
    }

    public String convert() {
        if (templateData == null) {
            MdkEnv.INSTANCE.getLogger().e(TAG, "templateData is null");
            return null;
        }
        if (descriptor == null) {
            MdkEnv.INSTANCE.getLogger().e(TAG, "descripor is null");
            return null;
        }
        int templateDataSize = templateData.length();
        if (templateDataSize == 0) {
            MdkEnv.INSTANCE.getLogger().e(TAG, "templateData is empty");
            return null;
        }
        String templateString = descriptor.template();

        List<String> keys = descriptor.keys(templateString);

        // Counts are compared, not names, and repeated placeholders count each time, so ${NAME}
        // used twice with data for NAME and PACKAGE_NAME passes as 2 ≥ 2.
        if (keys.size() < templateDataSize) {
            MdkEnv.INSTANCE.getLogger().e(TAG, "templateData key is less than descripor ");
            return null;
        }

        // Replacement is driven by the data keys, so placeholders without data stay literal;
        // replace swaps every occurrence.
        for (String templateKey : templateData.keys()) {
            final String value = templateData.value(templateKey);

            templateString = templateString.replace(TemplateConverter.converter(templateKey), value);
        }
        return templateString;
    }

}
