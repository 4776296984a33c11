/*
 * Lifecycle stages of a failed URL entry during retrying.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview

enum class FailedUrlState { NOT_TRIED, WAITING_FOR_NEXT_TRY, EXPIRED }
