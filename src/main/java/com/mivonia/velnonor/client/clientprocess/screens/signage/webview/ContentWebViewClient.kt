/*
 * Acts as the WebView client for signage content: it serves GET requests for configured domains
 * with basic-auth credentials through OkHttp, or else hands requests to the client cache. It sorts
 * load errors by host, path and error code to decide which URLs go to the FailedUrlHandler for
 * reloading. It also answers HTTP auth challenges from the same credentials and restarts the
 * process when the renderer dies. The credentials are parsed from preferences at construction and
 * parsed again whenever the "webViewBasicAuth" preference changes, so the instance stays
 * registered as a listener until destroy() is called.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview

import android.annotation.TargetApi
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Base64
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.clientprocess.common.cache.ClientCacheManager
import com.mivonia.velnonor.client.common.CrashStatReader
import com.mivonia.velnonor.client.common.ProcessUtils
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.init.BootActivity

import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox

import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient

import timber.log.Timber


import java.nio.charset.StandardCharsets

class ContentWebViewClient(
    private val gson: Gson,
    private val clientCacheManager: ClientCacheManager,
    private val toolBox: ToolBox,
    private val failedUrlHandler: FailedUrlHandler,
    private val velnonorPreferences: VelnonorPreferences,
    private val crashStatReader: CrashStatReader
) : WebViewClient(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Path prefixes (not hosts) of pages that are worth reloading after a matching error code.
     */
    private val reloadNeededUrlList: List<String> = listOf(
        "/public-api/content/",
        "/displayer/assets/devicePages",
        "/displayer/index.html",
        "/simpleDisplayer/index.html"
    )

    // These pages won't be reloaded on erroneous page load
    private val ignoreUrlList = listOf(
        "www.googletagmanager.com",
        "www.google-analytics.com",
        "stats.g.doubleclick.net"
    )

    /**
     * Path prefixes that, on a host other than the server's, are treated like the server's own
     * pages: the error retries the top-level page.
     */
    private val importantEmbeddedUrlList = listOf<String>("/simpleDisplayer/")

    // These are the only errors that we listen, all others will be discarded
    private val errorCodes = listOf(-6, -2, -7, -8, -1)
    /**
     * Set through onCreatePreview() and run after every finished page load.
     */
    private var onCreatePreview: (() -> Unit)? = null

    /**
     * Null when the preference is missing or unparseable, which turns off both auth interception
     * and HTTP auth answers.
     */
    private var basicAuthCredentials: BasicAuthCredentials? = runCatching {
        gson.fromJson(
            velnonorPreferences.temporaryProperties.getWebViewBasicAuth(),
            BasicAuthCredentials::class.java
        )
    }.getOrNull()

    init {
        velnonorPreferences.registerListener(this)
    }

    override fun shouldInterceptRequest(
        webView: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {

        // A failure inside the auth proxy is swallowed, so the request falls through to the cache
        // path instead of failing the page.
        if (basicAuthCredentials != null) {
            runCatching { handleBasicAuthRequest(request) }
                .getOrNull()
                ?.let { return it }
        }

        if (FLAG_USE_CACHE) {
            // Relative URLs or URLs without host or path are only logged and return null, so the
            // WebView loads them itself.
            if (!request.url.isAbsolute ||
                request.url.host == null ||
                request.url.path == null
            ) {
                Timber.w("Invalid url: ${request.url}")
            } else if (toolBox.urlTool.isRequestAllowed(request)) {
                return clientCacheManager.processWebResource(
                    request.url.toString(),
                    request.requestHeaders.toHeaders()
                )
            }
        }
        // Null lets the WebView do its own network load.
        return null
    }

    private fun handleBasicAuthRequest(request: WebResourceRequest): WebResourceResponse? {
        // Reads the preference again instead of using the field; the field only gates whether this
        // runs, and a parse error here is caught by the caller.
        val basicAuthCredentials = gson.fromJson(
            velnonorPreferences.temporaryProperties.getWebViewBasicAuth(),
            BasicAuthCredentials::class.java
        )
        // Matches by string prefix of the whole URL, so with overlapping domains the first entry
        // in the list wins.
        val internalCredential = basicAuthCredentials.credentialLIst.firstOrNull {
            request.url.toString().startsWith(it.domain)
        }

        // Only GET is proxied because the WebResourceRequest carries no body; other methods return
        // null and continue to the cache logic.
        if (internalCredential == null || request.method != "GET") return null
        val headerMap = request.requestHeaders
        val httpRequest = okhttp3.Request.Builder().url(request.url.toString())

        headerMap.forEach {
            httpRequest.header(it.key, it.value)
        }
        // Set after the copied headers, so it replaces any Authorization header the page sent.
        httpRequest.header("Authorization", "Basic ${internalCredential.basicAuthString}")
        val builtRequest = httpRequest.build()
        // Runs synchronously on the thread that called shouldInterceptRequest; a network error
        // throws and is caught in shouldInterceptRequest.
        val okHttpResponse = OkHttpClient().newCall(builtRequest).execute()
        val mediaType = okHttpResponse.body?.contentType()
        // The MIME type drops content-type parameters and defaults the charset to utf-8; the
        // reason phrase is always "OK" whatever the status code, and repeated header names
        // collapse to their last value in toMap().
        return WebResourceResponse(
            mediaType?.let { "${it.type}/${it.subtype}" },
            mediaType?.charset()?.name() ?: "utf-8",
            okHttpResponse.code,
            "OK",
            okHttpResponse.headers.toMap(),
            okHttpResponse.body?.byteStream()
        )
    }

    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        // Delegates to the base String overload, which returns false, so the WebView keeps
        // handling navigation itself.
        return super.shouldOverrideUrlLoading(webView, request.url.toString())
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        Timber.e(
            "WebView render process has crashed! ${
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    "(${detail.didCrash()} ${detail.rendererPriorityAtExit()})"
                } else {
                    String.empty
                }
            }"
        )

        // Counted before the restart, since the restart replaces this process.
        crashStatReader.addWebViewCrash()
        // Returning true keeps the WebView from killing the app; recovery is a full restart
        // through BootActivity instead.
        ProcessUtils.restartProcessWithActivity(view.context.applicationContext,BootActivity::class.java)
        // true means: crash handled, no issue occurred
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Timber.d("Page loading started: $url")
    }

    override fun onPageFinished(view: WebView, url: String) {
        Timber.d("Page loading finished: $url")
        // Gives the failed-URL handler a chance to mark a retried URL as recovered.
        failedUrlHandler.checkIfUrlLoadWasSuccessful(url)
        onCreatePreview?.invoke()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        webView: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {

        Timber.w("Load error: ${error.errorCode} ${error.description} (${request.url})")
        val url = request.url
        handleLoadError(
            webView, url, error.errorCode,
            error.description.toString()
        )
    }

    override fun onReceivedError(
        webView: WebView, errorCode: Int, description: String, failingUrl: String
    ) {

        Timber.w("Load error: $errorCode $description ($failingUrl)")
        val url = Uri.parse(failingUrl)
        handleLoadError(webView, url, errorCode, description)
    }

    /**
     * Ignored analytics hosts return early, so their failures never trigger a reload.
     */
    private fun handleLoadError(webView: WebView, uri: Uri, errorCode: Int, description: String) {
        val path = uri.path
        val host = uri.host
        if (host != null && ignoreUrlList.any { host.contains(it) }) {
            return
        }

        // A null host counts as not embedded; the comparison with the server host is exact.
        val isUrlEmbedded = host != null && host != toolBox.urlTool.getServerUrlHost()

        val isErrorRestart = description.contains("CONNECTION_RESET")

        var isImportantEmbedded = false
        var isReloadNeededForUrl = false

        // With a null path neither flag is set, so a non-embedded URL is never reloaded.
        if (path != null) {
            isImportantEmbedded = isUrlEmbedded && importantEmbeddedUrlList.any {
                path.startsWith(
                    it
                )
            }
            isReloadNeededForUrl = reloadNeededUrlList.any { path.startsWith(it) }
        }

        // For an important embedded URL the WebView's original top-level URL is recorded, so the
        // whole page reloads rather than the embedded resource.
        val failedUrl = if (isImportantEmbedded) {
            webView.originalUrl!!
        } else {
            uri.toString()
        }

        val shouldReloadUrl = shouldReloadUrl(
            isUrlEmbedded, isImportantEmbedded,
            isReloadNeededForUrl, isErrorRestart, errorCode
        )

        // Prevents the same URL from starting a second recovery cycle while one is running.
        if (shouldReloadUrl && !failedUrlHandler.isFailedUrlAlreadyAdded(failedUrl)) {
            failedUrlHandler.addFailedUrl(failedUrl, webView, isUrlEmbedded)
        }
    }

    /**
     * Example: a failure on another host with a path under /simpleDisplayer/ and code -2 takes the
     * second branch and returns true; the same failure under any other path takes the first branch
     * and returns true only when the network is up, the code is -6 and the description contains
     * CONNECTION_RESET.
     */
    private fun shouldReloadUrl(
        isUrlEmbedded: Boolean,
        isImportantEmbedded: Boolean,
        isReloadNeededForUrl: Boolean,
        isErrorRestart: Boolean,
        errorCode: Int
    ): Boolean {

        // -6: connection error (WebViewClient.ERROR_CONNECT)
        return if (isUrlEmbedded && !isImportantEmbedded) {
            val isNetworkAvailable = VelnonorApplication.isNetworkAvailable()
            val result = isNetworkAvailable && errorCode == -6 && isErrorRestart
            result
        } else {
            (isReloadNeededForUrl || isImportantEmbedded) && errorCode in errorCodes
        }
    }


    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        var message = "SSL Certificate error. "
        when (error.primaryError) {
            SslError.SSL_UNTRUSTED -> message += "The certificate authority is not trusted."
            SslError.SSL_EXPIRED -> message += "The certificate has expired."
            SslError.SSL_IDMISMATCH -> message += "The certificate Hostname mismatch."
            SslError.SSL_NOTYETVALID -> message += "The certificate is not yet valid."
            SslError.SSL_DATE_INVALID -> message += "The system time is not correct."
            SslError.SSL_INVALID -> message += "The certificate is not valid."
        }
        Timber.e(message)
        // When the setting is on, every SSL error is accepted; otherwise the base class handles
        // the error.
        val isTrustAllPagesEnabled = velnonorPreferences.deviceSettings.isTrustAllPagesEnabled(false)
        if (isTrustAllPagesEnabled) {
            Timber.d("Trust all pages is enabled, ignoring error!")
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * Compares the challenge host with each credential domain's parsed host, or with the raw
     * domain when it has no host part, and cancels when nothing matches.
     */
    override fun onReceivedHttpAuthRequest(
        webView: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String?
    ) {
        val encodedCredentials = runCatching {
            basicAuthCredentials?.credentialLIst
                ?.firstOrNull { (Uri.parse(it.domain).host ?: it.domain) == host }
                ?.basicAuthString
        }.getOrNull() ?: String.empty
        if (encodedCredentials.isEmpty()) {
            handler.cancel()
            return
        }
        // Decoding failures become an empty string, which splits into one element and so cancels;
        // limit = 2 keeps colons in the password, so "user:pa:ss" yields "user" and "pa:ss".
        val decodedCredentials = runCatching {
            String(
                Base64.decode(encodedCredentials, Base64.NO_WRAP),
                StandardCharsets.UTF_8
            )
        }.getOrDefault(String.empty)
            .split(":", limit = 2)
        if (decodedCredentials.size < 2) {
            handler.cancel()
            return
        }
        handler.proceed(decodedCredentials[0], decodedCredentials[1])
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // A parse failure stores null, which turns off auth handling until a valid value is saved.
        when (key) {
            "webViewBasicAuth" -> {
                runCatching {
                    gson.fromJson(
                        velnonorPreferences.temporaryProperties.getWebViewBasicAuth(),
                        BasicAuthCredentials::class.java
                    )
                }.getOrNull().let { basicAuthCredentials = it }
            }
        }
    }

    /**
     * Must be called when the WebView is torn down, otherwise the preferences keep a reference to
     * this client.
     */
    fun destroy() {
        failedUrlHandler.destroy()
        velnonorPreferences.unregisterListener(this)
    }

    /*
     * STATIC SECTION
    */
    companion object {

        // Whether requests are served through the client cache
        var FLAG_USE_CACHE = true

    }

    fun onCreatePreview(onCreatePreview: () -> Unit) {
        this.onCreatePreview = onCreatePreview
    }
}
