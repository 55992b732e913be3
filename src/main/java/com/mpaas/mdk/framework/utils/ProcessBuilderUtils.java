/*
 * Builds external commands as ProcessBuilder objects and runs them synchronously. createBuilder
 * puts the command before its arguments, createBuilderWithList sets the working directory when one
 * is given, and executeBuilder starts the process, collects standard output and error as text,
 * logs them with the exit code through the shared MdkEnv logger, and treats exit code zero as
 * success.
 */
package com.mpaas.mdk.framework.utils;

import com.mpaas.mdk.framework.MdkEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class ProcessBuilderUtils {

    public static ProcessBuilder createBuilder(String cmd, String workDir, String... args) {

        List<String> cmds = createCmds(cmd, args);
        return createBuilderWithList(workDir, cmds);
    }


    public static ProcessBuilder createBuilderWithList(String workDir, List<String> cmds) {

        ProcessBuilder builder = new ProcessBuilder(cmds);
        // A null or empty workDir leaves the directory unset, so the child runs in this process's
        // working directory.
        if (!StringUtils.isEmpty(workDir)) {
            builder.directory(new File(workDir));
        }

        return builder;
    }

    /**
     * @return 是否执行成功
     */
    public static boolean executeBuilder(ProcessBuilder builder) {
        Process process = null;
        try {
            process = builder.start();
            // Both output streams are read while the process runs, the error stream on its own
            // thread, so that neither fills its pipe and blocks the process; then waits for the exit.
            InputStream errorStream = process.getErrorStream();
            CompletableFuture<String> error = CompletableFuture.supplyAsync(() -> readInputStream(errorStream));
            String output = readInputStream(process.getInputStream());
            int ret = process.waitFor();

            MdkEnv.INSTANCE.getLogger().dORe("Process createBuilder" + builder.command(), "RESULT is " + ret, ret == 0);
            MdkEnv.INSTANCE.getLogger().dORe("LOG IS", error.join(), ret == 0);
            MdkEnv.INSTANCE.getLogger().dORe("LOG IS", output, ret == 0);
            return ret == 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // After a normal exit this has no effect; it matters when reading or waiting throws
            // while the child may still be running.
            if (process != null) {
                process.destroy();
            }
        }

        // Reached only when starting or waiting throws; the exception is printed and the run
        // counts as a failure.
        return false;
    }


    /**
     * Reads until end of stream, ending every line with "\n" whatever its original terminator,
     * decoding with the platform default charset, then closes the stream; a read error keeps the
     * text read so far.
     */
    private static String readInputStream(InputStream in) {
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buffer.toString();
    }

    private static List<String> createCmds(String cmd, String[] args) {
        List<String> cmds = new ArrayList<>();
        cmds.add(cmd);
        // A null varargs array, as when a caller passes null explicitly, yields a list holding
        // only the command.
        if (args != null) {
            for (String str : args) {
                cmds.add(str);
            }
        }
        return cmds;
    }

    /**
     * Manual check that runs a fixed jps executable path with no working directory and ignores the
     * result.
     */
    public static void main(String[] args) {
        ProcessBuilder builder = createBuilder("/Applications/Android Studio 3.app/Contents/jre/jdk/Contents/Home/bin/jps", null);
        try {
            executeBuilder(builder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
