/*
 * Immutable log entry holding the date text, an optional tag, a numeric priority, an optional
 * message and a label, which defaults to NONE.
 */
package info.velnonor.log

data class LogRecord(
        val date: String,
        val tag: String?,
        val priority: Int,
        val message: String?,
        val label: Label = Label.NONE) {

    val methodName: String? get() = null

    companion object {
        private val debugFormatRegex by lazy {
            Regex("""\([a-z A-Z]+\.[a-z A-Z]+:\d+\)""")
        }
    }
}
