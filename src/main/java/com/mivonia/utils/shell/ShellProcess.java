/*
 * Runs one shell command by starting an su or sh shell, writing the command and an exit line to
 * its stdin, and waiting for it, with an optional timeout. The fluent setters configure an
 * instance before exec(), which starts the process; async() hands the same instance to a
 * ShellTask. When stream processing is on, processStreams reads stdout and then stderr on a
 * separate thread, sending lines to callbacks or the log and checking them for a success string.
 * The static helpers build chmod, chown and mount commands and log whether each exit code was
 * zero.
 */
package com.mivonia.utils.shell;

import com.mivonia.utils.shell.command.ShellCommand;

import info.velnonor.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class ShellProcess {

    private final ShellCommand command;
    private boolean asRoot;
    /**
     * Milliseconds; zero waits without limit. setTimeout takes seconds, so setTimeout(5) stores
     * 5000.
     */
    private int timeout;
    private boolean redirectErrorStream;
    private LogLevel logLevel;
    private ErrorStreamCallback errorStreamCallback;
    private InputStreamCallback inputStreamCallback;

    /**
     * When non-empty, exec() returns -3 unless some stdout or stderr line contains this text.
     */
    private String successString;
    private boolean processStreams;

    public enum LogLevel {
        INFO, DEBUG, NONE
    }

    /**
     * Defaults are to run through su with no timeout, keep stderr separate, leave the streams
     * unread and log stdout at debug level.
     */
    public ShellProcess(ShellCommand command) {
        this.command = command;
        this.timeout = 0;
        this.asRoot = true;
        this.redirectErrorStream = false;
        this.processStreams = false;
        this.logLevel = LogLevel.DEBUG;
    }

    /**
     * Delegates with noWildcard true, so no '*' is appended to the target.
     */
    public static void setPermissions(final String targetFiles, final String permissions, boolean recursive) {
        setPermissions(targetFiles, permissions, recursive, true);
    }

    public static void setPermissions(final String targetFiles, final String permissions, boolean recursive, boolean noWildcard) {
        ShellProcess proc = new ShellProcess(new ShellCommand("chmod " + (recursive ? "-R" : "") + " " + permissions + " " + targetFiles + (!noWildcard ? "*" : "")));
        // Any nonzero result logs the same warning, whether it is the command's code or -1, -2 or
        // -3 from exec().
        int exitValue = proc.setAsRoot(true).setProcessStreams(true).exec();
        if (exitValue == 0) {
            Logger.debug(null, () -> "Permissions " + permissions + " successfully set for " + targetFiles + (recursive ? " recursively" : "") + ".");
        } else {
            Logger.warn(null, () -> "Failed to set permissions.");
        }
    }

    /**
     * Tries three remount targets in order with the given mode, each through su with unread
     * streams. Failures for / and rootfs are only logged; the boolean reflects /system alone.
     */
    public static boolean remountSystem(String mode) {
        int exitCode;
        Logger.debug(null, () -> "Trying to remount root partition in " + mode + " mode.");
        exitCode = new ShellProcess(new ShellCommand("mount -o " + mode + ",remount /")).exec();
        if (exitCode == 0) {
            Logger.debug(null, () -> "Root partition remounted.");
        } else {
            Logger.warn(null, () -> "Root partition remount failed.");
        }
        Logger.debug(null, () -> "Trying to remount rootfs in " + mode + " mode.");
        exitCode = new ShellProcess(new ShellCommand("mount -o " + mode + ",remount rootfs")).exec();
        if (exitCode == 0) {
            Logger.debug(null, () -> "Rootfs remounted.");
        } else {
            Logger.warn(null, () -> "Rootfs remount failed.");
        }
        Logger.debug(null, () -> "Trying to remount system partition in " + mode + " mode.");
        exitCode = new ShellProcess(new ShellCommand("mount -o " + mode + ",remount /system")).exec();
        if (exitCode == 0) {
            Logger.debug(null, () -> "System partition remounted.");
            return true;
        }
        Logger.warn(null, () -> "System partition remount failed");
        return false;
    }

    /**
     * A null group sets only the owner; otherwise the argument is owner:group. Example: ("root",
     * "shell", false, "a", "b") gives "chown  root:shell a b", with two spaces where -R would sit.
     */
    public static void setOwnerAndGroup(final String owner, final String group, boolean recursive, String... targetFiles) {
        StringBuilder cmd = new StringBuilder();
        cmd.append("chown " + (recursive ? "-R" : "") + " " + owner + (group != null ? ":".concat(group) : ""));
        for (String file : targetFiles) {
            cmd.append(" ").append(file);
        }
        int exitValue = new ShellProcess(new ShellCommand(cmd.toString())).setAsRoot(true).setProcessStreams(true).exec();
        if (exitValue == 0) {
            Logger.debug(null, () -> "User" + (group == null ? "" : " and group") + " successfully set for target(s) " + (recursive ? " recursively" : "") + ".");
        } else {
            Logger.warn(null, () -> "Failed to set owner and/or group.");
        }
    }

    /**
     * Polls exitValue() instead of blocking, sleeping at most 100 ms per round, or the remaining
     * time plus 1 ms if that is shorter. The deadline is signalled as an InterruptedException with
     * a fixed message, which exec() checks to tell it apart from a real interrupt. Example: 250 ms
     * sleeps 100, then 100, then about 51, and then it throws.
     */
    private int waitFor(Process process, long timeout, TimeUnit timeUnit)
            throws InterruptedException {
        long startTime = System.nanoTime();
        long rem = timeUnit.toNanos(timeout);
        while (true) {
            try {
                return process.exitValue();
            } catch (IllegalThreadStateException ignore) {
                if (rem > 0)
                    Thread.sleep(
                            Math.min(TimeUnit.NANOSECONDS.toMillis(rem) + 1, 100));
            }
            // Recomputed from the monotonic clock, so oversleeping counts against the deadline.
            rem = timeUnit.toNanos(timeout) - (System.nanoTime() - startTime);
            if (rem <= 0)
                throw new InterruptedException("Command timed out.");
        }
    }

    /**
     * The task calls exec() on this same instance, so all configuration must be finished before
     * the task runs.
     */
    public ShellTask async() {
        return new ShellTask(this);
    }

    /**
     * Synchronously execute the command. Do this in an asynchronous way with #async()
     * Configuration should be done first.
     *
     * @return the exit code, -1 on I/O failure, -2 on interruption or timeout
     */
    public int exec() {
        // Declared outside the try so that the finally block can destroy a process that is still
        // running.
        Process process = null;
        int exitCode;
        try {
            ProcessBuilder processBuilder;
            if (asRoot) {
                // Both shells read the command from stdin. The trailing exit line ends the shell
                // after the command, so the wait can return.
                processBuilder = new ProcessBuilder("su");
            } else {
                processBuilder = new ProcessBuilder("sh");
            }
            processBuilder.redirectErrorStream(redirectErrorStream);
            process = processBuilder.start();
            process.getOutputStream().write(command.toString().concat("\n").getBytes());
            process.getOutputStream().write("exit\n".getBytes());
            // Closing stdin sends end of input to the shell.
            process.getOutputStream().close();

            // Output is read on its own thread while the process runs, so a full pipe cannot block
            // it. Without processStreams the output is never read.
            final Process running = process;
            // Created on every call but started only when processStreams is set. The 0 passed in
            // comes back unchanged unless the success check returns -3.
            FutureTask<Integer> streams = new FutureTask<>(() -> processStreams(running, 0));
            if (processStreams) {
                new Thread(streams).start();
            }
            if (timeout > 0) {
                exitCode = waitFor(process, timeout, TimeUnit.MILLISECONDS);
            } else {
                exitCode = process.waitFor();
            }
            // The short-circuit matters because get() on a task that was never started would block
            // forever. get() waits until the reader reaches end of both streams, and -3 replaces
            // even a zero exit code.
            if (processStreams && streams.get() == -3) {
                exitCode = -3;
            }
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
        } catch (IOException | ExecutionException e) {
            Logger.warn(null, () -> "Execution failed: " + command.toString());
            return -1;
        } catch (InterruptedException e) {
            Logger.warn(null, () -> "Execution interrupted/timed out: " + command.toString());
            // The interrupt flag is set again only on a real interrupt, not on a timeout.
            if (!"Command timed out.".equals(e.getMessage())) {
                Thread.currentThread().interrupt();
            }
            return -2;
        } finally {
            // On every path, including the -1 and -2 returns, exitValue() throws
            // IllegalThreadStateException only while the process has not exited, and that case
            // destroys it.
            if (process != null) {
                try {
                    process.exitValue();
                } catch (IllegalThreadStateException e1) {
                    // still running
                    process.destroy();
                } catch (Exception e) {
                }
            }
        }
        return exitCode;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Reads stdout to its end and then stderr to its end. Each line goes to the matching callback
     * if one is set, or else it is collected and logged in one block: stdout at the chosen level,
     * stderr always as a warning. Returns -3 when a non-empty success string appears in neither
     * stream; otherwise it returns exec unchanged.
     */
    public int processStreams(Process process, int exec) {
        try {
            boolean success = false;
            ArrayList<String> output = new ArrayList<>();

            // The two branches differ only in the success check. With redirectErrorStream on,
            // stderr lines arrive here mixed into stdout.
            if (successString == null || successString.isEmpty()) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    if (inputStreamCallback != null) {
                        inputStreamCallback.onInputStream(line);
                    } else {
                        output.add(line);
                    }
                }
                // Logging is skipped when a callback consumed the lines, when nothing was read, or
                // at level NONE.
                if (inputStreamCallback == null && !output.isEmpty() && !logLevel.equals(LogLevel.NONE)) {
                    StringBuilder data = new StringBuilder();
                    data.append("InputStream data:\n");
                    for (String str : output) {
                        data.append("\t").append(str).append("\n");
                    }
                    switch (logLevel) {
                        case DEBUG:
                            Logger.debug(null, data::toString);
                            break;
                        case INFO:
                            Logger.info(null, data::toString);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    if (inputStreamCallback != null) {
                        inputStreamCallback.onInputStream(line);
                    } else {
                        output.add(line);
                    }
                    // A substring match on any single line is enough to count as success.
                    if (line.contains(successString)) {
                        success = true;
                    }
                }
                if (inputStreamCallback == null && !output.isEmpty() && !logLevel.equals(LogLevel.NONE)) {
                    StringBuilder data = new StringBuilder();
                    data.append("InputStream data:\n");
                    for (String str : output) {
                        data.append("\t").append(str).append("\n");
                    }
                    switch (logLevel) {
                        case DEBUG:
                            Logger.debug(null, data::toString);
                            break;
                        case INFO:
                            Logger.info(null, data::toString);
                            break;
                        default:
                            break;
                    }
                }
            }

            // The list is reused for stderr, so the stdout lines already logged are dropped first.
            output.clear();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getErrorStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if (errorStreamCallback != null) {
                    errorStreamCallback.onErrorStream(line);
                } else {
                    output.add(line);
                }
                // The success string is also accepted from stderr, so a command that reports on
                // stderr can still pass.
                if (successString != null && !successString.isEmpty() && line.contains(successString)) {
                    success = true;
                }
            }
            if (errorStreamCallback == null && !output.isEmpty()) {
                StringBuilder data = new StringBuilder();
                data.append("ErrorStream data:\n");
                for (String str : output) {
                    data.append("\t").append(str).append("\n");
                }
                Logger.warn(null, data::toString);
            }
            if (successString != null && !successString.isEmpty() && !success) {
                return -3;
            }
        } catch (IOException e) {
            // After an I/O error the success check is skipped and exec is returned, so a missing
            // success string goes unreported.
            Logger.warn(e, () -> "I/O Exception reading streams.");
        }
        return exec;
    }

    public ShellProcess setAsRoot(boolean isRoot) {
        this.asRoot = isRoot;
        return this;
    }

    public ShellProcess setErrorStreamCallback(ErrorStreamCallback o) {
        this.errorStreamCallback = o;
        return this;
    }

    public ShellProcess setInputStreamCallback(InputStreamCallback o) {
        this.inputStreamCallback = o;
        return this;
    }

    public ShellProcess setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public ShellProcess setProcessStreams(boolean b) {
        processStreams = b;
        return this;
    }

    public ShellProcess setRedirectErrorStream(boolean b) {
        redirectErrorStream = b;
        return this;
    }

    /**
     * Also turns stream processing on, because the success check runs only inside processStreams.
     */
    public ShellProcess setSuccessString(String s) {
        setProcessStreams(true);
        successString = s;
        return this;
    }

    /**
     * Seconds become milliseconds; inputs above 2147483 overflow int when multiplied.
     */
    public ShellProcess setTimeout(int timeout) {
        this.timeout = timeout * 1000;
        return this;
    }

    public interface ErrorStreamCallback {
        void onErrorStream(String str);
    }

    public interface InputStreamCallback {
        void onInputStream(String str);
    }

}
