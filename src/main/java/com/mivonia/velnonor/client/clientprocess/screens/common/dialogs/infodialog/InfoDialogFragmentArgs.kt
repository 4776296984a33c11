/*
 * Holds the three dialog arguments and converts them to and from a Bundle or a SavedStateHandle,
 * using the same string keys in every direction. title must be non-null, while message and
 * positiveCaption may be null but their keys must still be present. The from-methods reject input
 * that breaks these rules with IllegalArgumentException, so a round trip through toBundle and
 * fromBundle, or toSavedStateHandle and fromSavedStateHandle, gives back an equal object.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InfoDialogFragmentArgs(
        val title: String,
        val message: String?,
        val positiveCaption: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString with a null value still adds the key, so a null message or caption survives
        // fromBundle's containsKey check.
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putString("positiveCaption", this.positiveCaption)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Null values are stored as entries too, which keeps contains() true for them in
        // fromSavedStateHandle.
        result.set("title", this.title)
        result.set("message", this.message)
        result.set("positiveCaption", this.positiveCaption)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoDialogFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = InfoDialogFragmentArgs::class.java.classLoader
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
            return InfoDialogFragmentArgs(__title, __message, __positiveCaption)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InfoDialogFragmentArgs {
            // Same checks as fromBundle, without the class loader step.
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
            return InfoDialogFragmentArgs(__title, __message, __positiveCaption)
        }
    }
}
