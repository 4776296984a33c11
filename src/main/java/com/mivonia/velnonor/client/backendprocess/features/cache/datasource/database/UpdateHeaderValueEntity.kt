/*
 * Describes replacing one header value in the cache row identified by hash.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import com.mivonia.velnonor.client.backendprocess.features.cache.util.header.HeaderNameEnum

class UpdateHeaderValueEntity(
    val hash: String,
    val updateKey: HeaderNameEnum,
    val updateValue: String
)
