package com.pelvino.driverecorder.utils;

/**
 * Runs shell commands through utilcode's ShellUtils.
 */
public class ShellUtils {

    public static CommandResult execCmd(String command, boolean isRooted) {
        com.blankj.utilcode.util.ShellUtils.CommandResult result =
                com.blankj.utilcode.util.ShellUtils.execCmd(command, isRooted);
        return new CommandResult(result.result);
    }

    public static class CommandResult {
        /**
         * The command's exit code; 0 means success.
         */
        public int result;

        public CommandResult(int result) {
            this.result = result;
        }
    }
}
