/*
 * Picks the directory the cache lives in and passes it, with a completion callback, to the cache.
 * A location saved in preferences wins. Otherwise one is chosen from the API level and internal
 * storage size, saved, and then used, so later runs reuse the first choice.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import android.os.Build

import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.file.FileTool

class CheckCacheStorageLocationUseCase(
    private val velnonorPreferences: VelnonorPreferences,
    private val cache: Cache,
    private val toolBox: ToolBox,
    private val fileFactory: FileFactory
) {
    private val fileTool: FileTool by lazy { toolBox.fileTool }

    /**
     * From API level R upward the external cache directory is never chosen.
     */
    private fun isExternalStorageUnsupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Compares total internal space, not free space, against the 5 GiB threshold.
     */
    private fun isSpaceEnoughOnInternalStorage() =
        fileTool.getInternalStorageTotalSpace() >= NEEDED_SPACE_IN_B

    suspend fun execute(onLocationCorrectionFinished: () -> Unit) {
        val cacheDir = velnonorPreferences.deviceSettings.getCacheStorageLocation()

        if (cacheDir != null) {
            cache.setUpCacheStorageLocation(cacheDir, onLocationCorrectionFinished)
        } else {
            // Order matters: on API 29 with 4 GiB total internal space, neither of the first two
            // checks holds, so externalCacheDir is picked.
            val storageDir = when {
                isExternalStorageUnsupported() -> fileFactory.cacheDir
                isSpaceEnoughOnInternalStorage() -> fileFactory.cacheDir
                else -> fileFactory.externalCacheDir
            }.absolutePath

            velnonorPreferences.deviceSettings.setCacheStorageLocation(storageDir)

            cache.setUpCacheStorageLocation(storageDir, onLocationCorrectionFinished)
        }
    }

    companion object {
        /**
         * 5 × 1024 × 1024 × 1024 = 5,368,709,120 bytes. Starting from a Long keeps the product
         * from overflowing Int.
         */
        private const val NEEDED_SPACE_IN_B = 5.toLong() * 1024 * 1024 * 1024
    }
}
