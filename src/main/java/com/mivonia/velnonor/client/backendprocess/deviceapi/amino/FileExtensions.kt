package com.mivonia.velnonor.client.backendprocess.deviceapi.amino

import android.webkit.MimeTypeMap
import java.io.File

/**
 * The MIME type the platform knows for this file's extension, e.g.
 * "application/vnd.android.package-archive" for an .apk; "application/octet-stream" for an
 * unknown extension.
 */
internal fun File.getMimeType(): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: "application/octet-stream"
