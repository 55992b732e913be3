/*
 * Checked exception that carries an integer code with its message; getCode reads the code back.
 */
package com.mpaas.mdk.framework;

public class CodeMessageException extends Exception {

    private int mCode;

    public CodeMessageException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
