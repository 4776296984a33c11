/*
 * Locks the device down to a fixed app set, driven by the bundled "lock-list.json" asset. Entries
 * with move == true are force-stopped and have their APK renamed to ".backup". All other entries,
 * plus every home-screen launcher except this app and names containing "settings", are matched
 * against installed packages. Each match is uninstalled if it is user-installed or an updated
 * system app, and disabled if it is a system app. The step always reports success and hands over
 * to DISABLE_SYSTEM_UI.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock.step.lock

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.lock.locklist.LockAppList
import com.mivonia.velnonor.client.backendprocess.features.lock.locklist.LockAppListItem
import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.file.FileTool
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import java.io.File
import timber.log.Timber

/**
 * Disable the applications from the lock list
 * List the main activities from home screen from package manager
 * Add their packages to the disable list, except own app package and settings apps
 * Disable the apps using Shell
 */
class DisableAppsStep(
    context: Context,
    toolBox: ToolBox,
    private val gson: Gson,
) : Step {

    private val packageManager = context.packageManager
    private val ownPackageName = context.packageName
    private val shellCommandExecutor: ShellCommandExecutor
    private val fileTool: FileTool

    init {
        shellCommandExecutor = toolBox.shellCommandExecutor
        fileTool = toolBox.fileTool
    }

    override val stepName: StepEnum
        get() = StepEnum.DISABLE_APPS

    private fun disablePackages(disableList: List<LockAppListItem>) {
        var disableListWithItemsToRemove = disableList
        disableListWithItemsToRemove = findLauncherApplicationsAndAddToList(disableListWithItemsToRemove)
        // `0 or GET_META_DATA` is just GET_META_DATA.
        val applicationsList = packageManager.getInstalledApplications(0 or PackageManager.GET_META_DATA)
        for (appInfo in applicationsList) {
            // "com.android.systemui" is never touched here even if listed; DisableSystemUIStep
            // handles it.
            val mustUninstalledOrDisabled = disableListWithItemsToRemove.find {
                it.id == appInfo.packageName && appInfo.packageName != "com.android.systemui"
            } != null
            if (mustUninstalledOrDisabled) {
                // Both calls run for every match and each checks flags itself. An updated system
                // app therefore has its updates uninstalled and is then disabled, while a plain
                // user app is only uninstalled.
                uninstallNonSystemApp(appInfo)
                disableSystemApp(appInfo)
            }
        }
    }

    private fun disableSystemApp(appInfo: ApplicationInfo) {
        if (isSystemApp(appInfo)) {
            if (shellCommandExecutor.disableApp(appInfo.packageName, true)) {
                Timber.i("${appInfo.packageName} is disabled!")
            } else {
                Timber.w("Could not disable ${appInfo.packageName} app!")
            }
        }
    }

    /**
     * Collects packages with a CATEGORY_HOME main activity, so alternative launchers get removed.
     * The duplicate check relies on LockAppListItem's equals and compares against the original
     * list, not the growing copy.
     */
    private fun findLauncherApplicationsAndAddToList(disableList: List<LockAppListItem>): MutableList<LockAppListItem> {
        val disableListWithItemsToRemove = disableList.toMutableList()
        packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_HOME),
            0
        ).forEach {
            val name = it.activityInfo.packageName
            val listItem = LockAppListItem().apply { id = name }
            if (name != ownPackageName &&
                !name.contains("settings") &&
                !disableList.contains(listItem)
            ) {
                disableListWithItemsToRemove.add(listItem)
            }
        }
        return disableListWithItemsToRemove
    }

    private fun isInstalledApp(appInfo: ApplicationInfo): Boolean {
        return (appInfo.flags and ApplicationInfo.FLAG_INSTALLED) != 0
    }

    private fun isSystemApp(appInfo: ApplicationInfo): Boolean {
        return appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
    }

    private fun isUpdatedSystemApp(appInfo: ApplicationInfo): Boolean {
        return appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
    }

    /**
     * Items with a null id are skipped, and packages not found by the package manager are ignored.
     * The results of the move and the permission change are not checked.
     */
    private fun movePackages(moveList: List<LockAppListItem>) {
        moveList.forEach { item ->
            item.id?.let { id ->
                shellCommandExecutor.forceStopPackage(id)
                try {
                    val appInfo = packageManager.getApplicationInfo(id, 0)
                    File(appInfo.publicSourceDir).let { currentApkFile ->
                        val targetBackupPath = "${currentApkFile.absolutePath}.backup"
                        shellCommandExecutor.moveFile(
                            currentApkFile.absolutePath,
                            targetBackupPath
                        )
                        shellCommandExecutor.setPermissions(targetBackupPath, 644)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // ignore this, apk not found
                }
            }
        }
    }

    /**
     * Read the lock list file and convert it to the LockListItem
     */
    private fun parseLockList(): List<LockAppListItem>? {
        val jsonText = fileTool.readAssetToString("lock-list.json")
        // When the JSON has no lockList, execute skips all work and still returns Success.
        return gson.fromJson(jsonText, LockAppList::class.java).lockList
    }

    /**
     * Matches either a system app with FLAG_UPDATED_SYSTEM_APP (uninstall removes the update) or a
     * non-system app flagged as installed.
     */
    private fun uninstallNonSystemApp(appInfo: ApplicationInfo) {
        if ((isSystemApp(appInfo) && isUpdatedSystemApp(appInfo) ||
                    (!isSystemApp(appInfo) && isInstalledApp(appInfo)))
        ) {
            if (shellCommandExecutor.uninstallApp(appInfo.packageName)) {
                Timber.i("${appInfo.packageName} uninstalled!")
            } else {
                Timber.w("Unable to uninstall ${appInfo.packageName}")
            }
        }
    }

    override suspend fun execute(): StepResult {
        Timber.i("Disable applications step started…")
        parseLockList()?.let { lockList ->
            val moveList = lockList.filter { it.move == true }
            // `!= true` also takes items whose move is null, so only an explicit true selects
            // moving.
            val disableList = lockList.filter { it.move != true }
            // Moving runs before disabling, so listed APKs are renamed before the uninstall and
            // disable pass.
            movePackages(moveList)
            disablePackages(disableList)
        }
        Timber.i("Disable application step ended!")
        return StepResult.Success(StepEnum.DISABLE_SYSTEM_UI)
    }
}
