/*
 * Passes TimeParser two patterns for a cron part: 0–59, and 0–60.
 */
package com.mivonia.utils.cron.parsers

import com.mivonia.utils.cron.common.CronPart

class SecondsMinutesParser(part: CronPart) : TimeParser(part, "[0-9]|[1-5][0-9]", "[0-9]|[1-5][0-9]|60")
