/*
 * Memberless class used as the return type of IAndroidProject's Gradle-file getters.
 */
package com.mpaas.mdk.framework.file;

public class IGradleFile {
}
