package com.mivonia.velnonor.client.backendprocess.features.lock.step.unlock

import android.content.Context
import android.content.pm.PackageManager
import com.mivonia.velnonor.client.backendprocess.features.lock.step.Step
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepEnum
import com.mivonia.velnonor.client.backendprocess.features.lock.step.StepResult
import info.velnonor.wb_tools.ToolBox
import java.io.File
import timber.log.Timber

class EnableAppsStep(
    context: Context,
    toolBox: ToolBox
) : Step {
    private val packageManager = context.packageManager
    override val stepName = StepEnum.ENABLE_APPS
    private val shellCommandExecutor = toolBox.shellCommandExecutor

    private fun enableApplications() {
        packageManager
            .getInstalledApplications(PackageManager.GET_META_DATA)
            .forEach {
                // Only packages whose state is exactly ENABLED are skipped. Packages in the
                // DEFAULT state are sent to enableApp too.
                if (packageManager.getApplicationEnabledSetting(it.packageName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                    if (
                        shellCommandExecutor.enableApp(
                            packageId = it.packageName,
                            ignoreErrorString = true
                        )
                    )
                        Timber.i("${it.packageName} enabled!")
                    else Timber.w("Could not enable: ${it.packageName}!")
            }
    }

    /**
     * Returns false only when /system/app cannot be listed. A failed restore of one folder is just
     * not logged, and the result is still true.
     */
    private fun restoreBackuppedApps(): Boolean {
        val systemAppFolder = File("/system/app")

        // Step 1: List the files in the folder
        val files = systemAppFolder.listFiles()

        if (files != null) {
            // Step 2: Find .backup folders, and the apks that the lock step renamed in their app's
            // folder, e.g. "/system/app/Foo/Foo.apk.backup".
            val backupFolders = ArrayList<File>()
            for (file in files) {
                for (entry in listOf(file) + (file.listFiles() ?: emptyArray())) {
                    if (entry.absolutePath.endsWith(".backup")) {
                        backupFolders.add(entry)
                    }
                }
            }

            // Step 3: Strip ".backup" from their names
            if (backupFolders.isNotEmpty()) {
                backupFolders.forEach { backupFolder ->
                    val oldFileName = File(
                        backupFolder.absolutePath.substring(
                            0,
                            backupFolder.absolutePath.length - ".backup".length
                        )
                    ).absolutePath
                    // Because of &&, permissions are set only when the move succeeded.
                    if (shellCommandExecutor.moveFile(backupFolder.absolutePath, oldFileName) &&
                        shellCommandExecutor.setPermissions(oldFileName, 755)
                    )
                        Timber.i("${backupFolder.name} restored from backup!")
                }
            }
            return true
        } else
            return false
    }

    override suspend fun execute(): StepResult {
        Timber.i("Enable applications step started…")
        // The restore result is ignored, and this step always succeeds with ENABLE_SYSTEM_UI next.
        restoreBackuppedApps()
        enableApplications()
        return StepResult.Success(StepEnum.ENABLE_SYSTEM_UI)
    }

}
