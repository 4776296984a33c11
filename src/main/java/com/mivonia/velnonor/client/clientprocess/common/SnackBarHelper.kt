/*
 * Shows styled snackbars through VelnonorSnackBar, with one method each for error, info, warn and
 * neutral. Each call anchors to the given view, or else to the root view of viewMvc, and throws
 * IllegalStateException when both are null. So viewMvc must be set before any call that omits a
 * view.
 */
package com.mivonia.velnonor.client.clientprocess.common

import android.view.View
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityScope
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackBar
import info.velnonor.wb_mvc.ViewMvc

@ActivityScope
class SnackBarHelper {
    companion object {
        private const val ERROR_MISSING_VIEW = "Need to add view to show snackbar!"
    }

    /**
     * Fallback anchor shared by all four methods; it is read at call time, so it may be replaced
     * between calls.
     */
    var viewMvc: ViewMvc? = null

    fun showError(
        text: String,
        duration: Int = VelnonorSnackBar.LENGTH_SHORT,
        view: View? = null
    ) {
        (view ?: viewMvc?.rootView ?: throw IllegalStateException(ERROR_MISSING_VIEW))
            .let { VelnonorSnackBar.error(it, text, duration).show() }
    }

    fun showInfo(
        text: String,
        duration: Int = VelnonorSnackBar.LENGTH_SHORT,
        view: View? = null
    ) {
        (view ?: viewMvc?.rootView ?: throw IllegalStateException(ERROR_MISSING_VIEW))
            .let { VelnonorSnackBar.info(it, text, duration).show() }
    }

    /**
     * Passes no duration, so the length is whatever VelnonorSnackBar.make uses.
     */
    fun showNeutral(
        text: String,
        view: View? = null
    ) {
        (view ?: viewMvc?.rootView ?: throw IllegalStateException(ERROR_MISSING_VIEW))
            .let { VelnonorSnackBar.make(it, text).show() }
    }

    fun showWarn(
        text: String,
        duration: Int = VelnonorSnackBar.LENGTH_SHORT,
        view: View? = null
    ) {
        (view ?: viewMvc?.rootView ?: throw IllegalStateException(ERROR_MISSING_VIEW))
            .let { VelnonorSnackBar.warn(it, text, duration).show() }
    }
}
