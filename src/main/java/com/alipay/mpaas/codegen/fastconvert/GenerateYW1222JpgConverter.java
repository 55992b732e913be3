/*
 * Writes the image bytes carried in the request as base64 to drawable/yw_1222.jpg under the main
 * resource folder. If the code is empty it logs an error and returns false instead of writing
 * anything.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.mpaas.mdk.framework.MdkEnv;
import com.mpaas.mdk.framework.utils.Base64;
import com.mpaas.mdk.framework.utils.StringUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Add yw_1222.jpg to resources
 * 
 */

public class GenerateYW1222JpgConverter implements IConverter {

	private static final String TAG = GenerateYW1222JpgConverter.class.getCanonicalName();

	@Override
	public boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception {

		String code = (String) request.get("base64Code");
		if (StringUtils.isEmpty(code)) {
			MdkEnv.INSTANCE.getLogger().e(TAG, "base64Code is empty");
			return false;
		} else {
			String targetPath = provider.mainResourceFolder();
			Path path = Paths.get(targetPath, "drawable", "yw_1222.jpg");
			byte[] bytes = Base64.decode(code);
			// The false flag overwrites rather than appends, and the drawable folder is created if
			// missing.
			FileUtils.writeByteArrayToFile(path.toFile(), bytes, false);
		}
		return true;
	}

}
