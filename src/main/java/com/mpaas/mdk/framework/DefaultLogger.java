/*
 * ILogger that prints every entry as "[tag] : message". The i, v, d and w calls go to standard
 * output and e goes to standard error. The printed text never names the level, so the output
 * stream is the only sign of it.
 */
package com.mpaas.mdk.framework;

public class DefaultLogger implements ILogger {
    @Override
    public void i(String tag, String innerMessage) {
        System.out.println(String.format("[%s] : %s", tag, innerMessage));
    }

    @Override
    public void v(String tag, String innerMessage) {
        System.out.println(String.format("[%s] : %s", tag, innerMessage));
    }

    @Override
    public void d(String tag, String innerMessage) {
        System.out.println(String.format("[%s] : %s", tag, innerMessage));
    }

    @Override
    public void w(String tag, String innerMessage) {
        System.out.println(String.format("[%s] : %s", tag, innerMessage));
    }

    @Override
    public void e(String tag, String innerMessage) {
        System.err.println(String.format("[%s] : %s", tag, innerMessage));
    }

    @Override
    public void dORe(String tag, String innerMessage, boolean success) {
        // Calls this class's own d and e, so a success lands on stdout and a failure on stderr, in
        // the same format.
        if (success) {
            d(tag, innerMessage);
        } else {
            e(tag, innerMessage);
        }
    }
}
