/*
 * An IModifyRules whose doRule returns null whatever XML it gets.
 */
package com.alipay.mpaas.codegen.modify;

/**
 * @描述: .AndroidManifest 添加的rule
 */
public class AddedRule implements IModifyRules {

    @Override public String doRule(String xml) {
        return null;
    }
}
