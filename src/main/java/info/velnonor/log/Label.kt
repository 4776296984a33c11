/*
 * Enumerates logging labels, each with a string value and a visibility flag, and looks a label up
 * from text.
 */
package info.velnonor.log

/**
 * Logging labels.
 */
enum class Label(val value: String, val visible: Boolean) {
	NONE("none", false),
	CONTENT("content", true),
	JAVASCRIPT("javascript", true),
	SENSOR("sensor", true),
	SYNC("sync", true),
	CACHE("cache", true),
	SCHEDULER("scheduler", true),
	MEDIA_PLAYERS("media_players", false),
	PERMISSIONS("permissions", false);

	companion object {
		/**
		 * Null input gives null; otherwise it matches either the lowercase value or the constant
		 * name, so "sync" and "SYNC" both give SYNC, and unknown text gives null.
		 */
		fun labelOrNull(value: String?) = value?.let {
			Label.values().find { it.value == value || it.name == value }
		}
	}
}
