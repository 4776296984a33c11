/*
 * Serves cached copies of HTTP resources and decides when to use the stored copy, revalidate it
 * with the server, or download it again. Each request is keyed by a hash of its URL. The public
 * fetchResource looks up the database row and sends redirect rows, error rows (status 400 and up)
 * and normal rows to their own fetch path. Any path that cannot use the cache goes through
 * onValidationFailed, which asks the server and then hands off to handleFileDownload,
 * handleRedirect or handleProtocolError. These steps share the mutable CacheRequest, whose url,
 * retry count and redirect count change as the calls go on.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.repository

import com.google.gson.JsonParser
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api.ApiDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api.CacheApiRequest
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api.CacheApiResponse
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.CacheDatabaseEntity
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.DatabaseDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.UpdateHeaderValueEntity
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.UpdateRotateRulesEntity
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage.FileEntity
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage.SaveFileEntity
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage.StorageDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.extensions.hash
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheResponse
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRotateResponse
import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure
import com.mivonia.velnonor.client.backendprocess.features.cache.util.header.HeaderNameEnum
import com.mivonia.velnonor.client.backendprocess.features.cache.util.validate.ResourceValidator
import com.mivonia.velnonor.client.backendprocess.features.cache.util.validate.ResourceValidityState
import com.mivonia.velnonor.client.backendprocess.features.cache.util.validate.isFileInvalid
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.carryOn
import info.velnonor.log.Label
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox

import io.ktor.http.HttpStatusCode

import okhttp3.Headers

import okio.HashingSink
import okio.blackholeSink
import okio.buffer
import okio.source

import timber.log.Timber

import java.io.File
import java.io.InputStream
import java.util.regex.Pattern

/**
 * Combines the API, file storage and database data sources into one cache flow, and uses
 * ResourceValidator for freshness checks and toolBox for reading JSON files during content checks.
 */
