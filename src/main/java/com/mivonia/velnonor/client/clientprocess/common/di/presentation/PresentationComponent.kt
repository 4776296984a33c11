/*
 * Lists the classes whose @Inject members can be filled from the presentation graph, which sees
 * every ActivityComponent binding plus those of PresentationModule. A new instance comes from each
 * ActivityComponent.newPresentationComponent() call. @PresentationScope objects are shared only
 * among classes injected through that same instance.
 */
package com.mivonia.velnonor.client.clientprocess.common.di.presentation

import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog.InfoDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading.LoadingDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt.PromptDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.configuration.ConfigurationFragment
import com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog.BaseConfigurationDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.RecoveryAppListFragment
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.ConnectedPortsDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.PropertiesDialogFragment
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment
import com.mivonia.velnonor.client.clientprocess.screens.splash.SplashFragment
import com.mivonia.velnonor.client.init.BootActivity
import com.mivonia.velnonor.client.init.ReviveActivity
import dagger.Subcomponent

@PresentationScope
@Subcomponent(modules = [PresentationModule::class])
interface PresentationComponent {

    fun inject(infoDialogFragment: InfoDialogFragment)
    fun inject(loadingDialogFragment: LoadingDialogFragment)
    fun inject(promptDialogFragment: PromptDialogFragment)

    fun inject(configurationFragment: ConfigurationFragment)
    fun inject(baseConfigurationDialogFragment: BaseConfigurationDialogFragment)

    fun inject(recoveryAppListFragment: RecoveryAppListFragment)
    fun inject(connectedPortsDialogFragment: ConnectedPortsDialogFragment)
    fun inject(propertiesDialogFragment: PropertiesDialogFragment)

    fun inject(signageFragment: SignageFragment)
    fun inject(splashFragment: SplashFragment)

    /**
     * Both activities are injected through a PresentationComponent, which exists only after an
     * ActivityComponent has been built with a BaseActivity.
     */
    fun inject(bootActivity: BootActivity)
    fun inject(reviveActivity: ReviveActivity)
}
