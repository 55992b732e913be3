/*
 * Immutable result that pairs an integer code with a message, where 0 means success and -1 means
 * error. Both fields are set only by the constructors, since the class has no setters. The static
 * factories fix the code and take only the message.
 */
package com.mpaas.mdk.framework;

public class CommandResult {

    public static final int SUCCESS = 0;
    public static final int ERROR = -1;

    private int mCode;
    private String mMessage;

    /**
     * The default is success with an empty message rather than a null one.
     */
    public CommandResult() {
        this.mCode = SUCCESS;
        this.mMessage = "";
    }

    public CommandResult(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public static CommandResult createErrorMsg(String message) {
        return new CommandResult(ERROR, message);
    }

    public static CommandResult createSuccessMsg(String message) {
        return new CommandResult(SUCCESS, message);
    }
}
