/*
 * Runs Android shell commands (pm, am, logcat, ls, cp, chmod, reads of sysfs files) and turns
 * their exit codes and output into booleans, strings or null. Actions go through runCommand, which
 * runs via ShellProcess. It treats a non-zero exit, or any collected output, as failure, and then
 * retries with a corrected command from the error handler. Queries go through
 * runCommandWithResultPattern, which always runs as root and keeps only the last output line. It
 * hands back an unadvanced Matcher that callers step with find() before reading groups. Most
 * public methods throw CommandExecutionException on empty arguments before anything runs, and most
 * wrap caller strings with quote.
 */
package info.velnonor.wb_tools.shell

import android.os.Build
import info.velnonor.utils.extensions.empty
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.log10

/**
 * Failure recovery goes through the injected handler, which runCommand asks for a replacement
 * command after a failed run; no other state is kept between calls.
 */
class ShellCommandExecutor(private val shellCommandErrorHandler: ShellCommandErrorHandler) {

    // Tries the HDMI connector first, then falls back to the DisplayPort connector.
    private fun getConnectedHdmiInterfacePath(): String {

        // Each probe returns the connector's sysfs directory only when its status file reads
        // exactly connected; an empty string from both means no connector was found.
        val hdmiOrNull: String = getConnectedHdmiInterfacePathByName("card0-HDMI-A-1")
        if (hdmiOrNull.isNotEmpty()) {
            return hdmiOrNull
        }

        return getConnectedHdmiInterfacePathByName("card0-DP-1")
    }

    private fun getConnectedHdmiInterfacePathByName(interfaceName: String): String {

        // The ".*" matcher's first find spans the whole last line, so a status such as
        // disconnected, or extra text on the line, makes the comparison fail and yields an empty
        // string.
        val commandToRun = Command("cat /sys/class/graphics/fb0/device/drm/card0/$interfaceName/status")
        val patternToMatch: Pattern = Pattern.compile(".*")
        val matcher: Matcher? = runCommandWithResultPattern(commandToRun, patternToMatch)

        if (matcher != null && matcher.find()) {
            val status: String? = matcher.group(0)

            if (status == "connected") {
                return "/sys/class/graphics/fb0/device/drm/card0/$interfaceName"
            }
        }

        return String.empty
    }

    private fun getHdmiResolutionFromMode(interfacePath: String): String {

        val commandToRun = Command("cat $interfacePath/mode")
        val patternToMatch: Pattern = Pattern.compile(".*")
        val matcher: Matcher? = runCommandWithResultPattern(commandToRun, patternToMatch)

        if (matcher != null && matcher.find()) {
            // The mode text is cut at the first "p", so a value such as 1920x1080p60 yields
            // 1920x1080; an empty result makes getHdmiResolutionFromPath fall back to the modes
            // list.
            return matcher.group(0)?.split("p")?.get(0) ?: String.empty
        }

        return String.empty
    }

    private fun getHdmiResolutionFromModes(interfacePath: String): String {

        val commandToRun = Command("cat $interfacePath/modes")
        // Takes the first width-by-height pair of three or four digits each from the last line of
        // the modes file, e.g. 1280x720 out of 1280x720p60.
        val patternToMatch: Pattern = Pattern.compile("(\\d{3,4}x\\d{3,4})")
        val matcher: Matcher? = runCommandWithResultPattern(commandToRun, patternToMatch)

        if (matcher != null && matcher.find()) {
            return matcher.group(1)?.split("p")?.get(0) ?: String.empty
        }

        return String.empty
    }

    private fun getHdmiResolutionFromPath(interfacePath: String): String {

        // The current mode is preferred and the supported modes are read only when it yields
        // nothing; both return an empty string on failure.
        val mode = getHdmiResolutionFromMode(interfacePath)
        if (mode.isNotEmpty()) {
            return mode
        }

        return getHdmiResolutionFromModes(interfacePath)
    }