class CacheRepositoryImpl(
    private val toolBox: ToolBox,
    private val apiDataSource: ApiDataSource,
    private val storageDataSource: StorageDataSource,
    private val databaseDataSource: DatabaseDataSource,
    private val resourceValidator: ResourceValidator
) : CacheRepository {

    /**
     * Checks if resource is changed and if it found on server
     */
    private fun checkResourceOnServer(
        cacheRequest: CacheRequest,
        requestHeaders: MutableMap<String, String>
    ): CacheApiResponse? {
        // The request carries the caller's headers after onValidationFailed has edited them, so
        // any conditional or range headers set there go to the server.
        val request =
            CacheApiRequest(cacheRequest.url, requestHeaders)
        // Any Left from the API becomes null, and onValidationFailed treats a null result as a
        // network failure and falls back to the cache.
        return apiDataSource.checkResource(request).rightOrNull
    }

    /**
     * Builds the success result only when both a path and headers are given. For example, the 304
     * branch passes the stored entity's nullable fields, and a null there gives
     * Failure.InvalidParameter. The default path is an empty string, so callers that leave it out
     * get a response with no file behind it.
     */
    private fun createResultCacheResponse(
        statusCode: Int,
        filePath: String? = String.empty,
        headers: Headers?,
        isModified: Boolean = false
    ): Either<Failure, CacheResponse> {
        return if (filePath != null && headers != null) {
            Either.Right(
                CacheResponse(
                    statusCode = statusCode,
                    cachedFilePath = filePath,
                    cachedHeaders = headers,
                    isModified = isModified
                )
            )
        } else {
            Either.Left(Failure.InvalidParameter)
        }
    }

    /**
     * Fetch an download with response status code >= 400
     */
    private suspend fun fetchErrorResource(
        cacheRequest: CacheRequest,
        cacheDatabaseResult: CacheDatabaseEntity
    ): Either<Failure, CacheResponse> {
        // Error responses are served from the stored headers and status code alone. No file is
        // attached, because the default empty path is used.
        val headers = cacheDatabaseResult.headers
        val resourceValidateResult = resourceValidator.isResourceValid(headers)
        if (resourceValidateResult == ResourceValidityState.VALID) {
            Timber.tag(Label.CACHE.toString())
                .d("Error resource is cached and valid. Loading from cache! (${cacheRequest.url})")
            return createResultCacheResponse(
                cacheDatabaseResult.statusCode,
                headers = cacheDatabaseResult.headers
            )
        } else {
            // An expired entry is sent back to the server with its stored headers, so conditional
            // request headers can be added.
            return onValidationFailed(
                cacheRequest,
                cacheDatabaseResult,
                resourceValidateResult
            )
        }
    }

    /**
     * Fetch an download with response status code < 400
     */
    private suspend fun fetchResource(
        cacheRequest: CacheRequest,
        cacheDatabaseResult: CacheDatabaseEntity
    ): Either<Failure, CacheResponse> {
        // The file is looked up through the path stored in the database row, not through the URL
        // hash.
        val fileAccessResult = storageDataSource.getFileByPath(cacheDatabaseResult.filePath)
        val file: File? = fileAccessResult.rightOrNull

        // A missing file has three outcomes. A cachedOnly request gets FileNotFound. A storage
        // location that is not set is passed back unchanged. In every other case the resource is
        // fetched again without the stored entity, so no conditional headers are sent and the
        // server has to answer in full.
        if (file == null) {
            return if (cacheRequest.cachedOnly) {
                onCachedOnlyRequestFailed(cacheRequest)
            } else if (fileAccessResult.asLeft().failure is CacheFailure.StorageLocationNotSet) {
                fileAccessResult.asLeft()
            } else {
                onValidationFailed(cacheRequest)
            }
        }

        // Files fetched by the WebView skip the ETag and JSON integrity check. Other files that
        // fail it are downloaded again with the default NOT_VALID_DATE state.
        if (!cacheRequest.isFetchedByWebView&&!validateDownloadedFile(
                file,
                cacheDatabaseResult.headers
            )
        ) {
            Timber
                .tag(Label.CACHE.toString())
                .w("Downloaded Resource has failed validation! (${cacheRequest.url})")
            return onValidationFailed(cacheRequest, cacheDatabaseResult)
        }

        val headers = cacheDatabaseResult.headers
        val resourceValidateResult = resourceValidator.isResourceValid(headers)

        // A cachedOnly request accepts the file even when its headers say it has expired, as long
        // as storage still reports the file as valid.
        return if (resourceValidateResult == ResourceValidityState.VALID || cacheRequest.cachedOnly) {
            if (storageDataSource.isValidFile(file.absolutePath)) {
                Timber.tag(Label.CACHE.toString())
                    .d("Resource is cached and valid. Loading from cache! (${cacheRequest.url})")
                createResultCacheResponse(
                    cacheDatabaseResult.statusCode,
                    file.absolutePath,
                    cacheDatabaseResult.headers
                )
            } else {
                onValidationFailed(
                    cacheRequest,
                    cacheDatabaseResult,
                    resourceValidateResult
                )
            }
        } else {
            onValidationFailed(
                cacheRequest,
                cacheDatabaseResult,
                resourceValidateResult
            )
        }
    }

    /**
     * Fetch an download which is stored as a redirect
     */
    private suspend fun fetchRedirectResource(
        cacheRequest: CacheRequest,
        cacheDatabaseResult: CacheDatabaseEntity
    ): Either<Failure, CacheResponse> {
        // Redirect rows have no file, so only the freshness of the stored headers decides whether
        // the stored Location is followed without asking the server.
        val headers = cacheDatabaseResult.headers
        val resourceValidateResult = resourceValidator.isResourceValid(headers)

        return if (resourceValidateResult == ResourceValidityState.VALID) {
            Timber.tag(Label.CACHE.toString())
                .d("Resource is cached and valid. Loading from cache! (${cacheRequest.url})")
            handleRedirect(cacheRequest, cacheDatabaseResult.headers)
        } else {
            onValidationFailed(
                cacheRequest,
                cacheDatabaseResult,
                resourceValidateResult
            )
        }
    }

    /**
     * A missing Content-Length header gives 0. Callers read 0 as an unknown length, for example
     * when deciding whether an error body is worth saving.
     */
    private fun getContentLength(headers: Headers): Long {
        val contentLength = headers[HeaderNameEnum.CONTENT_LENGTH.headerName]?.toLong()
        return if (contentLength != null && contentLength != 0L) {
            contentLength
        } else 0L
    }

    /**
     * An empty result tells handleRedirect that there is no target to follow.
     */
    private fun getLocation(headers: Headers): String {
        return headers[HeaderNameEnum.LOCATION.headerName] ?: String.empty
    }

    /**
     * Saves a response body to storage, checks it, and records it in the database. When
     * isRangedRequest is true, the body is the tail of a partly downloaded file.
     */
    private suspend fun handleFileDownload(
        statusCode: Int,
        cacheHeaders: Headers,
        cacheResponseInputStream: InputStream?,
        cacheRequest: CacheRequest,
        modifiedRequestHeaders: MutableMap<String, String>,
        cacheDatabaseResult: CacheDatabaseEntity?,
        isRangedRequest: Boolean = false
    ): Either<Failure, CacheResponse> {
        // A response without a body cannot be saved, so the caller gets ResourceSaveError with its
        // default arguments.
        if (cacheResponseInputStream == null) {
            return Either.Left(CacheFailure.ResourceSaveError())
        }

        // For a resumed download, the full size comes from the stored headers and the size of this
        // part comes from the response. Example: the stored Content-Length is 1000, 400 bytes are
        // already on disk, and the reply to bytes=400- has Content-Length 600. That gives a total
        // of 1000 and a part of 600. A full download uses the response length as the total and 0
        // as the part.
        val totalContentLength = if (isRangedRequest && cacheDatabaseResult != null) {
            getContentLength(cacheDatabaseResult.headers)
        } else {
            getContentLength(cacheHeaders)
        }

        val contentLength = if (isRangedRequest) {
            getContentLength(cacheHeaders)
        } else {
            0L
        }

        // The file name is the hash of the current URL, which is also the database key. After a
        // redirect, this is the hash of the target URL.
        val fileName = hash(cacheRequest.url)
        val createFileResult = storageDataSource.createFilePath(fileName)
        val filePath: String = createFileResult.rightOrNull ?: return createFileResult.asLeft()
        Timber.tag(Label.CACHE.toString()).i("Download has started for: ${cacheRequest.url}")
        val saveFileResult = storageDataSource
            .saveFile(
                SaveFileEntity(
                    cacheRequest.url,
                    cacheResponseInputStream,
                    totalContentLength,
                    isRangedRequest,
                    contentLength
                )
            )

        // A recoverable save error gets one more try through onFileSaveError, using its default
        // NOT_VALID_SIZE_LOWER state, which resumes with a Range header when a stored entity
        // exists. Other errors, or any error on a cachedOnly request, are returned as they are.
        if (saveFileResult.isLeft) {
            val failure = saveFileResult.asLeft().failure as? CacheFailure.ResourceSaveError
            if (failure?.isRecoverableError != true || cacheRequest.cachedOnly) {
                return saveFileResult.asLeft()
            } else {
                return onFileSaveError(
                    cacheRequest,
                    modifiedRequestHeaders,
                    cacheDatabaseResult
                )
            }
        }

        val file: File = saveFileResult.rightOrNull ?: return saveFileResult.asLeft()

        // The check uses the response headers, so the ETag MD5 and JSON checks apply to the file
        // that was just written.
        return if (validateDownloadedFile(file, cacheHeaders)) {
            Timber.tag(Label.CACHE.toString()).d("Download has finished for: ${cacheRequest.url}")
            // A resumed download does not rewrite the database row, so the row that existed before
            // the partial file stays in place. A full download inserts a new row or replaces the
            // existing one.
            if (!isRangedRequest) saveToDatabase(
                cacheRequest,
                filePath,
                cacheDatabaseResult,
                cacheHeaders,
                statusCode
            )
            Timber.tag(Label.CACHE.toString()).i("File cache completed! (${cacheRequest.url})")
            // isModified is true here, and cacheResource passes this value on to its callers.
            createResultCacheResponse(statusCode, filePath, cacheHeaders, true)
        } else {
            Timber
                .tag(Label.CACHE.toString())
                .w("Downloaded Resource has failed validation! (${cacheRequest.url})")
            // A file that fails its check is treated as a hash mismatch, so onFileSaveError
            // deletes it and downloads it from the start, but only once per request.
            onFileSaveError(
                cacheRequest,
                modifiedRequestHeaders,
                cacheDatabaseResult,
                ResourceValidityState.NOT_VALID_HASH
            )
        }
    }

    /**
     * Handles error response codes
     */
    private suspend fun handleProtocolError(
        cacheDatabaseResult: CacheDatabaseEntity?,
        cacheApiResponse: CacheApiResponse,
        cacheRequest: CacheRequest,
        cacheHeaders: Headers
    ): Either<Failure, CacheResponse> {
        Timber
            .tag(Label.CACHE.toString())
            .w("Error while checking resource! (${cacheRequest.url} Status code:${cacheApiResponse.statusCode})")
        // If a usable cached file exists, it is served with its stored status code but with the
        // new response headers, and isModified is false.
        if (cacheDatabaseResult != null && storageDataSource.isValidFile(cacheDatabaseResult.filePath)) {
            Timber
                .tag(Label.CACHE.toString())
                .d("Resource is found in cache! Loading cached resource (${cacheRequest.url})")
            return createResultCacheResponse(
                cacheDatabaseResult.statusCode,
                cacheDatabaseResult.filePath,
                cacheHeaders,
                false
            )
        } else {
            // The path stays empty even when the error body is saved below, so the row written for
            // an error response never points at a file.
            val filePath = String.empty
            // The error body is saved only when there is a stream and a positive Content-Length. A
            // failed save is logged and does not stop the row from being written.
            if (cacheApiResponse.responseStream != null && getContentLength(cacheApiResponse.headers) > 0) {
                val saveFileResult = storageDataSource.saveFile(
                    SaveFileEntity(
                        cacheRequest.url,
                        cacheApiResponse.responseStream,
                        getContentLength(cacheApiResponse.headers)
                    )
                )
                if (saveFileResult.isLeft) {
                    Timber
                        .tag(Label.CACHE.toString())
                        .e("Cannot download error body! (${cacheRequest.url})")
                }
            }
            // The server's error status is stored, so the next fetchResource sends this entry to
            // fetchErrorResource until its headers expire.
            saveToDatabase(
                cacheRequest,
                filePath,
                cacheDatabaseResult,
                cacheHeaders,
                cacheApiResponse.statusCode
            )
            Timber.tag(Label.CACHE.toString()).i("Error resource is cached! (${cacheRequest.url})")
            return createResultCacheResponse(cacheApiResponse.statusCode, filePath, cacheHeaders)
        }
    }


    /**
     * Follows a Location header by running the whole public fetch again for the target URL. That
     * includes the database lookup, so a cached target can be served without using the network.
     */
    private suspend fun handleRedirect(
        cacheRequest: CacheRequest,

        redirectResponseHeaders: Headers
    ): Either<Failure, CacheResponse> {
        // The counter is on the shared request, so it keeps growing across nested redirects. After
        // the increment, a value of 10 or more stops the chain with TooManyRedirects.
        ++cacheRequest.numberOfRedirects
        if (cacheRequest.numberOfRedirects >= MAX_NUMBER_OF_REDIRECTS) {
            return Either.Left(CacheFailure.TooManyRedirects)
        }
        val url = getLocation(redirectResponseHeaders)
        return if (url.isNotEmpty()) {
            // Changing the request URL means every later hash, file name and database row for this
            // request belongs to the redirect target, not to the original URL.
            cacheRequest.url = url
            fetchResource(cacheRequest)
        } else {
            Either.Left(CacheFailure.InvalidRedirect)
        }
    }

    /**
     * Checks if file at current location is valid.
     */
    private fun isCachedResourceValid(cacheDatabaseEntity: CacheDatabaseEntity?): Boolean {
        // All three checks must pass in order: a stored entity exists, storage reports its path as
        // a valid file, and the file passes the ETag and JSON checks against the stored headers.
        return cacheDatabaseEntity != null &&
                storageDataSource.isValidFile(cacheDatabaseEntity.filePath) &&
                validateDownloadedFile(
                    File(cacheDatabaseEntity.filePath),
                    cacheDatabaseEntity.headers
                )
    }

    /**
     * Handle cachedOnly request failed.
     */
    private fun onCachedOnlyRequestFailed(cacheRequest: CacheRequest): Either<Failure, CacheResponse> {
        Timber
            .tag(Label.CACHE.toString())
            .d("File validation failed with file access only request! (${cacheRequest.url})")
        // The original URL is reported, so the caller can tell which cachedOnly lookup failed.
        return Either.Left(CacheFailure.FileNotFound(cacheRequest.url))
    }

    /**
     * Handle Resource file save error.
     * Tries re-download only one times.
     */
    private suspend fun onFileSaveError(
        cacheRequest: CacheRequest,
        requestHeaders: MutableMap<String, String>,
        cacheDatabaseResult: CacheDatabaseEntity?,
        resourceValidityState: ResourceValidityState = ResourceValidityState.NOT_VALID_SIZE_LOWER
    ): Either<Failure, CacheResponse> {
        // Only one retry is allowed per request, because the counter lives on the shared
        // CacheRequest. The second call returns ResourceSaveError(false), which handleFileDownload
        // treats as not recoverable, so the calls cannot loop.
        if (cacheRequest.numberOfRetries >= 1) {
            return Either.Left(CacheFailure.ResourceSaveError(false))
        }
        cacheRequest.numberOfRetries++
        val fileName = hash(cacheRequest.url)
        val fileAccessResult = storageDataSource.getFileByName(fileName)
        // The hashed file must already exist in storage. If it does not, the storage failure is
        // returned and nothing is downloaded.
        val file: File = fileAccessResult.rightOrNull ?: return fileAccessResult.asLeft()

        // A file that is too large or fails its hash is deleted and fetched from scratch. A file
        // that is too short is kept and resumed from its current length when a stored entry exists.
        if ((resourceValidityState == ResourceValidityState.NOT_VALID_SIZE_HIGHER || resourceValidityState == ResourceValidityState.NOT_VALID_HASH)) {
            Timber.tag(Label.CACHE.toString()).w("Removing and downloading file again! (${cacheRequest.url})")
            storageDataSource.removeFileByName(fileName)
        }

        // Example: a 400-byte partial file with a stored entity adds Range: bytes=400- to the
        // request. Without a stored entity there is no stored total length, so the whole file is
        // requested.
        if (resourceValidityState == ResourceValidityState.NOT_VALID_SIZE_LOWER && cacheDatabaseResult != null) {
            setRangeHeader(requestHeaders, file.length())
        }

        val request =
            CacheApiRequest(cacheRequest.url, requestHeaders)
        val checkResourceResult = apiDataSource.checkResource(request)
        val cacheApiResponse: CacheApiResponse? = checkResourceResult.rightOrNull
        if (cacheApiResponse != null) {
            // The Date header is moved forward before anything else happens, and the existing row
            // is updated with it even if the download below fails.
            val modifiedResponseHeaders = setValidityOnDateHeader(cacheApiResponse.headers)
            val dataHeaderValue = modifiedResponseHeaders[HeaderNameEnum.DATE.headerName]

            if (dataHeaderValue != null) {
                val hash = hash(cacheRequest.url)
                updateResourceValidity(hash, dataHeaderValue)
            }

            val statusCode = cacheApiResponse.statusCode
            // The last argument repeats the Range condition, so the download is treated as ranged
            // exactly when a Range header was added above.
            return handleFileDownload(
                statusCode,
                modifiedResponseHeaders,
                cacheApiResponse.responseStream,
                cacheRequest,
                requestHeaders,
                cacheDatabaseResult,
                resourceValidityState == ResourceValidityState.NOT_VALID_SIZE_LOWER && cacheDatabaseResult != null
            )
        } else {
            return checkResourceResult.asLeft()
        }
    }

    /**
     * Used when the server cannot be reached. The cached file is served only if it still passes
     * isCachedResourceValid, no matter how old its headers are.
     */
    private fun onNetworkConnectionFailure(
        url: String,
        cacheDatabaseResult: CacheDatabaseEntity?
    ): Either<Failure, CacheResponse> {
        if (!isCachedResourceValid(cacheDatabaseResult)) {
            return Either.Left(CacheFailure.ResourceNotFoundInDatabase(url))
        }
        if (cacheDatabaseResult != null) {
            val filePath = cacheDatabaseResult.filePath
            if (filePath != null) {
                val fileAccessResult =
                    storageDataSource.getFileByPath(filePath)
                // The file is looked up again to get its absolute path, and a lookup failure is
                // reported as FileNotFound for the URL.
                val file: File = fileAccessResult.rightOrNull
                    ?: return Either.Left(CacheFailure.FileNotFound(url))

                Timber.tag(Label.CACHE.toString()).d("Network error detected! Loading resource from cache! ($url)")
                return createResultCacheResponse(
                    cacheDatabaseResult.statusCode,
                    file.absolutePath,
                    cacheDatabaseResult.headers
                )
            }
        }
        return Either.Left(CacheFailure.ResourceNotFoundInDatabase(url))
    }

    /**
     * Handles validation process failure
     */
    private suspend fun onValidationFailed(
        cacheRequest: CacheRequest,
        cacheDatabaseResult: CacheDatabaseEntity? = null,
        resourceValidityState: ResourceValidityState = ResourceValidityState.NOT_VALID_DATE
    ): Either<Failure, CacheResponse> {
        Timber
            .tag(Label.CACHE.toString())
            .d("Cached resource is not valid! Checking resource on server! (${cacheRequest.url})")
        // A copy is edited, so the caller's headers on CacheRequest stay unchanged. Conditional
        // and range headers are removed, so only the headers set below reach the server.
        val modifiedRequestHeaders = cacheRequest.headers.toMutableMap()
        modifiedRequestHeaders.remove(HeaderNameEnum.RANGE.headerName)
        modifiedRequestHeaders.remove("If-Modified-Since")
        modifiedRequestHeaders.remove("If-None-Match")
        modifiedRequestHeaders.remove("Range")

        // A broken file skips the conditional check with the server and goes straight to the
        // re-download logic in onFileSaveError.
        if (resourceValidityState.isFileInvalid()) {
            Timber.tag(Label.CACHE.toString()).w("Resource file is not valid! (${cacheRequest.url})")
            return onFileSaveError(
                cacheRequest,
                modifiedRequestHeaders,
                cacheDatabaseResult,
                resourceValidityState
            )
        }
        // The stored Last-Modified and ETag are sent back as If-Modified-Since and If-None-Match,
        // so the server can answer 304 and the cached file can be reused.
        if (cacheDatabaseResult != null) {
            setModifiedHeaders(modifiedRequestHeaders, cacheDatabaseResult.headers)
        }
        val cacheApiResponse =
            checkResourceOnServer(cacheRequest, modifiedRequestHeaders)
                ?: return onNetworkConnectionFailure(cacheRequest.url, cacheDatabaseResult)

        // The changed headers, with their forward Date, are the ones stored for downloads and
        // error responses. The redirect branch still reads Location from the original headers.
        val modifiedResponseHeaders = setValidityOnDateHeader(cacheApiResponse.headers)
        val dataHeaderValue = modifiedResponseHeaders[HeaderNameEnum.DATE.headerName]

        if (dataHeaderValue != null) {
            val hash = hash(cacheRequest.url)
            updateResourceValidity(hash, dataHeaderValue)
        }

        // Only 200, 301, 302, 303, 307, 308 and 304 are handled directly. Every other status goes
        // to handleProtocolError.
        when (val statusCode = cacheApiResponse.statusCode) {

            // A 200 reply is a full body, because any Range header was removed above.
            HttpStatusCode.OK.value -> {
                Timber.tag(Label.CACHE.toString()).d("Resource is modified! (${cacheRequest.url})")
                return handleFileDownload(
                    cacheApiResponse.statusCode,
                    modifiedResponseHeaders,
                    cacheApiResponse.responseStream,
                    cacheRequest,
                    modifiedRequestHeaders,
                    cacheDatabaseResult
                )
            }
            HttpStatusCode.MovedPermanently.value,
            HttpStatusCode.Found.value,
            HttpStatusCode.SeeOther.value,
            HttpStatusCode.TemporaryRedirect.value,
            HttpStatusCode.PermanentRedirect.value -> {
                Timber.tag(Label.CACHE.toString()).d("Resource is a redirect! (${cacheRequest.url})")
                // The redirect is stored with an empty path and isRedirect set. The next lookup
                // for this URL then goes through fetchRedirectResource and does not contact the
                // server while the row is fresh.
                saveToDatabase(
                    cacheRequest = cacheRequest,
                    filePath = String.empty,
                    cacheDatabaseResult = cacheDatabaseResult,
                    cacheHeaders = modifiedResponseHeaders,
                    statusCode = cacheApiResponse.statusCode,
                    isRedirect = true
                )
                return handleRedirect(cacheRequest, cacheApiResponse.headers)
            }
            HttpStatusCode.NotModified.value -> {
                Timber
                    .tag(Label.CACHE.toString())
                    .d("Resource is not modified! (${cacheRequest.url})")
                // A 304 only confirms the server copy. If the local file is gone or corrupt, the
                // request is sent through this method again with NOT_VALID_HASH to force a fresh
                // download.
                return if (isCachedResourceValid(cacheDatabaseResult)) {
                    createResultCacheResponse(
                        cacheApiResponse.statusCode,
                        cacheDatabaseResult?.filePath,
                        cacheDatabaseResult?.headers,
                        false
                    )
                } else {
                    onValidationFailed(cacheRequest, cacheDatabaseResult, ResourceValidityState.NOT_VALID_HASH)
                }
            }
            else -> {
                return handleProtocolError(
                    cacheDatabaseResult,
                    cacheApiResponse,
                    cacheRequest,
                    modifiedResponseHeaders
                )
            }
        }
    }

    /**
     * Builds a complete row keyed by the URL hash, with the current time as last access time. It
     * updates the row when a prior entity was found and inserts one otherwise.
     */
    private suspend fun saveToDatabase(
        cacheRequest: CacheRequest,
        filePath: String,
        cacheDatabaseResult: CacheDatabaseEntity?,
        cacheHeaders: Headers,
        statusCode: Int,
        isRedirect: Boolean = false
    ) {
        val cacheDatabaseEntity = CacheDatabaseEntity(
            hash = hash(cacheRequest.url),
            filePath = filePath,
            headers = cacheHeaders,
            rotateStrategy = cacheRequest.rotateStrategy,
            rotateThreshold = cacheRequest.rotateThreshold,
            lastAccessTime = System.currentTimeMillis(),
            isRedirect = isRedirect,
            statusCode = statusCode
        )
        if (cacheDatabaseResult != null) {
            databaseDataSource.update(cacheDatabaseEntity)
        } else {
            databaseDataSource.insert(cacheDatabaseEntity)
        }
    }

    /**
     * Empty or missing validators are skipped, so only headers with a value are sent.
     */
    private fun setModifiedHeaders(
        headersToSet: MutableMap<String, String>,
        headers: Headers
    ) {
        val lastModified = headers[HeaderNameEnum.LAST_MODIFIED.headerName]
        if (!lastModified.isNullOrEmpty()) {
            headersToSet[HeaderNameEnum.IF_MODIFIED_SINCE.headerName] = lastModified
        }
        val eTag = headers[HeaderNameEnum.E_TAG.headerName]
        if (!eTag.isNullOrEmpty()) {
            headersToSet[HeaderNameEnum.IF_NONE_MATCH.headerName] = eTag
        }
    }

    /**
     * Example: from = 400 gives "bytes=400-", an open-ended range from byte 400 to the end. The
     * replaced value is returned, and callers ignore it.
     */
    private fun setRangeHeader(headersToSet: MutableMap<String, String>, from: Long): String? {
        return headersToSet.put(HeaderNameEnum.RANGE.headerName, "bytes=" + from.toString() + "-")
    }

    /**
     * Forges date header to simulate that the file is valid.
     */
    private fun setValidityOnDateHeader(headers: Headers): Headers {
        // The Date header is set to the current time plus the validity that ResourceValidator
        // reads from the headers, and formatted in the validator's date format. Example: a
        // validity of 3600000 ms gives a Date one hour ahead.
        val validityTimestamp: Long = resourceValidator.getValidity(headers)
        val headersToModify = headers.newBuilder()
        headersToModify.set(
            HeaderNameEnum.DATE.headerName,
            resourceValidator.getDateHeaderDateFormat().format(System.currentTimeMillis() + validityTimestamp)
        )
        return headersToModify.build()
    }

    /**
     * Updates the headers of a database entity
     */
    private suspend fun updateResourceValidity(hash: String, dataHeaderValue: String) {
        // Changes only the Date header of the row with this hash, leaving its other headers and
        // fields as they are.
        databaseDataSource.updateHeaderValue(
            UpdateHeaderValueEntity(
                hash,
                HeaderNameEnum.DATE,
                dataHeaderValue
            )
        )
    }

    /**
     * Validates resources
     */
    private fun validateDownloadedFile(file: File, headers: Headers): Boolean {
        // Without an ETag, or with one that does not match the pattern, only the JSON check
        // applies.
        val eTag = headers[HeaderNameEnum.E_TAG.headerName]
        if (eTag.isNullOrEmpty()) {
            return validateJsonContent(headers, file)
        }
        val matcher = E_TAG_PATTERN.matcher(eTag)
        if (!matcher.find()) {
            return validateJsonContent(headers, file)
        }
        val eTagHash = matcher.group(3) ?: return true
        // The whole file is streamed through MD5 into a discarding sink, so large files are hashed
        // without being held in memory. The comparison below is a case-insensitive match against
        // okio's hex output.
        val sourceHex = file.source().buffer().use { source ->
            HashingSink.md5(blackholeSink()).use { sink ->
                source.readAll(sink)
                sink.hash.hex()
            }
        }
        // Group 3 holds 32 hex digits, the same length as okio's MD5 hex output. A file whose MD5
        // differs from the ETag fails the check.
        return eTagHash.equals(sourceHex, ignoreCase = true)
    }

    /**
     * Only a Content-Type containing application/json is checked. The file has to parse as JSON,
     * and any exception from reading or parsing fails the check. Every other content type passes.
     */
    private fun validateJsonContent(headers: Headers, file: File): Boolean {
        val contentType = headers[HeaderNameEnum.CONTENT_TYPE.headerName]
        if (contentType != null) {
            if (contentType.contains("application/json")) {
                kotlin.runCatching {
                    JsonParser.parseString(toolBox.fileTool.readJsonFileToString(file))
                }.exceptionOrNull()?.let {
                    return false
                }
            }
        }
        return true
    }

    // ---------------------------------- Public functions ---------------------------------------
    override suspend fun cacheResource(cacheRequest: CacheRequest): Either<Failure, Boolean> {
        // Uses the full fetch flow, and reports to the caller only whether new content was
        // downloaded.
        val fetchResourceResult = fetchResource(cacheRequest)
        val cacheResponse: CacheResponse = fetchResourceResult.rightOrNull
            ?: return fetchResourceResult.asLeft()

        // Rotation rules are written only when both the strategy and the threshold are set to
        // something other than NONE.
        if (cacheRequest.rotateStrategy != RotateStrategy.NONE && cacheRequest.rotateThreshold != RotateThreshold.NONE) {
            val updateRotateRulesEntity = UpdateRotateRulesEntity(
                hash = hash(cacheRequest.url),
                rotateStrategy = cacheRequest.rotateStrategy,
                rotateThreshold = cacheRequest.rotateThreshold
            )

            databaseDataSource.updateRotateRules(updateRotateRulesEntity)
        }

        return Either.Right(cacheResponse.isModified)
    }

    override suspend fun clearCache(fileSizeLimit: Int) {
        // A limit of 0 clears every file and every row. Any other limit lets storage clear files
        // by that limit and return their hashes, and only those rows are removed. If storage
        // fails, the database is left as it is.
        if (fileSizeLimit != 0) {
            val clearFilesBelowLimitResult = storageDataSource.clearFilesBelowLimit(fileSizeLimit)

            val filteredHashes: List<String> = clearFilesBelowLimitResult.rightOrNull ?: return
            databaseDataSource.removeList(filteredHashes)
        } else {
            storageDataSource.clearAllFiles()
            databaseDataSource.clear()
        }
    }

    override fun destroy() {
        databaseDataSource.closeDatabase()
    }

    override suspend fun fetchResource(cacheRequest: CacheRequest): Either<Failure, CacheResponse> {
        val urlHash = hash(cacheRequest.url)
        // A failed database lookup is handled the same way as a missing entry.
        val cacheResult = databaseDataSource.getByHash(urlHash)
        val cacheDatabaseResult: CacheDatabaseEntity? = cacheResult.rightOrNull

        if (cacheDatabaseResult == null) {
            return if (cacheRequest.cachedOnly) {
                onCachedOnlyRequestFailed(cacheRequest)
            } else {
                onValidationFailed(cacheRequest)
            }
        }

        // The access time is updated before dispatch, so entries that are looked up but then
        // fetched again still count as recently used.
        databaseDataSource.updateLastAccessTime(urlHash)

        // The order matters: redirect rows go first, then stored status codes of 400 and up, then
        // normal rows, which are checked against the file on disk.
        if (!cacheDatabaseResult.isRedirect) {
            if (cacheDatabaseResult.statusCode >= 400) {
                return fetchErrorResource(cacheRequest, cacheDatabaseResult)
            }
            return fetchResource(cacheRequest, cacheDatabaseResult)
        }
        return fetchRedirectResource(cacheRequest, cacheDatabaseResult)
    }

    override suspend fun getResourceByRotateStrategy(rotateStrategy: RotateStrategy): Either<Failure, List<CacheRotateResponse>> {
        val cacheFilesByRotateStrategyRightEither  = databaseDataSource.getAllByRotateStrategy(rotateStrategy)
        // Each database row is mapped to a rotate response with the same hash, path, rotate fields
        // and last access time.
        return cacheFilesByRotateStrategyRightEither.carryOn { r->
            val result = r.map { cacheDatabaseEntity -> CacheRotateResponse(
                hash = cacheDatabaseEntity.hash,
                filePath = cacheDatabaseEntity.filePath,
                rotateThreshold = cacheDatabaseEntity.rotateThreshold,
                rotateStrategy = cacheDatabaseEntity.rotateStrategy,
                lastAccessTime = cacheDatabaseEntity.lastAccessTime
            ) }
            return@carryOn Either.Right(result)
        }
    }

    /**
     * This works like getResourceByRotateStrategy, but selects rows by threshold.
     */
    override suspend fun getResourcesByRotateThreshold(rotateThreshold: RotateThreshold): Either<Failure, List<CacheRotateResponse>> {
        val cacheFilesByRotateStrategyRightEither  = databaseDataSource.getAllByRotateThreshold(
            rotateThreshold
        )
        return cacheFilesByRotateStrategyRightEither.carryOn { r->
            val result = r.map { cacheDatabaseEntity -> CacheRotateResponse(
                hash = cacheDatabaseEntity.hash,
                filePath = cacheDatabaseEntity.filePath,
                rotateThreshold = cacheDatabaseEntity.rotateThreshold,
                rotateStrategy = cacheDatabaseEntity.rotateStrategy,
                lastAccessTime = cacheDatabaseEntity.lastAccessTime
            ) }
            return@carryOn Either.Right(result)
        }
    }

    /**
     * The same name is used as the database key and as the storage file name. Cached files are
     * named after the URL hash, so a hash removes both the row and the file.
     */
    override suspend fun removeResource(fileName: String) {
        databaseDataSource.remove(fileName)
        storageDataSource.removeFileByName(fileName)
    }

    override suspend fun setUpCacheStorageLocation(
        storageLocation: String,
        onLocationCorrectionFinished: () -> Unit
    ) {
        Timber.d("Cache storage location: $storageLocation")
        // The location is set first, so the rows that are checked next are compared against the
        // new location.
        storageDataSource.setUpStorageLocation(storageLocation)
        val cacheDatabaseEntities = databaseDataSource.getEntitiesWithInvalidStorageLocation(
            storageLocation
        )
        // When no rows are found, the method returns before onLocationCorrectionFinished, so the
        // callback runs only after a correction.
        if (cacheDatabaseEntities.isEmpty()) return

        Timber.tag(Label.CACHE.toString()).w(
            "Found ${cacheDatabaseEntities.size} record(s) with incorrect storage location!"
        )

        val invalidLocationFiles = cacheDatabaseEntities.map {
            val name = it.hash
            val path = it.filePath
            FileEntity(path, name)
        }
        val fixStorageLocationResult =
            storageDataSource.fixStorageLocationForFiles(invalidLocationFiles)

        // Only the files that storage reports as fixed get their new path written to the database,
        // keyed by hash.
        fixStorageLocationResult.forEach {
            databaseDataSource.updateFileLocation(it.name, it.path)
        }
        // The old paths are removed only after the database points at the new locations.
        cacheDatabaseEntities.forEach {
            storageDataSource.removeFileByPath(it.filePath)
        }
        onLocationCorrectionFinished()
    }

    // --------------------------------- Static values -------------------------------------------

    companion object {
        /**
         * handleRedirect compares this limit with the request's redirect count after increasing
         * it.
         */
        private const val MAX_NUMBER_OF_REDIRECTS = 10
        /**
         * Matches an optional W/ prefix, an optional quote, the character 0, 32 hex digits
         * captured as group 3, and an optional closing quote.
         */
        private val E_TAG_PATTERN =
            Pattern.compile("^(W\\/)?(\"|')?0([0-9a-fA-F]{32})(\"|')?$")
    }
}
