/*
 * Mutable pair of first and last line numbers for one repositories block, with chaining setters;
 * the visitor collects one per call.
 */
package com.alipay.mpaas.codegen.parser;

public class RepositoriesVisitorTask {
    int start;
    int end;

    public int getStart() {
        return start;
    }

    public RepositoriesVisitorTask setStart(int start) {
        this.start = start;
        return this;
    }

    public int getEnd() {
        return end;
    }

    public RepositoriesVisitorTask setEnd(int end) {
        this.end = end;
        return this;
    }
}
