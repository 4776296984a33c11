package com.mivonia.velnonor.client.backendprocess.common

import org.json.JSONException
import org.json.JSONObject

/**
 * A builder class for constructing JSON objects in a type-safe way
 */
@JsonDSL
internal class JsonObjectBuilder {
    private val obj = JSONObject()

    /**
     * Types not listed are stored as their toString() text. A value that JSONObject rejects, such
     * as a NaN number, is dropped without error and the key stays unset.
     */
    infix fun String.to(value: Any?) {
        try {
            when (value) {
                is Boolean -> obj.put(this, value)
                is Char -> obj.put(this, value)
                is String -> obj.put(this, value)
                is Number -> obj.put(this, value)
                is JSONObject -> obj.put(this, value)
                // JSONObject.NULL keeps the key with a JSON null; putting plain null would remove
                // the key.
                null -> obj.put(this, JSONObject.NULL)
                else -> obj.put(this, value.toString())
            }
        } catch (_: JSONException) { }
    }

    /**
     * Returns the same mutable instance, not a copy.
     */
    internal fun build(): JSONObject = obj
}

/**
 * Builds a JSONObject using the type-safe JSON DSL builder
 *
 * @param init construct the JSONObject
 * @return constructed JSONObject
 */
internal inline fun jsonObject(
    init: JsonObjectBuilder.() -> Unit
): JSONObject = JsonObjectBuilder().apply(init).build()
