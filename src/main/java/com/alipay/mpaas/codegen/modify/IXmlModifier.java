/*
 * Marker interface with no members, implemented by XmlModifier.
 */
package com.alipay.mpaas.codegen.modify;

public interface IXmlModifier {
}