    fun fetchAppPath(packageName: String): String {

        if (packageName.isEmpty()) {
            throw CommandExecutionException("Package name cannot be empty!")
        }

        // grep matches substrings, so lines of other packages containing the name also pass, and
        // only the last matching line reaches the pattern.
        val commandToRun = Command("pm list packages -f | grep ${quote(packageName)}")
        // The group captures the text after "package:" up to "=", so
        // package:/data/app/x/base.apk=com.x gives /data/app/x/base.apk.
        val patternToMatch: Pattern = Pattern.compile("package:(\\S*)=")
        val matcher = runCommandWithResultPattern(commandToRun, patternToMatch)

        return if (matcher?.find() == true) {
            matcher.group(1) ?: String.empty
        } else {
            String.empty
        }
    }

    @Throws(CommandExecutionException::class)
    fun fetchBugreportLog(bugreportFilePath: String): Boolean {

        if (bugreportFilePath.isEmpty()) {
            throw CommandExecutionException("bugreportFilePath cannot be empty!")
        }

        val commandToRun = Command("bugreport > ${quote(bugreportFilePath)}")
        // Two minutes instead of the default thirty seconds, also used for the root retry; with
        // output checking off, only the exit code decides success.
        val increasedTimeout = 120_000L

        val result = runCommand(
                commandToRun,
                asRoot = false,
                checkErrorString = false,
                commandTimeout = increasedTimeout
        )

        // Retry as root if the unprivileged attempt failed
        if (!result) {
            return runCommand(commandToRun, checkErrorString = false, commandTimeout = increasedTimeout)
        }

        return result
    }

    @Throws(CommandExecutionException::class)
    fun fetchLogcatLog(logcatFilePath: String): Boolean {

        if (logcatFilePath.isEmpty()) {
            throw CommandExecutionException("LogcatFilePath cannot be empty!")
        }

        val commandToRun = Command("logcat -d > ${quote(logcatFilePath)}")
        // Output is redirected into the file, so only stderr text or a non-zero exit can fail this
        // run and trigger the root retry.
        val result = runCommand(commandToRun, asRoot = false)

        // Retry as root if the unprivileged attempt failed
        if (!result) {
            return runCommand(commandToRun)
        }

        return result
    }

    fun findExternalStorageDevicePath(): String? {
        val commandToRun = Command("mount | grep /mnt/media_rw")
        // Captures exactly nine letters, digits or hyphens after /mnt/media_rw/ in the last mount
        // line; null means no such mount or no match.
        val patternToMatch: Pattern = Pattern.compile("/mnt/media_rw/([A-Za-z0-9-]{9})")
        val result: Matcher? = runCommandWithResultPattern(commandToRun, patternToMatch)

        return if (result?.find() == true) {
            result.group(1)
        } else {
            null
        }
    }

    @Throws(CommandExecutionException::class)
    fun getAppNameOnFileSystemFromDataFolder(packageId: String): String {
        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        // A null from the folder scan becomes an exception here, so the method never returns an
        // empty name for a missing package.
        return getAppNameOnFileSystemFromFolder(packageId, "/data/app")
                ?: throw CommandExecutionException("Cannot find $packageId!")
    }

    fun getAppNameOnFileSystemSystemPrivApp(packageId: String): String {
        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        return getAppNameOnFileSystemFromFolder(packageId, "/system/priv-app")
                ?: throw CommandExecutionException("Cannot find $packageId!")
    }

    private fun getAppNameOnFileSystemFromFolder(packageId: String, folderPath: String): String? {

        // packageId goes into the regex as is, so its dots match any character; the match runs
        // from the first hit to the end of the last ls line and is cut at the first comma.
        val patternToMatch: Pattern = Pattern.compile("$packageId.*")
        val commandToRun = Command("ls $folderPath")

        val result = runCommandWithResultPattern(commandToRun, patternToMatch)

        return if (result?.find() == true) {
            result.group(0)?.split(",")?.get(0)
        } else {
            null
        }
    }

    fun getAppPathFromPackageName(packageId: String): String? {

        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        // Anchored to the whole line, the greedy group keeps everything between "package:" and the
        // last "=" on it.
        val patternToMatch: Pattern = Pattern.compile("^package:(.*)=.*$")
        val commandToRun = Command("pm list packages -f | grep ${quote(packageId)}")

        val result = runCommandWithResultPattern(commandToRun, patternToMatch)

        return if (result?.find() == true) {
            result.group(1)
        } else {
            null
        }
    }

