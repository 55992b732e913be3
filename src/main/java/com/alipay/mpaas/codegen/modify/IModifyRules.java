/*
 * One rule that takes XML text and returns a resulting string.
 */
package com.alipay.mpaas.codegen.modify;

/**
 * @描述: 修改操作的Interface
 */
public interface IModifyRules {
    String doRule(String xml);
}
