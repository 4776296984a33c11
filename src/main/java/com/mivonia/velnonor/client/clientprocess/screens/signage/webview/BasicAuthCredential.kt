/*
 * Pairs a basic-auth string with the domain it applies to.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview

data class BasicAuthCredential(val basicAuthString: String, val domain: String)
