/*
 * Marker interface with no members that most request bodies in this package implement.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests

interface RequestBody
