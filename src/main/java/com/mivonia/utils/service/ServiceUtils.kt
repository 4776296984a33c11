package com.mivonia.utils.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import com.mivonia.utils.service.notification.ServiceNotificationUtils

object ServiceUtils {

    /**
     * Should use only for run background tasks with show foreground situation
     */
    @JvmStatic
    fun sendForegroundNotificationIfNeed(service: Service, notificationId: String) {
        // From API 26, a service started with startForegroundService must call startForeground
        // soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.startForeground(
                ServiceNotificationUtils.serviceId,
                ServiceNotificationUtils.getServiceNotification(service, notificationId).notification
            )
        }
    }

    @JvmStatic
    fun startService(context: Context, serviceIntent: Intent) {
        // API 26+ limits background service starts, so the foreground variant is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }
}
