package com.mivonia.utils.service.notification

import android.content.Context

object ServiceNotificationUtils {

    const val serviceId = 1

    /**
     * Built once, from the first caller's context and id. Ids passed in later calls are ignored.
     */
    private var serviceNotification: ServiceNotification? = null

    fun getServiceNotification(context: Context, notificationId: String): ServiceNotification {
        if (serviceNotification == null) {
            serviceNotification = ServiceNotification(context, notificationId)
        }
        return serviceNotification!!
    }
}
