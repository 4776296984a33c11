package com.mivonia.velnonor.client.clientprocess.usecases

import android.content.Intent
import android.content.pm.PackageManager

import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.AppInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lists the installed apps that have a launcher entry, disabled ones included (shown greyed), for
 * the recovery app list. This app is left out, each package appears once, and the list is sorted
 * by label.
 */
class FetchAllAppListUseCase {

    suspend fun execute(packageManager: PackageManager): List<AppInfo> = withContext(Dispatchers.IO) {
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        packageManager.queryIntentActivities(launcherIntent, PackageManager.MATCH_DISABLED_COMPONENTS)
            .mapNotNull { AppInfo.appInfoOrNull(it, packageManager) }
            .distinctBy { it.packageName.toString() }
            .sortedBy { it.label.toString().lowercase() }
    }
}
