/*
 * Wraps a list of BasicAuthCredential entries as one value.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview

data class BasicAuthCredentials(val credentialLIst: List<BasicAuthCredential>)
