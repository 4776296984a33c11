/*
 * Contract for running a cache resource check that returns either a failure or a response.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

interface ApiDataSource {
    fun checkResource(cacheApiRequest: CacheApiRequest): Either<Failure, CacheApiResponse>
}