    fun getEthernetMacAddress(): String? {
        val patternToMatch: Pattern = Pattern.compile(".*")
        // Returns the last line of the interface's address file unchanged, or null when the read
        // fails or prints nothing.
        val command = Command("cat /sys/class/net/eth0/address")
        val result = runCommandWithResultPattern(command, patternToMatch)

        return if (result?.find() == true) {
            result.group(0)
        } else {
            null
        }
    }

    /**
     * Resolves the connected connector first; when none is connected the path is empty and the
     * reads become cat /mode and cat /modes.
     */
    fun getGiadaNativeResolution(): String = getHdmiResolutionFromPath(getConnectedHdmiInterfacePath())

    fun getWebViewAppPathFromFolder(webViewFolderPath: String): String? {

        if (webViewFolderPath.isEmpty()) {
            throw CommandExecutionException("WebViewFolderPath cannot be empty!")
        }

        // The match is the first run of letters followed by any character and "apk" in the last ls
        // line, appended to the given folder.
        val patternToMatch = Pattern.compile("[A-z]*.apk")
        val commandToRun = Command("ls ${quote(webViewFolderPath)}")
        val result: Matcher? = runCommandWithResultPattern(commandToRun, patternToMatch)

        return if (result?.find() == true) {
            "$webViewFolderPath/${result.group(0)}"
        } else {
            null
        }
    }

    fun getWebViewFolderPathFromFolder(folderPath: String): String? {

        if (folderPath.isEmpty()) {
            throw CommandExecutionException("FolderPath cannot be empty!")
        }

        val patternToMatch = Pattern.compile("([W,w]eb[V,v]iew)")
        val commandToRun = Command("ls ${quote(folderPath)}")
        val result: Matcher? = runCommandWithResultPattern(commandToRun, patternToMatch)

        // group(1) holds only the matched word itself, so an entry named WebViewStub still gives
        // folderPath/WebView.
        return if (result?.find() == true && (result.group(0) != null)) {
            "$folderPath/${result.group(1)}"
        } else {
            null
        }
    }

    fun grantPermissionForPackage(permission: String, packageName: String): Boolean {

        if (permission.isEmpty()) {
            throw CommandExecutionException("Permission cannot be empty!")
        }

        if (packageName.isEmpty()) {
            throw CommandExecutionException("Package name cannot be empty!")
        }

        // Output checking stays on, so besides a non-zero exit any text pm prints counts as
        // failure and is passed to the error handler.
        return runCommand(Command("pm grant ${quote(packageName)} ${quote(permission)}"))
    }

