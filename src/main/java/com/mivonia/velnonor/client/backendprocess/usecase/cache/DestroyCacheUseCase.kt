/*
 * Exposes cache.destroy as a UseCase with no parameters and returns its result to the caller
 * unchanged.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache

import info.velnonor.functional.UseCase

class DestroyCacheUseCase(private val cache: Cache) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None) = cache.destroy()
}
