/*
 * No-argument callback that asks its controller to create a preview.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

internal class CreatePreviewHandler(private val controller: SignageController) :
    () -> Unit {

    override fun invoke() {
        controller.onCreatePreview()
    }

}
