/*
 * Parameterless action identified only by its fixed name TAKE_HIGH_RES_PREVIEW.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

class TakeHighResPreviewAction: IClientAction {
    override val actionName: String
        get() = "TAKE_HIGH_RES_PREVIEW"
}
