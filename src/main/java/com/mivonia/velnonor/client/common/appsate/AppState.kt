/*
 * Marker interface with no members; it bounds the STATE type of both state handlers.
 */
package com.mivonia.velnonor.client.common.appsate

interface AppState