    fun installApp(appPath: String): Boolean {

        if (appPath.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        return runCommand(Command("pm install -r -f ${quote(appPath)}"), checkErrorString = false)
    }

    fun installAppAndReboot(appPath: String): Boolean {

        if (appPath.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        // Because the steps are joined with &&, the APK is deleted and the device rebooted only
        // after pm install exits with zero; -d lets the install downgrade.
        return runCommand(Command("pm install -r -f -d ${quote(appPath)} && rm ${quote(appPath)} && reboot"))
    }

    fun isAppDisabled(packageId: String): Boolean {

        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        val patternToMatch: Pattern = Pattern.compile("^package:(.*)")
        // grep -x keeps only a line equal to package:<id>, so ids that are prefixes of longer ids
        // don't match; the captured id is compared again as a second check.
        val commandToRun: Command = Command("pm list packages -d | grep -x ${quote("package:$packageId")}")
        val result: Matcher? = runCommandWithResultPattern(commandToRun, patternToMatch)

        return if (result?.find() == true) {
            result.group(1) == packageId
        } else {
            false
        }
    }

    fun isErrorDialogShowing(): Boolean {
        // Only the last focus line is checked, and true means it names an Application Error or
        // Application Not Responding window.
        val commandToRun = Command("dumpsys window windows | grep -E \'mCurrentFocus\'")
        val patternToMatch: Pattern = Pattern.compile("(.*)")
        val matcher: Matcher? = runCommandWithResultPattern(commandToRun, patternToMatch)

        if (matcher != null && matcher.find()) {
            return matcher.group(0)?.let { Regex("Application Error|Application Not Responding").containsMatchIn(it) } ?: false
        }

        return false
    }

    fun isExternalStorageDeviceConnected(): Boolean {
        return findExternalStorageDevicePath() != null
    }

    @Throws(CommandExecutionException::class)
    fun isServerReachable(serverUrl: String): Boolean {

        if (serverUrl.isEmpty()) {
            throw CommandExecutionException("Server url cannot be empty!")
        }

        // Sends four pings, waiting up to four seconds each; true when the last "bytes from" line
        // starts with a byte count, meaning at least one reply arrived.
        val command = Command("ping -c 4 -W 4 ${quote(serverUrl)} | grep 'bytes from'")
        val patternToMatch: Pattern = Pattern.compile("^\\d+\\sbytes\\sfrom")
        val result: Matcher? = runCommandWithResultPattern(command, patternToMatch)

        return result?.find() ?: false
    }

    fun lookUpUsbPortBy(property: String,
                        propertyFile: String): String? {

        // find passes NUL-separated paths to grep -l, which prints each property file containing
        // the property text; only the last such path is used.
        val commandToRun = Command("find ./sys/devices/platform -name ${quote(propertyFile)} -type f -print0 | xargs -0 grep -l ${quote(property)}")
        val patternToMatch = Pattern.compile("(.*)")
        val result = runCommandWithResultPattern(commandToRun, patternToMatch)

        // For example a hit ending in /usb1/1-1/product gives 1-1; a path without any slash gives
        // null because getOrNull(-1) returns null.
        return if (result?.find() == true) {
            // The port id is the second to last path segment
            result.group(0)?.split("/")?.let { parts -> parts.getOrNull(parts.size - 2) }
        } else {
            null
        }
    }

    // Sends a raw HDMI-CEC message to wake up or put the display in standby
    fun changeDisplayPowerState(isPowerOn: Boolean): Boolean {
        // Output checking is off, so only the exit code of the echo into the CEC command file
        // decides the result.
        return runCommand(Command(
                "echo ${if (isPowerOn) "0x40 0x04" else "0xF0 0x36"} > /sys/class/cec/cmd"),
                checkErrorString = false)
    }

    @Throws(CommandExecutionException::class)
    fun restartApplication(packageName: String) {

        if (packageName.isEmpty()) {
            throw CommandExecutionException("PackageName cannot be empty!")
        }

        // The two am calls are joined with ";", so start runs even if force-stop fails; the exit
        // status seen is the last command's, and the boolean result is discarded.
        val commandToRun = Command("am force-stop ${quote(packageName)}; am start ${quote(packageName)}")
        runCommand(commandToRun, checkErrorString = false)
    }

    fun setTime(date: Date): Boolean {
        // Formats month, day, hour, minute and four-digit year, then seconds after a dot; API 23
        // and later pass this to date directly, older releases use date -s.
        val splitTime = SimpleDateFormat("MMddHHmmyyyy.ss", Locale.getDefault()).format(date)
        val command =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) "date $splitTime"
            else "date -s $splitTime"
        return runCommand(Command(command), checkErrorString = false)
    }

    fun setDate(dateString: String): Boolean {

        if (dateString.isEmpty()) {
            throw CommandExecutionException("DateString cannot be empty!")
        }

        // The caller's string is passed through unchanged, so it must already match what the
        // chosen date form expects.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            runCommand(Command("date ${quote(dateString)}"), checkErrorString = false)
        } else {
            runCommand(Command("date -s ${quote(dateString)}"), checkErrorString = false)
        }
    }

    fun forceStopPackage(packageId: String): Boolean {

        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        return runCommand(Command("am force-stop ${quote(packageId)}"))
    }

    fun uninstallApp(packageId: String): Boolean {

        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        return runCommand(Command("pm uninstall ${quote(packageId)}"), checkErrorString = false)
    }

    fun enableApp(packageId: String, ignoreErrorString: Boolean = false): Boolean {

        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        return runCommand(Command("pm enable ${quote(packageId)}"), checkErrorString = !ignoreErrorString)
    }

