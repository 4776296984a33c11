/*
 * Signals shell failures: a failed start, unreadable output, a timeout or exhausted remount
 * options.
 */
package info.velnonor.wb_tools.shell

class CommandExecutionException(message: String) : Exception(message)
