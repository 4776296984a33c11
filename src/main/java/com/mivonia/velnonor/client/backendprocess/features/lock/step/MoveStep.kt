package com.mivonia.velnonor.client.backendprocess.features.lock.step

interface MoveStep : Step {

    /**
     * "client" gives "/data/app/client". The name is inserted unchanged, with no trailing slash.
     */
    fun createDataAppPathFromName(clientName: String): String {
        return "/data/app/$clientName"
    }

    fun createSystemPrivAppPathFromName(clientName: String): String {
        return "/system/priv-app/$clientName"
    }
}