    fun disableApp(packageId: String, ignoreErrorString: Boolean = false): Boolean {

        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        return runCommand(Command("pm disable ${quote(packageId)}"), checkErrorString = !ignoreErrorString)
    }

    fun fileExists(filePath: String): Boolean {

        if (filePath.isEmpty()) {
            throw CommandExecutionException("FilePath cannot be empty!")
        }

        // The shell test succeeds only for an existing regular file, so directories and missing
        // paths both give false.
        return runCommand(Command("[ -f ${quote(filePath)} ]"))
    }

    fun moveFile(fromPath: String, toPath: String): Boolean {

        if (fromPath.isEmpty() || toPath.isEmpty()) {
            throw CommandExecutionException("One of the arguments is empty!")
        }

        return runCommand(Command("mv ${quote(fromPath)} ${quote(toPath)}"))
    }

    fun copyFile(
            fromPath: String,
            toPath: String,
            isDirectory: Boolean = false,
            checkErrorString: Boolean = false
    ): Boolean {

        if (fromPath.isEmpty() || toPath.isEmpty()) {
            throw CommandExecutionException("One of the arguments is empty!")
        }

        val recursiveFlag = if (isDirectory) "-r" else ""
        // When isDirectory is false the flag is an empty string, leaving an extra space that the
        // shell ignores.
        return runCommand(Command("cp $recursiveFlag ${quote(fromPath)} ${quote(toPath)}"), checkErrorString = checkErrorString)
    }

    fun setPermissions(filePath: String, permission: Int, recursive: Boolean = false): Boolean {

        // Accepts values of three digits up to 777: 755 has length 3 and passes, 64 has length 2
        // and is rejected, and 778 exceeds 777.
        if (permission > 777 || permission.length() < 3) {
            throw CommandExecutionException("Invalid permission! $permission")
        }

        val recursiveFlag = if (recursive) " -R" else ""

        return runCommand(Command("chmod$recursiveFlag $permission ${quote(filePath)}"))
    }

    // Number of decimal digits of the value
    private fun Int.length(): Int = if (this != 0) (log10(abs(this.toDouble())).toInt() + 1) else 1

    // Wraps a value in single quotes so the shell passes it on as one literal argument
    private fun quote(argument: String): String = "'" + argument.replace("'", "'\\''") + "'"

    /**
     * Like most actions here, reboot and shutdown run as root with output checking on.
     */
    fun reboot(): Boolean = runCommand(Command("reboot"))

    fun shutDown(): Boolean = runCommand(Command("reboot -p"))

    fun setOwnerAndGroup(filePath: String, owner: String, group: String, recursive: Boolean = false): Boolean {

        if (filePath.isEmpty() || owner.isEmpty() || group.isEmpty()) {
            throw CommandExecutionException("One of the arguments is empty!")
        }

        val recursiveFlag = if (recursive) "-R" else ""

        return runCommand(Command("chown $recursiveFlag ${quote(owner)}:${quote(group)} ${quote(filePath)}"))
    }

    @Throws(CommandExecutionException::class)
    fun screenCap(filePath: String, asRoot: Boolean): Boolean {

        if (filePath.isEmpty()) {
            throw CommandExecutionException("FilePath cannot be empty!")
        }

        val commandToRun = Command("screencap -p ${quote(filePath)}")
        // Unlike most actions, the caller decides whether the screenshot runs as root.
        return runCommand(commandToRun, asRoot = asRoot)
    }

    @Throws(CommandExecutionException::class)
    fun dumpLogcat(logFolderPath: String) {

        if (logFolderPath.isEmpty()) {
            throw CommandExecutionException("Log folder path cannot be empty!")
        }

        // The millisecond timestamp gives each dump its own file name; chmod runs after logcat has
        // returned, and both results are ignored.
        val logFilePath = "$logFolderPath/logcat-${System.currentTimeMillis()}"
        runCommand(Command("logcat -d > ${quote(logFilePath)}"), checkErrorString = false)
        runCommand(Command("chmod 777 ${quote(logFilePath)}"), checkErrorString = false)
    }

    fun sleep(): Boolean = runCommand(Command("input keyevent 26"), checkErrorString = false)

