package com.mivonia.utils.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.mivonia.utils.R
import androidx.core.app.NotificationCompat

class ServiceNotification(private val context: Context, notificationId: String) {

    private val notificationChannel: NotificationChannel

    val notification: Notification

    /**
     * NotificationChannel needs API 26. This class is only constructed on the API 26+ path in
     * ServiceUtils.
     */
    init {
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationChannel = getNotificationChannel(notificationId)
        // Creating a channel whose id already exists does not add a second channel.
        mNotificationManager.createNotificationChannel(notificationChannel)
        notification = NotificationCompat.Builder(context, notificationChannel.id)
            .setOngoing(true)
            .setPriority(Notification.PRIORITY_MIN)
            .setContentText("service")
            .setContentIntent(getPendingLaunchIntent())
            .build()
    }

    private fun getNotificationChannel(notificationId: String): NotificationChannel {
        // With IMPORTANCE_NONE, the channel's notifications are not shown.
        val channel = NotificationChannel(
            notificationId,
            context.getString(R.string.service_notification),
            NotificationManager.IMPORTANCE_NONE,
        )
        // On a secure lock screen, the notification's contents are hidden.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        return channel
    }

    private fun getPendingLaunchIntent(): PendingIntent {
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        // FLAG_IMMUTABLE is required when targeting API 31+.
        return PendingIntent.getActivity(
            context, 0, context.packageManager.getLaunchIntentForPackage(
                context.packageName
            ),
            PendingIntent.FLAG_IMMUTABLE
        )
    }
}
