/*
 * Pairs a shell command with a remount prefix that get() puts in front of it.
 */
package info.velnonor.wb_tools.shell

data class Command(var commandString: String, var remountPart: String = "") {
    fun get():String = "$remountPart $commandString"
}
