package com.mpaas.mdk.framework;

public interface ILogger {
    void i(String tag, String message);

    void v(String tag, String message);

    void d(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    /**
     * Logs through d when success is true, otherwise through e.
     */
    void dORe(String tag, String message, boolean success);
}
