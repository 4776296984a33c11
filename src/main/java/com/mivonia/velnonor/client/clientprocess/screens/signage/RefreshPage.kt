/*
 * Reloads the page content, choosing between a forced reload that also uploads a preview and a
 * plain reload.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

internal suspend fun SignageController.refreshPage(forceRefresh: Boolean) {
    // Forced refresh reloads with forceReload and uploads a new preview at once; otherwise it
    // reloads with useSuper.
    if (forceRefresh) {
        viewMvc.reloadContent(forceReload = true)
        clientUseCaseFactory.takeAndUploadPreviewUseCase.execute(true)
    } else {
        viewMvc.reloadContent(useSuper = true)
    }
}
