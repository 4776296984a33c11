package info.velnonor.wb_tools.shell

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File

/**
 * Runs against the device shell stand-in (stubs/bin first on PATH, set by surefire): su and sh
 * record each command line in $DEVICE_SHELL_LOG and execute nothing.
 */
class ShellCommandExecutorTest {

    private val log = File(System.getenv("DEVICE_SHELL_LOG") ?: "/tmp/device-shell.log")
    private val executor = ShellCommandExecutor(ShellCommandErrorHandler())

    @Before
    fun setUp() {
        // Never let these commands reach a real shell of this machine.
        val firstOnPath = System.getenv("PATH").orEmpty().split(File.pathSeparator).first()
        assertTrue("stubs/bin must come first on PATH, not $firstOnPath", File(firstOnPath, "su").readText().contains("Stand-in"))
        log.parentFile?.mkdirs()
        log.writeText("")
    }

    /** The logged lines as "<shell>: <command>". */
    private fun logged() = log.readLines().map { it.substringAfter(' ').replace(":  ", ": ") }

    @Test
    fun `commands reach the root shell`() {
        assertTrue(executor.installApp("/sdcard/Download/app 1.apk"))
        assertEquals(listOf("su: pm install -r -f '/sdcard/Download/app 1.apk'"), logged())
    }

    @Test
    fun `arguments are quoted and non-root commands go to sh`() {
        assertTrue(executor.forceStopPackage("com.example.it's"))
        assertTrue(executor.screenCap("/sdcard/shot.png", asRoot = false))
        assertTrue(executor.setPermissions("/data/local/tmp/x", 755, recursive = true))
        assertEquals(
            listOf(
                "su: am force-stop 'com.example.it'\\''s'",
                "sh: screencap -p '/sdcard/shot.png'",
                "su: chmod -R 755 '/data/local/tmp/x'"
            ),
            logged()
        )
    }

    @Test
    fun `output larger than the pipe holds is read while the command runs`() {
        val text = "x".repeat(200_000)
        var read = 0
        val exitCode = com.mivonia.utils.shell.ShellProcess(com.mivonia.utils.shell.command.ShellCommand("echo $text"))
            .setTimeout(10).setProcessStreams(true).setInputStreamCallback { read += it.length }.exec()
        assertEquals(0, exitCode)
        assertEquals(text.length, read)
    }

    @Test
    fun `a query without an answer gives nothing`() {
        assertNull(executor.getEthernetMacAddress())
        assertEquals(listOf("su: cat /sys/class/net/eth0/address"), logged())
    }

    @Test
    fun `invalid arguments and exhausted retries run nothing`() {
        assertThrows(CommandExecutionException::class.java) { executor.uninstallApp("") }
        assertThrows(CommandExecutionException::class.java) { executor.setPermissions("/a", 77) }
        assertThrows(CommandExecutionException::class.java) { executor.runCommand(Command("reboot"), retries = 6) }
        assertEquals(emptyList<String>(), logged())
    }
}
