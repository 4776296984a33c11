package com.mivonia.utils.cron

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class CronTest {

    private fun at(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0): Calendar =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(year, month - 1, day, hour, minute, second)
        }

    private fun next(expression: String, after: Calendar) = Cron.parseAndBuild(expression).nextRunAfter(after).time

    @Test
    fun `weekday schedule gives the next matching time`() {
        // Saturday 1 June 2024, 10:00 -> Monday 08:30
        assertEquals(at(2024, 6, 3, 8, 30).time, next("30 8 * * MON-FRI", at(2024, 6, 1, 10)))
    }

    @Test
    fun `fields accept seconds, lists, ranges, steps and names`() {
        val noon = at(2024, 6, 1, 12, 0, 7)
        assertEquals(at(2024, 6, 1, 12, 0, 15).time, next("*/15 * * * * *", noon))
        assertEquals(at(2024, 6, 1, 12, 5).time, next("0-10/5,30 * * * *", noon))
        assertEquals(at(2024, 6, 1, 12, 30).time, next("30 12 * * *", noon))
        assertEquals(at(2025, 1, 1).time, next("0 0 1 JAN *", noon))
        // 7 is Sunday as well as 0
        assertEquals(at(2024, 6, 2, 12).time, next("0 12 * * 7", noon))
        // the next run is strictly after the given time
        assertEquals(at(2024, 6, 1, 13).time, next("0 * * * *", at(2024, 6, 1, 12)))
    }

    @Test
    fun `restricted day of month and day of week match either`() {
        // Monday 2 September 2024: Friday the 6th comes before the 13th
        assertEquals(at(2024, 9, 6).time, next("0 0 13 * FRI", at(2024, 9, 2)))
        // 29 February is found in the next leap year
        assertEquals(at(2028, 2, 29).time, next("0 0 29 FEB *", at(2025, 3, 1)))
    }

    @Test
    fun `nextRun lies in the future`() {
        val now = System.currentTimeMillis()
        val nextRun = Cron.parseAndBuild("* * * * * *").nextRun.timeInMillis
        assertEquals(true, nextRun > now && nextRun <= now + 2000)
    }

    @Test
    fun `invalid expressions are rejected`() {
        listOf(
            "* * * *", "* * * * * * *", "60 * * * *", "* 24 * * *", "* * 0 * *", "* * * 13 *",
            "* * * * 8", "10-5 * * * *", "*/0 * * * *", "1/2/3 * * * *", "a * * * *", ""
        ).forEach { expression ->
            assertThrows(expression, IllegalArgumentException::class.java) { Cron.parseAndBuild(expression) }
        }
        assertThrows(IllegalArgumentException::class.java) { next("0 0 31 FEB *", at(2024, 1, 1)) }
    }
}
