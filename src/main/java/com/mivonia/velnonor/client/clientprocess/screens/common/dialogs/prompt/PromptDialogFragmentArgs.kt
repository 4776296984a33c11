/*
 * Holds the prompt dialog's four navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys title, message, positiveCaption and negativeCaption. The
 * to-functions write every key even when its value is null, and the from-functions demand that
 * every key be present, so a round trip rebuilds an equal object. The title must be non-null, and
 * the other three may hold null, but none of the four keys may be absent.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PromptDialogFragmentArgs(
    val title: String,
    val message: String?,
    val positiveCaption: String?,
    val negativeCaption: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString stores the key even for a null value, which is what lets fromBundle accept a
        // null message or caption.
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putString("positiveCaption", this.positiveCaption)
        result.putString("negativeCaption", this.negativeCaption)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The handle receives the same four keys as toBundle, null values included.
        result.set("title", this.title)
        result.set("message", this.message)
        result.set("positiveCaption", this.positiveCaption)
        result.set("negativeCaption", this.negativeCaption)
        return result
    }

    companion object {
        /**
         * Example: a bundle with title "Delete?" and message stored as null yields message = null.
         * A bundle that lacks the message key throws IllegalArgumentException, and so does a
         * stored null title.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromptDialogFragmentArgs {
            // Setting the class loader first makes the later reads from this bundle use this
            // class's loader.
            bundle.setClassLoader(PromptDialogFragmentArgs::class.java.classLoader)
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val __positiveCaption : String?
            if (bundle.containsKey("positiveCaption")) {
                __positiveCaption = bundle.getString("positiveCaption")
            } else {
                throw IllegalArgumentException("Required argument \"positiveCaption\" is missing and does not have an android:defaultValue")
            }
            val __negativeCaption : String?
            if (bundle.containsKey("negativeCaption")) {
                __negativeCaption = bundle.getString("negativeCaption")
            } else {
                throw IllegalArgumentException("Required argument \"negativeCaption\" is missing and does not have an android:defaultValue")
            }
            // Every check throws before construction, so a partly filled args object is never
            // built.
            return PromptDialogFragmentArgs(__title, __message, __positiveCaption, __negativeCaption)
        }

        /**
         * Mirrors fromBundle without a class loader step, and a key present with a null value
         * passes for the three nullable arguments.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PromptDialogFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (savedStateHandle.contains("message")) {
                __message = savedStateHandle["message"]
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val __positiveCaption : String?
            if (savedStateHandle.contains("positiveCaption")) {
                __positiveCaption = savedStateHandle["positiveCaption"]
            } else {
                throw IllegalArgumentException("Required argument \"positiveCaption\" is missing and does not have an android:defaultValue")
            }
            val __negativeCaption : String?
            if (savedStateHandle.contains("negativeCaption")) {
                __negativeCaption = savedStateHandle["negativeCaption"]
            } else {
                throw IllegalArgumentException("Required argument \"negativeCaption\" is missing and does not have an android:defaultValue")
            }
            return PromptDialogFragmentArgs(__title, __message, __positiveCaption, __negativeCaption)
        }
    }
}
