/*
 * A test logger that collects each MdkEnv log line as "tag : message" in order, so tests can
 * search the joined text. It is meant for try-with-resources or a before/after pair.
 */
package com.alipay.mpaas.codegen;

import com.mpaas.mdk.framework.DefaultLogger;
import com.mpaas.mdk.framework.ILogger;
import com.mpaas.mdk.framework.MdkEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs itself as MdkEnv's logger and keeps every message; close() puts the console logger back.
 */
public class RecordingLogger implements ILogger, AutoCloseable {

    public final List<String> messages = new ArrayList<>();

    public RecordingLogger() {
        // Takes over from construction onward; anything logged earlier is not kept.
        MdkEnv.INSTANCE.setLogger(this);
    }

    public String all() {
        return String.join("\n", messages);
    }

    private void add(String tag, String message) {
        messages.add(tag + " : " + message);
    }

    @Override public void i(String tag, String message) { add(tag, message); }
    @Override public void v(String tag, String message) { add(tag, message); }
    @Override public void d(String tag, String message) { add(tag, message); }
    @Override public void w(String tag, String message) { add(tag, message); }
    @Override public void e(String tag, String message) { add(tag, message); }
    /**
     * The flag is ignored, so these lines are kept like every other level.
     */
    @Override public void dORe(String tag, String message, boolean b) { add(tag, message); }

    @Override
    public void close() {
        // Installs a new DefaultLogger, not whichever logger was there before.
        MdkEnv.INSTANCE.setLogger(new DefaultLogger());
    }
}
