/*
 * Creates the concrete tools and passes the Android Context to those that need it. Each get method
 * builds a new instance, while deviceTool is created once on first access and then reused.
 */
package info.velnonor.wb_tools

import android.content.Context
import info.velnonor.wb_tools.device.DeviceTool
import info.velnonor.wb_tools.file.FileTool
import info.velnonor.wb_tools.root.RootTool
import info.velnonor.wb_tools.shell.ShellCommandErrorHandler
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import info.velnonor.wb_tools.system.property.SystemPropertiesTool
import info.velnonor.wb_tools.system.settings.SystemSettingsTool

class ToolFactory(private val context: Context) {

    /**
     * Holds its own SystemPropertiesTool, separate from any that getSystemPropertiesTool returns.
     */
    val deviceTool: DeviceTool by lazy { DeviceTool(context, getSystemPropertiesTool()) }

    fun getSystemPropertiesTool(): SystemPropertiesTool = SystemPropertiesTool()

    fun getSystemSettingsTool(): SystemSettingsTool = SystemSettingsTool(context)

    fun getFileTool(): FileTool = FileTool(context)

    fun getRootTool(): RootTool = RootTool()

    fun getShellCommandExecutor(): ShellCommandExecutor =
        ShellCommandExecutor(ShellCommandErrorHandler())

    fun getUrlTool(): UrlTool = UrlTool()

}
