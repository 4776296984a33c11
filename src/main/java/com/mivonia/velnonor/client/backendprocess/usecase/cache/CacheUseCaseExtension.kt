/*
 * Writes one log line under the CACHE label for a failure, choosing the text and level by failure
 * type. Both redirect failures log as errors and every other case, including unrecognised ones,
 * logs as a warning. FileNotFound and ResourceNotFoundInDatabase add their resourceUrl to the
 * message.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure

import info.velnonor.functional.Failure
import info.velnonor.log.Label

import timber.log.Timber

fun handleError(failure: Failure) {
    when (failure) {
        is CacheFailure.FileNotFound -> {
            Timber.tag(Label.CACHE.toString())
                .w("File cannot be found in cache! (${failure.resourceUrl})")
        }
        is CacheFailure.ResourceNotFoundInDatabase -> {
            Timber.tag(Label.CACHE.toString())
                .w("Resource cannot be found in database! (${failure.resourceUrl})")
        }
        is CacheFailure.ResourceSaveError -> {
            Timber.tag(Label.CACHE.toString())
                .w("Resource cannot be saved!")
        }
        // TooManyRedirects and InvalidRedirect are matched by equality as single instances, while
        // the branches above use type checks.
        CacheFailure.TooManyRedirects -> {
            Timber.tag(Label.CACHE.toString())
                .e("Too many redirects!")
        }
        CacheFailure.InvalidRedirect -> {
            Timber.tag(Label.CACHE.toString())
                .e("Invalid redirect! Missing location header!")
        }
        Failure.NetworkConnection -> {
            Timber.tag(Label.CACHE.toString())
                .w("Network connection error detected!")
        }
        Failure.ServerError -> {
            Timber.tag(Label.CACHE.toString())
                .w("Server error detected!")
        }
        else -> {
            // Any failure not listed above, cache-related or not, ends up here and is printed
            // through its toString.
            Timber.tag(Label.CACHE.toString())
                .w("Unknown error $failure!")
        }
    }
}
