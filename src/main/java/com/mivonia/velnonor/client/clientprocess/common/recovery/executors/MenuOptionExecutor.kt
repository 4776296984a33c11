/*
 * Defines one menu option action: execute runs it, and the setters' empty defaults let each
 * executor accept only the context it needs.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

interface MenuOptionExecutor {
    fun execute()
    fun setActivity(activity: AppCompatActivity) {}
    fun setCoroutineScope(coroutineScope: CoroutineScope) {}
    fun setNavController(navController: NavController) {}
}
