/*
 * Declares the file-storage side of the cache: saving a download stream to a File, resolving,
 * checking and deleting files by name or path, choosing the storage location and pruning against a
 * megabyte limit. Lookups that can fail return Either with a Failure on the left, while deletions
 * return nothing.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import java.io.File

interface StorageDataSource {

    suspend fun saveFile(saveFileEntity: SaveFileEntity): Either<Failure, File>

    fun createFilePath(fileName:String): Either<Failure, String>

    fun removeFileByName(fileName:String)

    fun removeAll(fileNameList:List<String>)

    fun getFileByName(fileName:String): Either<Failure, File>

    fun getFileByPath(filePath:String): Either<Failure, File>

    fun isValidFile(filePath: String): Boolean

    fun setUpStorageLocation(storageLocation: String)

    fun removeFileByPath(filePath: String)

    fun clearFilesBelowLimit(limitInMb: Int): Either<Failure, List<String>>

    fun clearAllFiles()

    suspend fun fixStorageLocationForFiles(fileNameList: List<FileEntity>): List<FileEntity>
}
