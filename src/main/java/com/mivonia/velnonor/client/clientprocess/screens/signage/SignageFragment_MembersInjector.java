/*
 * Supplies a SignageFragment with thirteen collaborators by writing them into its fields after the
 * fragment exists. The injector holds one Provider per dependency from construction. injectMembers
 * fetches a value from each Provider and routes it through a public static setter that assigns the
 * field, and those setters can also be used alone. The SignageController comes from its own
 * Provider, so the binding behind signageControllerProvider decides how it is built. Several of
 * these types also go into the controller, and whether fragment and controller share an instance
 * depends on those bindings' scopes.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage;

import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider;
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController;
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper;
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.MediaPlayersController;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider;
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class SignageFragment_MembersInjector implements MembersInjector<SignageFragment> {
  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  /**
   * If this Provider is backed by SignageController_Factory, each injection receives a newly
   * constructed controller, because that factory's get() always calls new.
   */
  private final Provider<SignageController> signageControllerProvider;

  private final Provider<MediaPlayersController> mediaPlayerControllerProvider;

  private final Provider<NavigationForwarder> navigationForwarderProvider;

  /**
   * This field's name has no Provider suffix, yet it is a Provider of NavDirectionProvider, and
   * get() returns the NavDirectionProvider itself. screenshotProvider below follows the same
   * pattern with ScreenshotProvider.
   */
  private final Provider<NavDirectionProvider> navDirectionProvider;

  private final Provider<ClientUseCaseFactory> useCaseFactoryProvider;

  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  private final Provider<RecoveryMenuHelper> recoveryMenuHelperProvider;

  private final Provider<IPreviewController> previewControllerProvider;

  private final Provider<ContentJavascriptInterface> contentJavascriptInterfaceProvider;

  private final Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  private final Provider<ScreenshotProvider> screenshotProvider;

  private final Provider<DisplayerCommandEventPublisher> displayerCommandEventPublisherProvider;

  /**
   * Stores the thirteen Providers without resolving any. Every parameter has a different Provider
   * type, so passing two of them in swapped order fails to compile rather than wiring the wrong
   * object.
   */
  public SignageFragment_MembersInjector(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<SignageController> signageControllerProvider,
      Provider<MediaPlayersController> mediaPlayerControllerProvider,
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<NavDirectionProvider> navDirectionProvider,
      Provider<ClientUseCaseFactory> useCaseFactoryProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<RecoveryMenuHelper> recoveryMenuHelperProvider,
      Provider<IPreviewController> previewControllerProvider,
      Provider<ContentJavascriptInterface> contentJavascriptInterfaceProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider,
      Provider<ScreenshotProvider> screenshotProvider,
      Provider<DisplayerCommandEventPublisher> displayerCommandEventPublisherProvider) {
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.signageControllerProvider = signageControllerProvider;
    this.mediaPlayerControllerProvider = mediaPlayerControllerProvider;
    this.navigationForwarderProvider = navigationForwarderProvider;
    this.navDirectionProvider = navDirectionProvider;
    this.useCaseFactoryProvider = useCaseFactoryProvider;
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.recoveryMenuHelperProvider = recoveryMenuHelperProvider;
    this.previewControllerProvider = previewControllerProvider;
    this.contentJavascriptInterfaceProvider = contentJavascriptInterfaceProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
    this.screenshotProvider = screenshotProvider;
    this.displayerCommandEventPublisherProvider = displayerCommandEventPublisherProvider;
  }

  /**
   * Returns a new injector on each call, typed as the MembersInjector interface. Injectors built
   * from the same Providers share nothing except those Providers.
   */
  public static MembersInjector<SignageFragment> create(
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<SignageController> signageControllerProvider,
      Provider<MediaPlayersController> mediaPlayerControllerProvider,
      Provider<NavigationForwarder> navigationForwarderProvider,
      Provider<NavDirectionProvider> navDirectionProvider,
      Provider<ClientUseCaseFactory> useCaseFactoryProvider,
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<RecoveryMenuHelper> recoveryMenuHelperProvider,
      Provider<IPreviewController> previewControllerProvider,
      Provider<ContentJavascriptInterface> contentJavascriptInterfaceProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider,
      Provider<ScreenshotProvider> screenshotProvider,
      Provider<DisplayerCommandEventPublisher> displayerCommandEventPublisherProvider) {
    return new SignageFragment_MembersInjector(
        velnonorPreferencesProvider,
        signageControllerProvider,
        mediaPlayerControllerProvider,
        navigationForwarderProvider,
        navDirectionProvider,
        useCaseFactoryProvider,
        viewMvcFactoryProvider,
        recoveryMenuHelperProvider,
        previewControllerProvider,
        contentJavascriptInterfaceProvider,
        velnonorClientCommunicatorProvider,
        screenshotProvider,
        displayerCommandEventPublisherProvider);
  }

  /**
   * Runs the thirteen setters in a fixed order, calling get() once per Provider per injection.
   * Resolving signageControllerProvider may itself resolve many other objects. A failure there
   * throws after velnonorPreferences has already been written, which leaves the fragment partly
   * injected.
   */
  @Override
  public void injectMembers(SignageFragment instance) {
    injectVelnonorPreferences(instance, velnonorPreferencesProvider.get());
    injectSignageController(instance, signageControllerProvider.get());
    injectMediaPlayerController(instance, mediaPlayerControllerProvider.get());
    injectNavigationForwarder(instance, navigationForwarderProvider.get());
    injectNavDirectionProvider(instance, navDirectionProvider.get());
    injectUseCaseFactory(instance, useCaseFactoryProvider.get());
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
    injectRecoveryMenuHelper(instance, recoveryMenuHelperProvider.get());
    injectPreviewController(instance, previewControllerProvider.get());
    injectContentJavascriptInterface(instance, contentJavascriptInterfaceProvider.get());
    injectVelnonorClientCommunicator(instance, velnonorClientCommunicatorProvider.get());
    injectScreenshotProvider(instance, screenshotProvider.get());
    injectDisplayerCommandEventPublisher(instance, displayerCommandEventPublisherProvider.get());
  }

  public static void injectVelnonorPreferences(
      SignageFragment instance, VelnonorPreferences velnonorPreferences) {
    // Like every setter in this class, this writes the field directly, so SignageFragment must
    // keep all thirteen injected fields non-private. A null value is stored as given.
    instance.velnonorPreferences = velnonorPreferences;
  }

  public static void injectSignageController(
      SignageFragment instance, SignageController signageController) {
    instance.signageController = signageController;
  }

  /**
   * The field set here is mediaPlayerController, of type MediaPlayersController, so a search for
   * the type name alone will not find this setter by name.
   */
  public static void injectMediaPlayerController(
      SignageFragment instance, MediaPlayersController mediaPlayerController) {
    instance.mediaPlayerController = mediaPlayerController;
  }

  public static void injectNavigationForwarder(
      SignageFragment instance, NavigationForwarder navigationForwarder) {
    instance.navigationForwarder = navigationForwarder;
  }

  public static void injectNavDirectionProvider(
      SignageFragment instance, NavDirectionProvider navDirectionProvider) {
    instance.navDirectionProvider = navDirectionProvider;
  }

  /**
   * Here the ClientUseCaseFactory field is named useCaseFactory, unlike the clientUseCaseFactory
   * fields of the recovery dialogs, so a rename must use this name.
   */
  public static void injectUseCaseFactory(
      SignageFragment instance, ClientUseCaseFactory useCaseFactory) {
    instance.useCaseFactory = useCaseFactory;
  }

  public static void injectViewMvcFactory(SignageFragment instance, ViewMvcFactory viewMvcFactory) {
    instance.viewMvcFactory = viewMvcFactory;
  }

  public static void injectRecoveryMenuHelper(
      SignageFragment instance, RecoveryMenuHelper recoveryMenuHelper) {
    instance.recoveryMenuHelper = recoveryMenuHelper;
  }

  public static void injectPreviewController(
      SignageFragment instance, IPreviewController previewController) {
    instance.previewController = previewController;
  }

  public static void injectContentJavascriptInterface(
      SignageFragment instance, ContentJavascriptInterface contentJavascriptInterface) {
    instance.contentJavascriptInterface = contentJavascriptInterface;
  }

  public static void injectVelnonorClientCommunicator(
      SignageFragment instance, VelnonorClientCommunicator velnonorClientCommunicator) {
    instance.velnonorClientCommunicator = velnonorClientCommunicator;
  }

  public static void injectScreenshotProvider(
      SignageFragment instance, ScreenshotProvider screenshotProvider) {
    instance.screenshotProvider = screenshotProvider;
  }

  public static void injectDisplayerCommandEventPublisher(
      SignageFragment instance, DisplayerCommandEventPublisher displayerCommandEventPublisher) {
    // This is the last field written by injectMembers; once this assignment returns, every
    // injected field of the fragment holds whatever its Provider returned.
    instance.displayerCommandEventPublisher = displayerCommandEventPublisher;
  }
}
