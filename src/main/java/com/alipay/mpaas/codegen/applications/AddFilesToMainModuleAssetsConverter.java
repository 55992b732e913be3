/*
 * Writes configuration into the main module's assets folder, taken from the provider's
 * mainAssetsFolder. It first writes an mpaas.properties built from the bean's workspaceId and
 * appId. It then copies each listed jar resource into the same folder under its name with ".ft"
 * removed.
 */
package com.alipay.mpaas.codegen.applications;

import com.alipay.mpaas.codegen.context.IResourcesContext;
import com.alipay.mpaas.codegen.fastconvert.IConverter;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 添加配置文件到主工程的Assets目录。
 */
public class AddFilesToMainModuleAssetsConverter implements IConverter{

    /**
     * Jar resource names to copy; entries keep their ".ft" suffix, which is dropped only from the
     * output file name.
     */
    private List<String> mFiles = Lists.newArrayList();

    private final IResourcesContext mContext;

    public AddFilesToMainModuleAssetsConverter(final IResourcesContext context) {
        mFiles.add("bundlesResMerged.cfg.ft");
        mContext = context;
    }

    @Override
    public boolean convert(Map<String, Object> bean, final IFastConvertProvider fastConvertProvider) throws Exception {

        // 写mpaas.properties文件
        final String propertiesData = processProperties(bean);
        // The append flag is false, so an existing mpaas.properties is replaced on every run.
        FileUtils.write(
                new File(fastConvertProvider.mainAssetsFolder(), "mpaas.properties"),
                propertiesData,
                StandardCharsets.UTF_8.displayName(),
                false);

        // 写其他文件
        for (String fileName : mFiles) {
            // replace drops every ".ft" occurrence in the name, not only a trailing one:
            // "bundlesResMerged.cfg.ft" becomes "bundlesResMerged.cfg".
            final String newFileName = fileName.replace(".ft", "");
            // try-with-resources closes the jar stream even when the copy throws; the exception
            // still propagates out of convert.
            try (InputStream in = mContext.getJarResourcesInputStream(fileName)) {
                final byte[] fileByteContent = IOUtils.toByteArray(in);

                FileUtils.writeByteArrayToFile(new File(fastConvertProvider.mainAssetsFolder(), newFileName), fileByteContent);
            }
        }
        return true;
    }

    private String processProperties(Map<String, Object> bean) {
        // Builds three lines: workspaceId "w" and appId "a" give
        // "WorkspaceId=w\nAppId=a\nPlatform=ANDROID". A missing key is written as the text "null",
        // and a non-String value throws ClassCastException.
        return workspaceId((String) bean.get("workspaceId")) + "\n" +
                appId((String) bean.get("appId")) + "\n" +
                "Platform=ANDROID";
    }

    private String appId(String appId) {
        return "AppId=" + appId;
    }

    private String workspaceId(String workspaceId) {
        return "WorkspaceId=" + workspaceId;
    }
}
