/*
 * Marker type implemented by configuration models and accepted by executors.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

interface Configuration
