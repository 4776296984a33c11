/*
 * Holds a file's path and name as one immutable value.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage

data class FileEntity(val path: String, val name: String)
