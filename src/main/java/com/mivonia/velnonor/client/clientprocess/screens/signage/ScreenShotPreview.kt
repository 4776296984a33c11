/*
 * Calls a JavaScript callback in the view, passing the given arguments followed by the preview
 * string.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

internal suspend fun SignageController.evaluateScreenShotPreview(
    jsCallback: String,
    jsCallbackArgs: String,
    previewString: String
) {
    viewMvc.evaluateJavascript(jsCallback, "$jsCallbackArgs, $previewString")
}
