/*
 * Opens a resource through the class's loader, with the path taken from the classpath root; null
 * when absent.
 */
package com.mpaas.mdk.framework.utils;

import java.io.InputStream;

public class JarResourcesUtils {

    public static InputStream getInputStreamFromResources(Class cls, String path){
        ClassLoader loader = cls.getClassLoader();
        return loader.getResourceAsStream(path);
    }

}
