/*
 * Turns a failed command into a retry that carries a filesystem remount prefix. On a read-only or
 * mount error, getCorrectedCommand moves the command's remountPart one step along a chain: none,
 * remount /system, remount /, busybox remount, then per-partition remount. Past the last step it
 * throws. The last two prefixes are built lazily from root mount output, so those shell runs
 * happen only when the chain first reaches them.
 */
package info.velnonor.wb_tools.shell

import info.velnonor.utils.extensions.empty
import java.util.regex.Matcher
import java.util.regex.Pattern

class ShellCommandErrorHandler {

    companion object {
        private const val BASE_REMOUNT_COMMAND = "mount -o rw,remount /system &&"
        private const val ROOT_REMOUNT_COMMAND = "mount -o rw,remount / &&"
    }

    private val busyBoxRemountCommand: String by lazy {
        createBusyBoxRemountCommand()
    }
    private val extendedRemountCommand: String by lazy {
        createExtendedRemountCommand()
    }
    private val readOnlyPattern: Pattern = Pattern.compile("(Read-only|read-only|read only)")
    private val mountPattern: Pattern = Pattern.compile("(mount: )")

    private fun createBusyBoxRemountCommand(): String {
        var resString = ""
        ShellProcess(Command("mount | grep /system")).setAsRoot(true).setInputStreamCallback { inputStream ->
            val busyboxPattern = Pattern.compile("(\\S+) .* (\\w+)")
            val matcher = busyboxPattern.matcher(inputStream)
            // For a line such as "/dev/block/dm-0 on /system type ext4 (ro)", group 1 is the
            // device and group 2 is ext4, the last word after a space, giving "busybox mount -o
            // remount,rw -t ext4 /dev/block/dm-0 /system && ".
            if (matcher.find()) resString = String.format("busybox mount -o remount,rw -t %s %s /system && ", matcher.group(2), matcher.group(1))
        }.execute()
        // Stays empty when the output does not match, and an empty value makes the chain skip to
        // the extended command.
        return resString
    }

    private fun createExtendedRemountCommand(): String {
        val resMatcherFound = findPartition("system")
        val prodMatcherFound = findPartition("product")
        val vendorMatcherFound = findPartition("vendor")

        var resString = String.empty

        if (resMatcherFound != null) {
            // For "/dev/block/dm-1 on /product type ext4 (ro)" the groups are the device, /product
            // and ext4. Each partition that matches appends its own clause, so the prefix chains
            // up to three remounts.
            if (resMatcherFound.find()) resString = ("${resString}mount -o remount,rw -t ${resMatcherFound.group(3)} ${resMatcherFound.group(1)} ${resMatcherFound.group(2)} && ")
        }

        if (prodMatcherFound != null) {
            if (prodMatcherFound.find()) resString = ("${resString}mount -o remount,rw -t ${prodMatcherFound.group(3)} ${prodMatcherFound.group(1)} ${prodMatcherFound.group(2)} && ")
        }

        if (vendorMatcherFound != null) {
            if (vendorMatcherFound.find()) resString =
                ("${resString}mount -o remount,rw -t ${vendorMatcherFound.group(3)} ${vendorMatcherFound.group(1)} ${vendorMatcherFound.group(2)} && ")
        }
        return resString
    }

    private fun findPartition(path: String): Matcher? {
        var matcherFound: Matcher? = null
        ShellProcess(Command("mount | grep -m 1 $path")).setAsRoot(true).setInputStreamCallback { inputStream ->
            val pattern = Pattern.compile("(\\S*) .* (.*) .* (\\w+)")
            // The matcher is returned without matching; createExtendedRemountCommand calls find()
            // itself.
            matcherFound = pattern.matcher(inputStream)
        }.execute()
        return matcherFound
    }

    // Each failed attempt moves on to the next remount strategy
    private fun getNextRemountCommand(currentRemountCommand: String) = when (currentRemountCommand) {
        "" -> BASE_REMOUNT_COMMAND
        BASE_REMOUNT_COMMAND -> ROOT_REMOUNT_COMMAND
        // An empty busybox prefix falls through to the extended one, and if both are empty the
        // chain ends with an exception.
        ROOT_REMOUNT_COMMAND -> busyBoxRemountCommand.ifEmpty { extendedRemountCommand.ifEmpty { throw CommandExecutionException("None of the remount commands are working on this device!") } }
        busyBoxRemountCommand -> extendedRemountCommand.ifEmpty { throw CommandExecutionException("None of the remount commands are working on this device!") }
        extendedRemountCommand -> throw CommandExecutionException("None of the remount commands are working on this device!")
        else -> throw CommandExecutionException("Unknown remount command!")
    }

    /**
     * Changes and returns the same Command when the error text looks like a read-only or mount
     * failure, so the caller can run it again. Null means this handler does not retry that error.
     */
    fun getCorrectedCommand(command: Command, errorReason: String): Command? = when {
        readOnlyPattern.matcher(errorReason).find() || mountPattern.matcher(errorReason).find() -> {
            command.apply {
                remountPart = getNextRemountCommand(remountPart)
            }
        }
        else -> null
    }

}
