/*
 * Decides whether two QNameBean nodes match: equal objects always do, and otherwise they match
 * exactly when their qName strings are equal.
 */
package com.alipay.mpaas.codegen.modify.android;

import com.alipay.mpaas.codegen.modify.bean.QNameBean;

import java.util.Objects;

public class AndroidQName {

    public static boolean isSameNode(QNameBean first, QNameBean second) {


        if (Objects.equals(first, second)) {
            return true;
        }

        if (!Objects.equals(first.getqName(), second.getqName())) {
            return false;
        }
        return true;
    }
}
