package com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto

/**
 * A STOMP 1.2 frame: command line, header lines, a blank line, then the body up to a NUL octet.
 * Header names and values are escaped (\r \n \c \\) except in CONNECT and CONNECTED frames.
 */
class StompMessage(
    val stompCommand: String,
    val stompHeaders: List<StompHeader> = emptyList(),
    val payload: String? = null
) {

    companion object {
        const val CONNECT = "CONNECT"
        const val CONNECTED = "CONNECTED"
        const val SEND = "SEND"
        const val MESSAGE = "MESSAGE"
        const val SUBSCRIBE = "SUBSCRIBE"
        const val UNSUBSCRIBE = "UNSUBSCRIBE"
        const val DISCONNECT = "DISCONNECT"
        const val ERROR = "ERROR"
        const val RECEIPT = "RECEIPT"
        const val UNKNOWN = "UNKNOWN"

        const val TERMINATE_MESSAGE_SYMBOL = "\u0000"

        private val LINE_BREAK = Regex("\r?\n")
        private val HEADER_END = Regex("\r?\n\r?\n")

        private fun isEscaped(command: String) = command != CONNECT && command != CONNECTED

        private fun escape(text: String) =
            text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c")

        private fun unescape(text: String): String {
            if (!text.contains('\\')) return text
            val result = StringBuilder(text.length)
            var i = 0
            while (i < text.length) {
                val c = text[i]
                if (c == '\\' && i + 1 < text.length) {
                    result.append(
                        when (text[i + 1]) {
                            'r' -> '\r'
                            'n' -> '\n'
                            'c' -> ':'
                            else -> text[i + 1]
                        }
                    )
                    i += 2
                } else {
                    result.append(c)
                    i++
                }
            }
            return result.toString()
        }

        /**
         * Parses one frame. Leading end-of-lines (heart-beats) are skipped, and anything after
         * the NUL terminator is ignored. Text without a command gives an UNKNOWN message.
         */
        fun from(data: String?): StompMessage {
            val frame = data?.trimStart('\r', '\n')?.substringBefore(TERMINATE_MESSAGE_SYMBOL)
            if (frame.isNullOrEmpty()) return StompMessage(UNKNOWN, emptyList(), data)
            val headerEnd = HEADER_END.find(frame)
            val head = headerEnd?.let { frame.substring(0, it.range.first) } ?: frame
            val body = headerEnd?.let { frame.substring(it.range.last + 1) }
            val lines = head.split(LINE_BREAK)
            val command = lines.first().trim()
            val escaped = isEscaped(command)
            val headers = lines.drop(1).filter { it.contains(':') }.map { line ->
                val key = line.substringBefore(':')
                val value = line.substringAfter(':')
                if (escaped) StompHeader(unescape(key), unescape(value)) else StompHeader(key, value)
            }
            return StompMessage(command, headers, body)
        }
    }

    /**
     * The first header of that name wins, as STOMP 1.2 says for repeated headers.
     */
    fun findHeader(key: String): String? = stompHeaders.firstOrNull { it.key == key }?.value

    fun compile(): String {
        val escaped = isEscaped(stompCommand)
        val builder = StringBuilder(stompCommand).append('\n')
        stompHeaders.forEach { header ->
            if (escaped) builder.append(escape(header.key)).append(':').append(escape(header.value))
            else builder.append(header.key).append(':').append(header.value)
            builder.append('\n')
        }
        builder.append('\n')
        payload?.let { builder.append(it) }
        return builder.append(TERMINATE_MESSAGE_SYMBOL).toString()
    }

    override fun toString(): String = "StompMessage{command='$stompCommand', headers=$stompHeaders, payload='$payload'}"
}
