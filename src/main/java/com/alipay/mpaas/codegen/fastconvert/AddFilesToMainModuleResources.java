/*
 * Copies the seven bundled Android resource files listed in the constructor into the main module's
 * resource folder, keeping their sub-folders. Each one is named by dropping ".ft" from the jar
 * name. The resource context supplies each stream, and the provider supplies the target folder.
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

public class AddFilesToMainModuleResources implements IConverter {

	private static final String        TAG = AddFilesToMainModuleResources.class.getCanonicalName();
	/**
	 * Each entry is both the jar resource path and the path relative to the resource folder, e.g.
	 * "layout/init.xml.ft" becomes <res>/layout/init.xml.
	 */
	private List<String> mFiles = Lists.newArrayList();

	private IResourcesContext mContext;

	public AddFilesToMainModuleResources(IResourcesContext context) {
		mFiles.add("values/mpaas_values.xml.ft");
		mFiles.add("drawable/download_progress_horizontal.xml.ft");
		mFiles.add("drawable/download_cancel_btn_selector.xml.ft");
		mFiles.add("drawable/download_icon.png.ft");
		mFiles.add("drawable-hdpi/download_cancel_press.png.ft");
		mFiles.add("drawable-hdpi/download_cancel_normal.png.ft");
		mFiles.add("layout/init.xml.ft");
		this.mContext = context;
	}

	@Override
	public boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception {
		String resourceFolder = provider.mainResourceFolder();
		for (String file : mFiles) {
			MdkEnv.INSTANCE.getLogger().d(TAG, "file" + file);
			try (InputStream in = mContext.getJarResourcesInputStream(file)) {
				// Missing folders such as drawable-hdpi are created and existing files are
				// overwritten; an exception stops the loop with earlier files already written.
				FileUtils.writeByteArrayToFile(new File(resourceFolder, file.replace(".ft", "")),
						IOUtils.toByteArray(in));
			}
		}
		return true;
	}

	public static void main(String[] args) {
		System.out.println("slinks.ft".replace(".ft", ""));
	}
}
