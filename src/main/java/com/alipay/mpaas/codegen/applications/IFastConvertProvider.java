package com.alipay.mpaas.codegen.applications;

/**
 * Supplies project locations to converters as filesystem path strings.
 */
public interface IFastConvertProvider {

    /**
     * @return 主工程的 assets 目录
     */
    String mainAssetsFolder();

    /**
     * @return 主工程的 java 源码目录
     */
    String mainJavaSourceFolder();


    /**
     * @return 主工程路径
     */
    String mainProject();

    /**
     * @return 主工程的资源文件路径
     */
    String mainResourceFolder();

    /**
     * @return 根工程路径
     */
    String rootProject();
}
