/*
 * Memberless class returned by the properties-file getters of IAndroidProject and
 * IMpaasPortalProject.
 */
package com.mpaas.mdk.framework.file;

public class IPropertiesFile {
}
