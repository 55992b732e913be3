/*
 * Copies three bundled files into the main module folder, one by one, naming each by dropping
 * ".ft" from its jar name; for example "dev_slinks.ft" is written as <main>/dev_slinks.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.alipay.mpaas.codegen.context.IResourcesContext;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AddedMainModuleConverter implements IConverter {

	private List<String> mFiles = Lists.newArrayList();

	private IResourcesContext mContext;

	public AddedMainModuleConverter(IResourcesContext context) {
		mFiles.add("slinks.ft");
		mFiles.add("dev_slinks.ft");
		mFiles.add("gradle.properties.ft");
		this.mContext = context;
	}

	@Override
	public boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception {
		String mainProject = provider.mainProject();
		for (String file : mFiles) {
			try (InputStream in = mContext.getJarResourcesInputStream(file)) {
				// Overwrites any existing file of that name, so an existing gradle.properties in
				// the main module is replaced, not merged.
				FileUtils.writeByteArrayToFile(new File(mainProject, file.replace(".ft", "")),
						IOUtils.toByteArray(in));
			}
		}
		return true;
	}

	public static void main(String[] args) {
		System.out.println("slinks.ft".replace(".ft", ""));
	}
}
