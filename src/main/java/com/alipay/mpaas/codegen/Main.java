/*
 * Reads a Gradle build script from a fixed local path as UTF-8 text and passes it to
 * MpaasGradleDependencyUpdater's visit. It then asks the returned visitor for the start and end of
 * the build script.
 */
package com.alipay.mpaas.codegen;

import com.alipay.mpaas.codegen.parser.FindBuildScriptDependenciesVisitor;
import com.alipay.mpaas.codegen.parser.MpaasGradleDependencyUpdater;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

public class Main {

    public static void main(String[] args) throws IOException {
        File buildScriptFile = new File("/Users/developer/mpaas_code/mpaas_develop_kit/services/mpaas_project/src/test/resources/build1.gradle");
        final String buildFileContent = FileUtils.readFileToString(buildScriptFile, Charsets.UTF_8.toString());
        // The File and its already-read content are both handed over, so the script is read from
        // disk only once here.
        final FindBuildScriptDependenciesVisitor findBuildScriptDependenciesVisitor = new MpaasGradleDependencyUpdater(buildScriptFile).visit(buildFileContent);
        findBuildScriptDependenciesVisitor.getBuildScriptEnd();
        findBuildScriptDependenciesVisitor.getBuildScriptStart();
    }
}
