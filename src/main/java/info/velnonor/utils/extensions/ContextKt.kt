/*
 * Context helpers: one broadcasts the close-system-dialogs intent on request, the other checks
 * whether this app carries the system flag.
 */
package info.velnonor.utils.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

fun Context.closeSystemDialogsIf(predicate: Boolean): Result<Unit> {
    // Exceptions from sendBroadcast come back as a failed Result; a false predicate, or an API
    // level above S, yields success without sending.
    return runCatching {
        if (!predicate) return@runCatching
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }
}

// The application counts as locked when it is installed as a system application
fun Context.isApplicationLocked(): Boolean {
    val installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    val applicationInfo = installedApplications.firstOrNull {
        it.packageName == this.packageName
    } ?: return false
    return applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
}
