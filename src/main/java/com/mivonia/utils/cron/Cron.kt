package com.mivonia.utils.cron

import com.mivonia.utils.cron.common.CronPart
import com.mivonia.utils.cron.parsers.SecondsMinutesParser
import com.mivonia.utils.cron.parsers.TimeParser
import java.util.Calendar

/**
 * A parsed cron expression: "minute hour day-of-month month day-of-week", optionally preceded by
 * a seconds field. Month and day names (JAN, MON...) are accepted. As in cron, when both day
 * fields are restricted a day matching either of them runs.
 */
class Cron private constructor(
    private val seconds: Set<Int>,
    private val minutes: Set<Int>,
    private val hours: Set<Int>,
    private val daysOfMonth: Set<Int>,
    private val months: Set<Int>,
    private val daysOfWeek: Set<Int>,
    private val eitherDay: Boolean
) {

    /**
     * The first matching second after now, in the default time zone.
     */
    val nextRun: Calendar
        get() = nextRunAfter(Calendar.getInstance())

    fun nextRunAfter(time: Calendar): Calendar {
        val next = (time.clone() as Calendar).apply {
            set(Calendar.MILLISECOND, 0)
            add(Calendar.SECOND, 1)
        }
        // Every allowed month and day comes round within a few years (29 February within 8).
        val lastYear = next.get(Calendar.YEAR) + 8
        while (next.get(Calendar.YEAR) <= lastYear) {
            when {
                next.get(Calendar.MONTH) + 1 !in months -> next.startOf(Calendar.MONTH)
                !dayMatches(next) -> next.startOf(Calendar.DAY_OF_MONTH)
                next.get(Calendar.HOUR_OF_DAY) !in hours -> next.startOf(Calendar.HOUR_OF_DAY)
                next.get(Calendar.MINUTE) !in minutes -> next.startOf(Calendar.MINUTE)
                next.get(Calendar.SECOND) !in seconds -> next.add(Calendar.SECOND, 1)
                else -> return next
            }
        }
        throw IllegalArgumentException("Cron expression never matches")
    }

    private fun dayMatches(time: Calendar): Boolean {
        val dayOfMonth = time.get(Calendar.DAY_OF_MONTH) in daysOfMonth
        val dayOfWeek = time.get(Calendar.DAY_OF_WEEK) - 1 in daysOfWeek
        return if (eitherDay) dayOfMonth || dayOfWeek else dayOfMonth && dayOfWeek
    }

    /**
     * Moves to the start of the next unit of field, zeroing the smaller fields.
     */
    private fun Calendar.startOf(field: Int) {
        add(field, 1)
        if (field == Calendar.MONTH) set(Calendar.DAY_OF_MONTH, 1)
        if (field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH) set(Calendar.HOUR_OF_DAY, 0)
        if (field != Calendar.MINUTE) set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }

    companion object {

        private val MONTH_NAMES = listOf("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC")

        private val DAY_NAMES = listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")

        /**
         * Throws IllegalArgumentException when the expression has not 5 or 6 fields or a field
         * is invalid.
         */
        fun parseAndBuild(expression: String): Cron {
            val fields = expression.trim().uppercase().split(Regex("\\s+")).toMutableList()
            require(fields.size == 5 || fields.size == 6) { "Cron expression needs 5 or 6 fields: $expression" }
            if (fields.size == 5) fields.add(0, "0")
            MONTH_NAMES.forEachIndexed { index, name -> fields[4] = fields[4].replace(name, "${index + 1}") }
            DAY_NAMES.forEachIndexed { index, name -> fields[5] = fields[5].replace(name, "$index") }

            val daysOfWeek = TimeParser(CronPart.DAYS_OF_WEEK, "[0-7]", "[1-7]").parse(fields[5])
            return Cron(
                seconds = SecondsMinutesParser(CronPart.SECONDS).parse(fields[0]),
                minutes = SecondsMinutesParser(CronPart.MINUTES).parse(fields[1]),
                hours = TimeParser(CronPart.HOURS, "[0-9]|1[0-9]|2[0-3]", "[0-9]|1[0-9]|2[0-4]").parse(fields[2]),
                daysOfMonth = TimeParser(CronPart.DAYS_OF_MONTH, "[1-9]|[12][0-9]|3[01]", "[0-9]|[12][0-9]|3[01]").parse(fields[3]),
                months = TimeParser(CronPart.MONTHS, "[1-9]|1[0-2]", "[0-9]|1[0-2]").parse(fields[4]),
                // 7 is Sunday as well as 0.
                daysOfWeek = daysOfWeek.map { it % 7 }.toSet(),
                eitherDay = !isUnrestricted(fields[3]) && !isUnrestricted(fields[5])
            )
        }

        private fun isUnrestricted(field: String) = field == "*" || field == "?"
    }
}
