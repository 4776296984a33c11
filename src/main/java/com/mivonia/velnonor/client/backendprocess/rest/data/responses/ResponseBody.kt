/*
 * Memberless interface giving the response body classes a shared type.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses

interface ResponseBody
