package com.alipay.mpaas.codegen;

import com.alipay.mpaas.codegen.parser.FindBuildScriptDependenciesVisitor;
import com.alipay.mpaas.codegen.parser.MpaasGradleDependencyUpdater;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.codehaus.groovy.ast.GroovyCodeVisitor;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.control.SourceUnit;

public class Main {

    public static void main(String[] args) throws IOException {
        File buildScriptFile = new File("/Users/developer/mpaas_code/mpaas_develop_kit/services/mpaas_project/src/test/resources/build1.gradle");
        final String buildFileContent = FileUtils.readFileToString(buildScriptFile, Charsets.UTF_8.toString());
        // Parses the file's text with an updater tied to that file and returns the visitor that
        // found the buildscript block bounds.
        final FindBuildScriptDependenciesVisitor findBuildScriptDependenciesVisitor = new MpaasGradleDependencyUpdater(buildScriptFile).visit(buildFileContent);
        findBuildScriptDependenciesVisitor.getBuildScriptEnd();
        findBuildScriptDependenciesVisitor.getBuildScriptStart();
    }
    /**
     * Visits the script's top-level statements first, then the body of every method declared in
     * the script.
     */
    private static void visitScriptCode(SourceUnit sourceUnit, GroovyCodeVisitor visitor) {
        sourceUnit.getAST().getStatementBlock().visit(visitor);
        // The double cast goes through the raw List, so it compiles as an unchecked conversion.
        for (MethodNode n : (List<MethodNode>) (List) sourceUnit.getAST().getMethods()) {
            n.getCode().visit(visitor);
        }
    }
}
