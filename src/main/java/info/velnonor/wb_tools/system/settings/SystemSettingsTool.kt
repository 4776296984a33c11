package info.velnonor.wb_tools.system.settings

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import info.velnonor.wb_tools.shell.Command
import info.velnonor.wb_tools.shell.ShellProcess

/**
 * Reads and writes android.provider.Settings values. The type of the default (or written) value
 * selects the Int, Long, Float or String accessor. A write the app is not allowed to make is
 * retried with `settings put` in a root shell.
 */
class SystemSettingsTool(private val context: Context) {

    private val contentResolver: ContentResolver
        get() = context.contentResolver

    /**
     * Returns the stored value, typed like [defaultValue], or [defaultValue] when it is unset or
     * unreadable.
     */
    fun getSystemSetting(nameSpace: NameSpace, name: String, defaultValue: Any): Any {
        return runCatching {
            when (defaultValue) {
                is Int -> when (nameSpace) {
                    NameSpace.SYSTEM -> Settings.System.getInt(contentResolver, name, defaultValue)
                    NameSpace.SECURE -> Settings.Secure.getInt(contentResolver, name, defaultValue)
                    NameSpace.GLOBAL -> Settings.Global.getInt(contentResolver, name, defaultValue)
                }
                is Long -> when (nameSpace) {
                    NameSpace.SYSTEM -> Settings.System.getLong(contentResolver, name, defaultValue)
                    NameSpace.SECURE -> Settings.Secure.getLong(contentResolver, name, defaultValue)
                    NameSpace.GLOBAL -> Settings.Global.getLong(contentResolver, name, defaultValue)
                }
                is Float -> when (nameSpace) {
                    NameSpace.SYSTEM -> Settings.System.getFloat(contentResolver, name, defaultValue)
                    NameSpace.SECURE -> Settings.Secure.getFloat(contentResolver, name, defaultValue)
                    NameSpace.GLOBAL -> Settings.Global.getFloat(contentResolver, name, defaultValue)
                }
                else -> when (nameSpace) {
                    NameSpace.SYSTEM -> Settings.System.getString(contentResolver, name)
                    NameSpace.SECURE -> Settings.Secure.getString(contentResolver, name)
                    NameSpace.GLOBAL -> Settings.Global.getString(contentResolver, name)
                } ?: defaultValue
            }
        }.getOrDefault(defaultValue)
    }

    /**
     * Returns true when the value was written.
     */
    fun setSystemSetting(nameSpace: NameSpace, name: String, value: Any): Boolean {
        val written = runCatching {
            when (value) {
                is Int -> when (nameSpace) {
                    NameSpace.SYSTEM -> Settings.System.putInt(contentResolver, name, value)
                    NameSpace.SECURE -> Settings.Secure.putInt(contentResolver, name, value)
                    NameSpace.GLOBAL -> Settings.Global.putInt(contentResolver, name, value)
                }
                is Long -> when (nameSpace) {
                    NameSpace.SYSTEM -> Settings.System.putLong(contentResolver, name, value)
                    NameSpace.SECURE -> Settings.Secure.putLong(contentResolver, name, value)
                    NameSpace.GLOBAL -> Settings.Global.putLong(contentResolver, name, value)
                }
                is Float -> when (nameSpace) {
                    NameSpace.SYSTEM -> Settings.System.putFloat(contentResolver, name, value)
                    NameSpace.SECURE -> Settings.Secure.putFloat(contentResolver, name, value)
                    NameSpace.GLOBAL -> Settings.Global.putFloat(contentResolver, name, value)
                }
                else -> when (nameSpace) {
                    NameSpace.SYSTEM -> Settings.System.putString(contentResolver, name, value.toString())
                    NameSpace.SECURE -> Settings.Secure.putString(contentResolver, name, value.toString())
                    NameSpace.GLOBAL -> Settings.Global.putString(contentResolver, name, value.toString())
                }
            }
        }.getOrDefault(false)
        if (written) return true

        return runCatching {
            ShellProcess(Command("settings put ${nameSpace.value} ${quote(name)} ${quote(value.toString())}"))
                .setAsRoot(true)
                .execute() == 0
        }.getOrDefault(false)
    }

    private fun quote(argument: String): String = "'" + argument.replace("'", "'\\''") + "'"
}
