package info.velnonor.wb_tools.system.property

import info.velnonor.wb_tools.shell.Command
import info.velnonor.wb_tools.shell.ShellProcess

/**
 * Reads and writes Android system properties. Reads use android.os.SystemProperties (a hidden API,
 * reached by reflection). Only system apps may set properties directly, so a refused write is
 * retried with `setprop` in a root shell.
 */
class SystemPropertiesTool {

    private val systemPropertiesClass: Class<*>? by lazy {
        runCatching { Class.forName("android.os.SystemProperties") }.getOrNull()
    }

    /**
     * Returns the property value, or [defaultValue] when it is unset, empty or unreadable.
     */
    fun getOsProperty(propertyName: String, defaultValue: String? = null): String? {
        return runCatching {
            val value = systemPropertiesClass
                ?.getMethod("get", String::class.java)
                ?.invoke(null, propertyName) as String?
            value?.takeIf { it.isNotEmpty() } ?: defaultValue
        }.getOrDefault(defaultValue)
    }

    /**
     * Returns true when the property was written.
     */
    fun setOsProperty(propertyName: String, propertyContent: String): Boolean {
        val setDirectly = runCatching {
            val setMethod = systemPropertiesClass?.getMethod("set", String::class.java, String::class.java)
            setMethod?.invoke(null, propertyName, propertyContent)
            setMethod != null
        }.getOrDefault(false)
        if (setDirectly && getOsProperty(propertyName, "") == propertyContent) return true

        return runCatching {
            ShellProcess(Command("setprop ${quote(propertyName)} ${quote(propertyContent)}"))
                .setAsRoot(true)
                .execute() == 0
        }.getOrDefault(false)
    }

    private fun quote(argument: String): String = "'" + argument.replace("'", "'\\''") + "'"
}
