package com.alipay.mpaas.codegen.parser;

/**
 * One dependency of a build script, as listed by FindBuildScriptDependenciesVisitor.
 */
public class GradleDependency {
}
