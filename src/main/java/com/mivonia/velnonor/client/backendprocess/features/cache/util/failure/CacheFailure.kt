package com.mivonia.velnonor.client.backendprocess.features.cache.util.failure

import info.velnonor.functional.Failure

/**
 * Failures of the cache feature. Those without data are objects and are matched by equality.
 */
sealed class CacheFailure : Failure.FeatureFailure() {
    object CacheListEmpty : CacheFailure()
    object CacheProcessInterrupted : CacheFailure()
    object CachingIsDisabled : CacheFailure()
    object InsufficientDiskSpace : CacheFailure()
    object InvalidRedirect : CacheFailure()
    object ResourceProcessingFailure : CacheFailure()
    object RuleProcessingFailed : CacheFailure()
    object StorageLocationNotSet : CacheFailure()
    object TooManyRedirects : CacheFailure()

    class FileNotFound(val resourceUrl: String) : CacheFailure()

    class ResourceNotFoundInDatabase(val resourceUrl: String) : CacheFailure()

    /**
     * retry marks a failure worth one more attempt (timeouts, broken TLS streams).
     */
    class ResourceSaveError(val retry: Boolean = false) : CacheFailure() {
        val isRecoverableError: Boolean get() = retry
    }
}
