package com.pelrevex.google.fcm.model;

/**
 * What a JS callback gets; the host hands it on as JSON: {"success":..,"msg":..,"data":..}.
 */
public class Result {

    private boolean success;
    private String msg;
    private String data;

    public Result(boolean success, String msg) {
        this(success, msg, null);
    }

    public Result(boolean success, String msg, String data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
