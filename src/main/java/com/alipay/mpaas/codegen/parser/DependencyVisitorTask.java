/*
 * Mutable pair of first and last line numbers for a dependencies block, with setters that return
 * this for chaining.
 */
package com.alipay.mpaas.codegen.parser;

public class DependencyVisitorTask {
    int start;
    int end;

    public int getStart() {
        return start;
    }

    public DependencyVisitorTask setStart(int start) {
        this.start = start;
        return this;
    }

    public int getEnd() {
        return end;
    }

    public DependencyVisitorTask setEnd(int end) {
        this.end = end;
        return this;
    }
}
