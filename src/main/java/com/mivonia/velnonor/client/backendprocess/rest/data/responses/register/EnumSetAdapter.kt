/*
 * Reads a JSON array of enum constant names into a set of constants; unmatched or non-string
 * elements add defaultValue, and writing emits nothing.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses.register

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Gson Type Adapter for enumerations.
 */
class EnumSetAdapter<T : Enum<T>> (
    private val enumClass: Class<T>,
    private val defaultValue: T
) : TypeAdapter<Set<T>>() {

    /**
     * Case-sensitive linear scan; no match throws, which read turns into defaultValue.
     */
    private fun enumValueOf(enumClass: Class<T>, name: String): T {
        enumClass.enumConstants?.forEach {
            if (it.name == name) {
                return it
            }
        }

        error("Unknown enum value: $name")
    }

    // Serialization is not supported; nothing is written.
    override fun write(out: JsonWriter?, value: Set<T>?) {
    }

    override fun read(reader: JsonReader?): Set<T> {
        // Insertion-ordered set, so repeats collapse: with default D, ["B","x","B","y"] gives {B,
        // D}.
        val list: MutableSet<T> = mutableSetOf()

        // A null reader yields an empty set.
        reader?.beginArray()
        while( reader?.hasNext() == true)
        {
            // skipValue consumes a non-string element so the loop advances; name stays null.
            val name = runCatching { reader.nextString() }.onFailure { reader.skipValue() }.getOrNull()
            // An unknown or unreadable name adds defaultValue instead of failing the whole read.
            Result.runCatching {
                list.add(enumValueOf(enumClass, name ?: error("Unreadable enum value")))
            }.onFailure {
                list.add(defaultValue)
            }
        }
        reader?.endArray()

        return list
    }
}
