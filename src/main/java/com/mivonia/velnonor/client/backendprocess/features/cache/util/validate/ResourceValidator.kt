/*
 * Works out how long a cached response may be kept and whether its Date header is still current,
 * reading both from OkHttp response headers. getValidity turns the Cache-Control max-age into
 * milliseconds. isResourceValid parses the Date header with dateHeaderPattern and checks that time
 * against the clock. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * calls.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.util.validate

import com.mivonia.velnonor.client.backendprocess.features.cache.util.header.HeaderNameEnum
import okhttp3.Headers
import java.text.SimpleDateFormat
import java.util.Locale

class ResourceValidator {

    private val noCacheRegex by lazy { Regex("(no-cache)") }
    private val mustRevalidateRegex by lazy { Regex("(must-revalidate)") }
    private val maxAgeRegex by lazy { Regex("(max-age=)(\\d+)") }

    fun getDateHeaderDateFormat(): SimpleDateFormat {
        return SimpleDateFormat(dateHeaderPattern, Locale.ENGLISH)
    }

    fun getValidity(headers: Headers): Long {
        val cacheInfo = headers[HeaderNameEnum.CACHE_CONTROL.headerName]?.split(", ")

        // The first segment with a max-age wins: for "no-cache, max-age=3600" the method returns
        // 3600000. With no header or no max-age, it returns 0.
        cacheInfo?.forEach { infoLine ->
            if (maxAgeRegex.containsMatchIn(infoLine)) {
                val seconds = maxAgeRegex.find(infoLine)?.groupValues?.get(2)?.toLong()
                seconds?.let { return it * 1000 }
            }
        }

        return 0
    }

    fun isResourceValid(headers: Headers?): ResourceValidityState {
        if (headers == null) {
            return ResourceValidityState.NOT_VALID_DATE
        }

        val date = headers[HeaderNameEnum.DATE.headerName]

        if (date.isNullOrEmpty()) {
            return ResourceValidityState.NOT_VALID_DATE
        }

        val dateFormat = SimpleDateFormat(dateHeaderPattern, Locale.ENGLISH)
        val dateParsed = dateFormat.parse(date)

        // VALID needs a nonzero parsed time that is not before now. A malformed Date makes parse
        // throw ParseException instead of returning a state.
        if (dateParsed == null || dateParsed.time == 0L || dateParsed.time < System.currentTimeMillis()) {
            return ResourceValidityState.NOT_VALID_DATE
        }

        return ResourceValidityState.VALID
    }

    companion object {
        const val dateHeaderPattern = "EEE, dd MMM yyyy HH:mm:ss z"
    }
}
