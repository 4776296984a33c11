/*
 * Pairs a cache row's hash with the rotate strategy and threshold to store; updateRotateRules
 * writes both as enum names.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold

data class UpdateRotateRulesEntity(
    val hash: String,
    val rotateStrategy: RotateStrategy,
    val rotateThreshold: RotateThreshold
)
