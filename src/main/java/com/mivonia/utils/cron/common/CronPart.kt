package com.mivonia.utils.cron.common

/**
 * One field of a cron expression, with the lowest and highest value a "*" stands for. Day of
 * week runs 0 (Sunday) to 7, where 7 is Sunday again.
 */
enum class CronPart(val min: Int, val max: Int) {
    SECONDS(0, 59),
    MINUTES(0, 59),
    HOURS(0, 23),
    DAYS_OF_MONTH(1, 31),
    MONTHS(1, 12),
    DAYS_OF_WEEK(0, 7)
}
