/*
 * Bundles optional tool instances put together through Builder. A tool left unset does not fail at
 * build time; instead its getter throws ToolNotInitializedException when read. getDefaultToolBox
 * fills all seven slots from a ToolFactory, so a default ToolBox has no missing tool. Builder
 * setters take only non-null tools and return the builder, so calls chain.
 */
package info.velnonor.wb_tools

import info.velnonor.wb_tools.device.DeviceTool
import info.velnonor.wb_tools.file.FileTool
import info.velnonor.wb_tools.root.RootTool
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import info.velnonor.wb_tools.system.property.SystemPropertiesTool
import info.velnonor.wb_tools.system.settings.SystemSettingsTool

/**
 * Private, so instances come only from Builder.build or getDefaultToolBox; a slot with no tool
 * stays null.
 */
class ToolBox private constructor(
    private val _systemPropertiesTool: SystemPropertiesTool? = null,
    private val _systemSettingsTool: SystemSettingsTool? = null,
    private val _rootTool: RootTool? = null,
    private val _fileTool: FileTool? = null,
    private val _shellCommandExecutor: ShellCommandExecutor? = null,
    private val _deviceTool: DeviceTool? = null,
    private val _urlTool: UrlTool? = null
) {

    /**
     * As a data class, two builders holding equal tools compare equal; its properties are private,
     * so only the setters change them.
     */
    data class Builder(
        private var systemPropertiesTool: SystemPropertiesTool? = null,
        private var systemSettingsTool: SystemSettingsTool? = null,
        private var rootTool: RootTool? = null,
        private var fileTool: FileTool? = null,
        private var shellCommandExecutor: ShellCommandExecutor? = null,
        private var deviceTool: DeviceTool? = null,
        private var urlTool: UrlTool? = null
    ) {
        fun systemPropertiesTool(systemPropertiesTool: SystemPropertiesTool) =
            apply { this.systemPropertiesTool = systemPropertiesTool }

        fun systemSettingsTool(systemSettingsTool: SystemSettingsTool) =
            apply { this.systemSettingsTool = systemSettingsTool }

        fun rootTool(rootTool: RootTool) =
            apply { this.rootTool = rootTool }

        fun fileTool(fileTool: FileTool) =
            apply { this.fileTool = fileTool }

        fun shellCommandExecutor(shellCommandExecutor: ShellCommandExecutor) =
            apply { this.shellCommandExecutor = shellCommandExecutor }

        fun deviceTool(deviceTool: DeviceTool) =
            apply { this.deviceTool = deviceTool }

        fun urlTool(urlTool: UrlTool) =
            apply { this.urlTool = urlTool }

        /**
         * Can be called more than once; each call makes a new ToolBox that shares the tool
         * instances the builder holds.
         */
        fun build() = ToolBox(
            systemPropertiesTool,
            systemSettingsTool,
            rootTool,
            fileTool,
            shellCommandExecutor,
            deviceTool,
            urlTool
        )
    }

    /**
     * Example: Builder().rootTool(r).build() returns r from rootTool, but reading
     * systemPropertiesTool or any other unset tool throws.
     */
    val systemPropertiesTool: SystemPropertiesTool
        get() = _systemPropertiesTool ?: throw ToolNotInitializedException()

    val systemSettingsTool: SystemSettingsTool
        get() = _systemSettingsTool ?: throw ToolNotInitializedException()

    val rootTool: RootTool
        get() = _rootTool ?: throw ToolNotInitializedException()

    val fileTool: FileTool
        get() = _fileTool ?: throw ToolNotInitializedException()

    val shellCommandExecutor: ShellCommandExecutor
        get() = _shellCommandExecutor ?: throw ToolNotInitializedException()

    val deviceTool: DeviceTool
        get() = _deviceTool ?: throw ToolNotInitializedException()

    val urlTool: UrlTool
        get() = _urlTool ?: throw ToolNotInitializedException()

    companion object {
        // deviceTool comes from the factory's lazy property, so repeated calls share one
        // DeviceTool, while every other tool is created new for each call.
        fun getDefaultToolBox(toolFactory: ToolFactory): ToolBox {
            return Builder()
                .deviceTool(toolFactory.deviceTool)
                .systemPropertiesTool(toolFactory.getSystemPropertiesTool())
                .systemSettingsTool(toolFactory.getSystemSettingsTool())
                .fileTool(toolFactory.getFileTool())
                .urlTool(toolFactory.getUrlTool())
                .rootTool(toolFactory.getRootTool())
                .shellCommandExecutor(toolFactory.getShellCommandExecutor())
                .build()
        }
    }

}
