/*
 * Moves a batch of statistics records out of the database and into a file. The batch is wrapped in
 * SavedStatisticsUploadData, turned into JSON and written to a new file with a timestamp in its
 * name inside the temporary upload directory. Only then are the same records removed through the
 * DAO wrapper. The outcome comes back as an Either, with FileSaveError on the left.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.SavedStatisticsUploadData
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadData
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDaoWrapper
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber
import java.io.File

class StatisticsCollectionHandler constructor(
    private val gson: Gson,
    private val toolBox: ToolBox,
    private val fileFactory: FileFactory,
    private val statisticsDao: StatisticsDaoWrapper
) {

    // Writes the records to a temporary upload file, then removes them from the database.
    private suspend fun saveMetricUploadListToFile(uploadList: List<StatisticsUploadData>): Either<Failure, UseCase.None> {
        return try {
            if (Timber.treeCount > 0) Timber.d("Number of metric records to save: ${uploadList.countRecords()}")
            val tmpFileDir = fileFactory.getTmpMetricUploadDir()
            if (!tmpFileDir.exists() || !tmpFileDir.isDirectory) tmpFileDir.mkdir()
            val tmpUploadFileContent = gson.toJson(SavedStatisticsUploadData(uploadList))
            val tmpUploadFile =
                File(tmpFileDir, "$TMP_METRIC_FILE_NAME-${System.currentTimeMillis()}")
            toolBox.fileTool.writeJsonStringToFile(tmpUploadFileContent, tmpUploadFile)
            // Removal comes after the write, so a throw while writing leaves the records in the
            // database.
            val removed: Int = statisticsDao.removeIdsFromDatabase(uploadList)
            if (Timber.treeCount > 0) Timber.d("Number of removed metric records saved: $removed")
            Either.Right(UseCase.None())
        } catch (e: Throwable) {
            Either.Left(Failure.FileSaveError)
        }
    }

    suspend fun addNewCollection(statisticsCollection: List<StatisticsUploadData>): Either<Failure, UseCase.None> {
        return saveMetricUploadListToFile(statisticsCollection)
    }

    companion object {
        const val TMP_METRIC_FILE_NAME = "tmpMetricUpload"
    }
}
