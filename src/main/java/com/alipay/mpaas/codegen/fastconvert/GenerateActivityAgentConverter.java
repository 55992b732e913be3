/*
 * Renders one template resource from the jar into a source file inside the main module's Java
 * source tree, under the folder that matches the request's package name. The only placeholder data
 * is PACKAGE_NAME. The template is read by template(), filled by TemplateHandler, and written in
 * UTF-8 to the target path.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.alipay.mpaas.codegen.context.IResourcesContext;
import com.alipay.mpaas.codegen.tempelate.TemplateData;
import com.alipay.mpaas.codegen.tempelate.TemplateDescriptor;
import com.alipay.mpaas.codegen.tempelate.TemplateHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Generate the ActivityAgent source file in the app's package from a template.
 */

public class GenerateActivityAgentConverter implements IConverter {

	private IResourcesContext mContext;

	/**
	 * Jar resource path of the template, read on each convert call.
	 */
	private String mTemplateFileName;

	/**
	 * File name, extension included, placed in the package folder.
	 */
	private String mTargetName;

	public GenerateActivityAgentConverter(IResourcesContext context, String templateFileName,
			String targetName) {
		mContext = context;
		mTemplateFileName = templateFileName;
		mTargetName = targetName;
	}

	@Override
	public boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception {

		// 加载活动agent模版文件，替换package,
		String packageName = (String) request.get("packageName");
		// 确定目标的agent路径
		String targetPath = provider.mainJavaSourceFolder();
		// Each dot-separated part of the package becomes a folder, so "com.example.app" with
		// source folder "src/main/java" gives <abs>/src/main/java/com/example/app/<targetName>. A
		// request without packageName throws here.
		Path androidAgentPath = Paths.get(Paths.get(targetPath, packageName.split("\\.")).toFile().getAbsolutePath(),
				mTargetName);
		// 构建数据
		Map<String, String> mapData = new HashMap<String, String>();
		// The key under which the package name reaches the template handler.
		mapData.put("PACKAGE_NAME", packageName);

		TemplateData data = new TemplateData(mapData);
		TemplateDescriptor templateDescriptor = new TemplateDescriptor(template());
		// 走特有逻辑
		TemplateHandler handler = new TemplateHandler(data, templateDescriptor);
		String content = handler.convert();

		// 写入文件
		File dest = androidAgentPath.toFile();
		// Creates the package folders if missing and replaces any existing file with the rendered
		// content.
		FileUtils.write(dest, content, Charsets.UTF_8.name());
		return true;
	}

	/**
	 * Bytes are decoded with the platform default charset. On a read error the trace is printed
	 * and the error is thrown on to convert.
	 */
	private String template() throws IOException {
		try (InputStream in = mContext.getJarResourcesInputStream(mTemplateFileName)) {
			// 读取模版
			return new String(IOUtils.toByteArray(in));
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static void main(String[] args) {
		System.out.println(Arrays.toString("com.android.public".split("\\.")));
	}
}