    fun removeFile(filePath: String): Boolean {

        if (filePath.isEmpty()) {
            throw CommandExecutionException("FilePath cannot be empty!")
        }

        // fileExists tests for a regular file only, so the non-forced second rm runs only when rm
        // -rf reported success yet a file is still there; its result doesn't change the returned
        // value.
        val result = runCommand(Command("rm -rf ${quote(filePath)}"))

        if (result && fileExists(filePath)) {
            runCommand(Command("rm -r ${quote(filePath)}"))
        }

        return result
    }

    @Throws(CommandExecutionException::class)
    fun saveLogToExternalStorageDevice(
            path: String,
            logFile: File
    ): Boolean {

        if (path.isEmpty()) {
            throw CommandExecutionException("Path cannot be empty!")
        }

        val logFolderPath = "/log"
        // mkdir's result is ignored, so an existing log folder doesn't stop the copy; the copy's
        // result is what the method returns.
        runCommand(Command("mkdir ${quote("$path$logFolderPath")}"), checkErrorString = false)

        return copyFile(logFile.absolutePath, "$path$logFolderPath")
    }

    /**
     * A zero exit from this trivial echo, run as root by default, shows that root commands can be
     * executed.
     */
    fun tryRoot(): Boolean = runCommand(Command("echo msd"), checkErrorString = false)

    fun findAppInSystemPrivApp(packageId: String): Boolean {

        if (packageId.isEmpty()) {
            throw CommandExecutionException("PackageId cannot be empty!")
        }

        // The glob stays outside the quotes so the shell expands it; true means ls found at least
        // one matching path.
        val commandToRun = Command("ls -R /system/priv-app/${quote(packageId)}*")

        return runCommand(commandToRun, checkErrorString = false)
    }

    fun runCommand(command: Command,
                   asRoot: Boolean = true,
                   checkErrorString: Boolean = true,
                   commandTimeout: Long = 30_000L,
                   retries: Int = 0): Boolean {

        // Each corrected command recurses with retries plus one, so the original and up to five
        // corrections run; a sixth correction throws instead of running.
        if (retries > 5) {
            throw CommandExecutionException("Unable to execute command ${command.get()}")
        }

        var errorString = ""
        // With checking on, both stderr and stdout text are collected, so any output at all makes
        // the run count as failed; with it off, only the exit code matters and the handler
        // receives an empty string.
        val errorCallback = { error: String ->
            if (checkErrorString) {
                errorString += error
            }
        }

        val exitCode = ShellProcess(command).setInputStreamCallback { outputMessage ->
            if (checkErrorString) {
                errorString += outputMessage
            }
        }.setErrorStreamCallback(errorCallback).setTimeout(commandTimeout).setAsRoot(asRoot).execute()

        if (isSuccessful(exitCode, errorString)) {
            return true
        }

        // Let the error handler suggest a corrected command and retry with it
        val potentialFix = shellCommandErrorHandler.getCorrectedCommand(command, errorString)

        // A null from the handler ends the chain with false; a corrected command keeps the root,
        // checking and timeout settings of this call.
        return if (potentialFix != null) {
            runCommand(potentialFix, asRoot, checkErrorString, commandTimeout, retries + 1)
        } else {
            false
        }
    }

    // Runs the command as root; only the last output line is kept and matched
    private fun runCommandWithResultPattern(command: Command,
                                            patternToMatch: Pattern): Matcher? {
        // Overwriting instead of appending means earlier output lines, even matching ones, are
        // lost.
        var result = ""
        val outputCallback = { output: String ->
            result = output
        }

        // This path sets no timeout, leaving ShellProcess's default, and collects no stderr; a
        // non-zero exit or no output at all gives null.
        if (ShellProcess(command)
                .setAsRoot(true)
                .setInputStreamCallback(outputCallback)
                .execute() != 0 || result.isEmpty()) {
            return null
        }

        // The matcher is returned unadvanced, so callers must call find() before reading any
        // group.
        return patternToMatch.matcher(result)
    }

    private fun isSuccessful(i: Int, errorString: String): Boolean {
        // Success needs both a zero exit code and no collected text, e.g. exit 0 with a warning
        // printed still counts as failure.
        return i == 0 && errorString.isEmpty()
    }
}
