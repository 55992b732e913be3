package com.alipay.mpaas.codegen.parser;

import java.io.File;
import java.util.List;

import org.codehaus.groovy.ast.GroovyCodeVisitor;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.control.SourceUnit;

/**
 * Parses a Gradle build script into its Groovy AST and walks it.
 */
public class MpaasGradleDependencyUpdater {

    private File mBuildScript;

    public MpaasGradleDependencyUpdater(File buildScript) {
        mBuildScript = buildScript;
    }

    /**
     * Returns the visitor after it has walked the whole script. Line numbers are Groovy's, 1-based.
     */
    public FindBuildScriptDependenciesVisitor visit(String buildScriptContent) {
        SourceUnit sourceUnit = SourceUnit.create(mBuildScript.getName(), buildScriptContent);
        sourceUnit.parse();
        sourceUnit.completePhase();
        sourceUnit.convert();
        FindBuildScriptDependenciesVisitor visitor = new FindBuildScriptDependenciesVisitor();
        visitScriptCode(sourceUnit, visitor);
        return visitor;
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
