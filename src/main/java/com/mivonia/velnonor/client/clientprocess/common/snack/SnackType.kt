package com.mivonia.velnonor.client.clientprocess.common.snack

import androidx.annotation.IntDef
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView.Companion.TYPE_ERROR
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView.Companion.TYPE_INFO
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView.Companion.TYPE_UNDEFINED
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView.Companion.TYPE_WARN

/**
 * Limits type arguments to the four VelnonorSnackbarView constants. With SOURCE retention this is
 * checked by lint only, never at runtime.
 */
@IntDef(TYPE_UNDEFINED, TYPE_ERROR, TYPE_WARN, TYPE_INFO)
@Retention(AnnotationRetention.SOURCE)
internal annotation class SnackType
