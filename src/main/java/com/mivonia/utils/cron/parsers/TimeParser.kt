package com.mivonia.utils.cron.parsers

import com.mivonia.utils.cron.common.CronPart

/**
 * Parses one cron field into the set of values it allows. A field is a comma separated list of
 * "*" (or "?"), "a", "a-b", each optionally followed by "/step"; "a/step" runs from a to the
 * part's max. Every value must match valuePattern and every step stepPattern, otherwise
 * IllegalArgumentException is thrown. For example, "0-10/5,30" for MINUTES gives [0, 5, 10, 30].
 */
open class TimeParser(val part: CronPart, valuePattern: String, stepPattern: String) {

    private val valueRegex = Regex(valuePattern)

    private val stepRegex = Regex(stepPattern)

    fun parse(field: String): Set<Int> {
        val values = sortedSetOf<Int>()
        field.split(",").forEach { item ->
            val rangeAndStep = item.split("/")
            require(rangeAndStep.size <= 2) { "Invalid ${part.name} item: $item" }
            val step = rangeAndStep.getOrNull(1)?.let { parseNumber(it, stepRegex) } ?: 1
            require(step > 0) { "Invalid ${part.name} step: $item" }
            val range = rangeAndStep[0]
            val (from, to) = when {
                range == "*" || range == "?" -> part.min to part.max
                range.contains("-") -> range.split("-", limit = 2)
                    .let { parseNumber(it[0], valueRegex) to parseNumber(it[1], valueRegex) }
                else -> parseNumber(range, valueRegex).let { it to if (rangeAndStep.size == 2) part.max else it }
            }
            require(from <= to) { "Invalid ${part.name} range: $item" }
            values.addAll(from..to step step)
        }
        return values
    }

    private fun parseNumber(text: String, regex: Regex): Int {
        require(regex.matches(text)) { "Invalid ${part.name} value: $text" }
        return text.toInt()
    }
}
