/*
 * Walks a Groovy AST of a Gradle build script and records line spans: the buildscript block, the
 * first dependencies call met after a buildscript span exists, and every repositories call. The
 * visitor keeps this state across calls, so callers run the visit first and then read the getters,
 * and a fresh script needs a new instance.
 */
package com.alipay.mpaas.codegen.parser;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.groovy.ast.CodeVisitorSupport;
import org.codehaus.groovy.ast.expr.MethodCallExpression;

public class FindBuildScriptDependenciesVisitor extends CodeVisitorSupport {

    private int dependenceLineNum = -1;
    private int columnNum = -1;
    private List<GradleDependency> dependencies = new ArrayList<>();

    // buildscript value first,last lineNum
    private int buildscriptStart = -1;
    private int buildscriptEnd = -1;

    // dependencies value first,last lineNum
    private DependencyVisitorTask mDependencyVisitorTask;
    private List<RepositoriesVisitorTask> mRepositoriesVisitorTaskList = new ArrayList<>();

    public List<RepositoriesVisitorTask> getRepositoriesVisitorTaskList() {
        return mRepositoriesVisitorTaskList;
    }

    public FindBuildScriptDependenciesVisitor setRepositoriesVisitorTaskList(List<RepositoriesVisitorTask> repositoriesVisitorTaskList) {
        mRepositoriesVisitorTaskList = repositoriesVisitorTaskList;
        return this;
    }

    public DependencyVisitorTask getDependencyVisitorTask() {
        return mDependencyVisitorTask;
    }

    public FindBuildScriptDependenciesVisitor setDependeyVisitorTask(DependencyVisitorTask dependencyVisitorTask) {
        mDependencyVisitorTask = dependencyVisitorTask;
        return this;
    }

    public int getBuildScriptStart() {
        return buildscriptStart;
    }

    public int getBuildScriptEnd() {
        return buildscriptEnd;
    }

    @Override
    public void visitMethodCallExpression(MethodCallExpression call) {
        // Each buildscript call overwrites the span, so when there are several, the last one
        // visited wins.
        if (call.getMethodAsString().equals("buildscript")) {
            buildscriptStart = call.getLineNumber();
            buildscriptEnd = call.getLastLineNumber();

        }
        if (call.getMethodAsString().equals("dependencies")) {
            // The dependencies span is taken once, and only when a buildscript span was already
            // recorded and no task exists yet, so a dependencies call seen before any buildscript
            // is ignored.
            if (buildscriptStart >= 0 && buildscriptEnd >= buildscriptStart && mDependencyVisitorTask == null) {
                mDependencyVisitorTask = new DependencyVisitorTask();
                mDependencyVisitorTask.setEnd(call.getLastLineNumber());
                mDependencyVisitorTask.setStart(call.getLineNumber());
            }
        }


        if (call.getMethodAsString().equals("repositories")) {
            RepositoriesVisitorTask task = new RepositoriesVisitorTask();
            mRepositoriesVisitorTaskList.add(task.setStart(call.getLineNumber()).setEnd(call.getLastLineNumber()));
        }


        // Delegating to super visits the call's arguments, including closures, which is how a
        // dependencies or repositories call nested inside buildscript is reached after buildscript
        // has set its span.
        super.visitMethodCallExpression(call);
    }


    public int getDependenceLineNum() {
        return dependenceLineNum;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public List<GradleDependency> getDependencies() {
        return dependencies;
    }
}
