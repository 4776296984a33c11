package info.velnonor.wb_tools.system.settings

/**
 * The tables of android.provider.Settings; [value] is the name the `settings` shell command uses.
 */
enum class NameSpace(val value: String) {
    SYSTEM("system"),
    SECURE("secure"),
    GLOBAL("global")
}
