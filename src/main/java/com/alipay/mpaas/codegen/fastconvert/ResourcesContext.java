/*
 * Supplies jar resources by path, looking them up through JarResourcesUtils with this class as the
 * anchor.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.context.IResourcesContext;
import com.mpaas.mdk.framework.utils.JarResourcesUtils;

import java.io.InputStream;

public class ResourcesContext implements IResourcesContext {
    @Override
    public InputStream getJarResourcesInputStream(String path) {
        return JarResourcesUtils.getInputStreamFromResources(ResourcesContext.class, path);
    }
}
