package com.mivonia.velnonor.client.clientprocess.screens.splash

import info.velnonor.wb_mvc.ViewMvc

/** Splashscreen view MVC components. */
interface SplashViewMvc : ViewMvc
