package com.mivonia.velnonor.client.clientprocess.common.extensions

import android.view.View

//region View
fun View.hide() {
    // INVISIBLE keeps the view's layout space, whereas gone() releases it.
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
//endregion
