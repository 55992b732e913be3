/*
 * Copies the four Gradle wrapper resources listed in the constructor from the jar into the root
 * project and marks each written file executable. The resource context supplies each input stream,
 * and the provider supplies the root path. Each resource name doubles as its output path once
 * ".ft" is removed.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.alipay.mpaas.codegen.context.IResourcesContext;
import com.google.common.collect.Lists;
import com.mpaas.mdk.framework.MdkEnv;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AddFileToRootProjectConverter implements IConverter {

	private static final String        TAG = AddFileToRootProjectConverter.class.getCanonicalName();
	/**
	 * Jar resource paths, which are also output paths relative to the root project, so
	 * "gradle/wrapper/gradle-wrapper.jar.ft" lands at <root>/gradle/wrapper/gradle-wrapper.jar.
	 */
	private List<String> mFiles = Lists.newArrayList();

	private IResourcesContext mContext;

	public AddFileToRootProjectConverter(IResourcesContext context) {
		mFiles.add("gradlew.ft");
		mFiles.add("gradlew.bat.ft");
		mFiles.add("gradle/wrapper/gradle-wrapper.jar.ft");
		mFiles.add("gradle/wrapper/gradle-wrapper.properties.ft");
		this.mContext = context;
	}

	@Override
	public boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception {
		String path = provider.rootProject();
		for (String file : mFiles) {
			MdkEnv.INSTANCE.getLogger().d(TAG, "file" + file);
			// String.replace removes every ".ft" substring, not just the suffix, so a name with
			// ".ft" inside it would change too.
			File outFile = new File(path, file.replace(".ft", ""));
			try (InputStream in = mContext.getJarResourcesInputStream(file)) {
				// Creates missing parent folders such as gradle/wrapper and overwrites any
				// existing file; a read or write failure ends convert with files before it already
				// written.
				FileUtils.writeByteArrayToFile(outFile, IOUtils.toByteArray(in));
			}
			// The file must exist before it can be marked executable
			outFile.setExecutable(true);
		}
		return true;
	}

	public static void main(String[] args) {
		System.out.println("slinks.ft".replace(".ft", ""));
	}
}
