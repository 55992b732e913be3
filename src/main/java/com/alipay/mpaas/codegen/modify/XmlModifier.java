/*
 * Validates the XML and rule, logging and returning null when the text is empty or the rule is
 * null, before delegating to the rule.
 */
package com.alipay.mpaas.codegen.modify;

import com.mpaas.mdk.framework.MdkEnv;
import com.mpaas.mdk.framework.utils.StringUtils;

/**
 * @描述: XML 修改
 */
public class XmlModifier implements IXmlModifier {

    private static final String TAG = XmlModifier.class.getName();
    private String mModifierStr;

    private String modify(String rawXml, IModifyRules modifyRules){
        if(StringUtils.isEmpty(rawXml)){
            MdkEnv.INSTANCE.getLogger().e(TAG,"xml is empty");
            return null;
        }
        if(modifyRules == null){
            MdkEnv.INSTANCE.getLogger().e(TAG,"IModifyRules is empty");
            return null;
        }
        return modifyRules.doRule(rawXml);
    }

    public static void main(String args[]){
        XmlModifier xmlModifier = new XmlModifier();
        // Empty input stops at the first check, logging "xml is empty" and returning null.
        xmlModifier.modify("",null);

    }
}
