/*
 * A view contract for the configuration screen that adds nothing to ViewMvc.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration

import info.velnonor.wb_mvc.ViewMvc

interface ConfigurationViewMvc : ViewMvc {
}
