/*
 * Room type converter that stores okhttp Headers as a JSON object mapping each name to an array of
 * values, and rebuilds Headers from that text.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import androidx.room.TypeConverter
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

class HeadersConverter {

    @TypeConverter
    fun fromHeadersToString(headers: Headers?): String? {
        return headers?.let {
            // okhttp's toMultimap lowercases names, so headers rebuilt from storage have lowercase
            // names.
            JSONObject(headers.toMultimap() as Map<*, *>).toString()
        }
    }

    @TypeConverter
    fun stringToHeaders(headerString: String?): Headers? {
        headerString?.let {
            // Text that is not a JSON object makes this constructor throw JSONException outside
            // the try, so the exception reaches the caller.
            val headerObject = JSONObject(headerString)
            val names = headerObject.keys()
            val builder = Headers.Builder()
            while (names.hasNext()) {
                try {
                    with(names.next()) {
                        // Only element 0 of each array is restored, so a name with several values
                        // comes back with one. Entries that are not arrays, or that
                        // Headers.Builder rejects, are skipped.
                        builder.add(
                            this,
                            headerObject.getJSONArray(this).get(0).toString()
                        )
                    }
                } catch (e: JSONException) {
                    // Skip malformed header entries
                } catch (e: IllegalArgumentException) {
                    // Skip malformed header entries
                }
            }
            return builder.build()
        }
        return null
    }
}
