package com.syvitia.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs shell commands (e.g. a ping to a server address) in one shell process and returns its exit
 * code and, when asked for, what it printed.
 */
public final class HttpRequestClient {

    private HttpRequestClient() {
    }

    public static final class CommandResult {
        public int exitCode;
        public String output;
        public String errorMsg;

        public CommandResult(int exitCode, String output, String errorMsg) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * @param commands   written to the shell one per line, then "exit"
     * @param isRoot     runs them in "su" instead of "sh"
     * @param needResult reads the standard output and error of the shell
     * @return exit code -1 when the shell could not be started or was interrupted
     */
    public static CommandResult execute(String[] commands, boolean isRoot, boolean needResult) {
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }
        Process process = null;
        DataOutputStream os = null;
        int exitCode = -1;
        String output = null;
        String errorMsg = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            os.writeBytes("exit\n");
            os.flush();
            if (needResult) {
                output = readAll(new BufferedReader(new InputStreamReader(process.getInputStream())));
                errorMsg = readAll(new BufferedReader(new InputStreamReader(process.getErrorStream())));
            }
            exitCode = process.waitFor();
        } catch (IOException e) {
            errorMsg = e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            errorMsg = e.getMessage();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(exitCode, output, errorMsg);
    }

    private static String readAll(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
