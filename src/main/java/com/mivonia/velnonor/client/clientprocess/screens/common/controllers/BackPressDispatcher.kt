/*
 * Registration point for back-press observers, adding nothing beyond IObservable's methods.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.controllers

import info.velnonor.utils.observable.IObservable

interface BackPressDispatcher : IObservable<BackPressedListener>
