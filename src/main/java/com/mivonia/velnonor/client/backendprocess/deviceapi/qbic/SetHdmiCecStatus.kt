package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

/**
 * Set the state of the hdmi cec
 * @param status String
 * @return isSuccessfull Boolean
 */
internal suspend fun Settings.setHdmiCecStatusValue(status: String) =
        setSettingsOrPropValue("persist.sys.hdmi.cec_enable", status, Settings.Type.PROP)
