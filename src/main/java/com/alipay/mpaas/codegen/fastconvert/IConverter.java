/*
 * Contract for one project step: takes request values and project paths, returns success.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;

import java.util.Map;

public interface IConverter {

	boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception;
}
