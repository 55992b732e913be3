package com.alipay.mpaas.codegen.context;

import java.io.InputStream;

/**
 * Gives access to resources bundled in the jar.
 */
public interface IResourcesContext {

    /**
     * Get a stream for reading a resource.
     * 
     * @param resourceName
     *            The path of the resource within the jar. The name should not start with a /
     */
    InputStream getJarResourcesInputStream(String resourceName);

}
