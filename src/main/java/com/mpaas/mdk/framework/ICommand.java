/*
 * Single-method contract: execute runs a command and returns a CommandResult.
 */
package com.mpaas.mdk.framework;

public interface ICommand {
    /**
     * 执行命令
     *
     * @return
     */
    CommandResult execute();
}
