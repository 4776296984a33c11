/*
 * Bundles an Android Context and a NavDirectionProvider so recovery executors can resolve string
 * resources by id and reach navigation directions.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery

import android.content.Context
import androidx.annotation.StringRes

import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider

class RecoveryMenuResourceProvider(
    val context: Context,
    val navDirectionProvider: NavDirectionProvider
) {

    fun stringResourceById(@StringRes id: Int): String {
        return context.getString(id)
    }
}
