/*
 * Builds SignageController objects from fifteen dependencies supplied through Providers. The
 * Providers are stored when the factory is created and are not touched until get(). get() resolves
 * each one and passes the values to newInstance, which calls the SignageController constructor.
 * Since newInstance always uses new, every get() returns a freshly constructed controller, and any
 * reuse of one controller must come from whatever holds this factory. Several of the same types,
 * such as VelnonorPreferences, ContentJavascriptInterface and DisplayerCommandEventPublisher, also
 * go into SignageFragment; whether both receive one instance is decided by the bindings' scopes.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage;

import com.google.gson.Gson;
import com.mivonia.utils.schedule.scheduler.Scheduler;
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController;
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider;
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorController;
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl;
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentChromeClient;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebViewClient;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SignageController_Factory implements Factory<SignageController> {
  /**
   * Each Provider field is final and assigned once in the constructor, so the factory always
   * resolves from the same fifteen sources.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider;

  private final Provider<ClientActionApiImpl> clientActionApiImplProvider;

  private final Provider<ContentWebViewClient> contentWebViewClientProvider;

  private final Provider<ContentChromeClient> contentChromeClientProvider;

  private final Provider<ContentJavascriptInterface> contentJavascriptInterfaceProvider;

  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  /**
   * Despite the name, this field is the Provider itself; sensorEventProvider.get() yields the
   * SensorEventProvider handed to the controller.
   */
  private final Provider<SensorEventProvider> sensorEventProvider;

  private final Provider<IPreviewController> previewControllerProvider;

  private final Provider<FrontendAppStateHandler> frontendAppStateHandlerProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<KeyboardEmulatorController> keyboardEmulatorControllerProvider;

  private final Provider<DisplayerCommandEventPublisher> displayerCommandEventPublisherProvider;

  /**
   * Stores the fifteen Providers without calling any of them, so creating the factory resolves no
   * dependency and cannot fail because one of them cannot yet be built.
   */
  public SignageController_Factory(
      Provider<Gson> gsonProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider,
      Provider<ClientActionApiImpl> clientActionApiImplProvider,
      Provider<ContentWebViewClient> contentWebViewClientProvider,
      Provider<ContentChromeClient> contentChromeClientProvider,
      Provider<ContentJavascriptInterface> contentJavascriptInterfaceProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<SensorEventProvider> sensorEventProvider,
      Provider<IPreviewController> previewControllerProvider,
      Provider<FrontendAppStateHandler> frontendAppStateHandlerProvider,
      Provider<ToolBox> toolBoxProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<KeyboardEmulatorController> keyboardEmulatorControllerProvider,
      Provider<DisplayerCommandEventPublisher> displayerCommandEventPublisherProvider) {
    // The order of these assignments has no effect; only the argument order in get() and
    // newInstance decides what reaches each constructor parameter.
    this.gsonProvider = gsonProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.velnonorClientCommunicatorProvider = velnonorClientCommunicatorProvider;
    this.clientActionApiImplProvider = clientActionApiImplProvider;
    this.contentWebViewClientProvider = contentWebViewClientProvider;
    this.contentChromeClientProvider = contentChromeClientProvider;
    this.contentJavascriptInterfaceProvider = contentJavascriptInterfaceProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
    this.sensorEventProvider = sensorEventProvider;
    this.previewControllerProvider = previewControllerProvider;
    this.frontendAppStateHandlerProvider = frontendAppStateHandlerProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.schedulerProvider = schedulerProvider;
    this.keyboardEmulatorControllerProvider = keyboardEmulatorControllerProvider;
    this.displayerCommandEventPublisherProvider = displayerCommandEventPublisherProvider;
  }

  /**
   * Each call resolves all fifteen Providers again and constructs a new controller. Java evaluates
   * arguments left to right, so gson is fetched first and displayerCommandEventPublisher last. If,
   * say, the ToolBox Provider throws, the Providers after it are never called and no controller is
   * built.
   */
  @Override
  public SignageController get() {
    return newInstance(
        gsonProvider.get(),
        velnonorPreferencesProvider.get(),
        velnonorClientCommunicatorProvider.get(),
        clientActionApiImplProvider.get(),
        contentWebViewClientProvider.get(),
        contentChromeClientProvider.get(),
        contentJavascriptInterfaceProvider.get(),
        clientUseCaseFactoryProvider.get(),
        sensorEventProvider.get(),
        previewControllerProvider.get(),
        frontendAppStateHandlerProvider.get(),
        toolBoxProvider.get(),
        schedulerProvider.get(),
        keyboardEmulatorControllerProvider.get(),
        displayerCommandEventPublisherProvider.get());
  }

  /**
   * Static entry point that returns the same factory the constructor would build. The arguments
   * are positional, and each must be the Provider of the type named in the matching parameter.
   */
  public static SignageController_Factory create(
      Provider<Gson> gsonProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<VelnonorClientCommunicator> velnonorClientCommunicatorProvider,
      Provider<ClientActionApiImpl> clientActionApiImplProvider,
      Provider<ContentWebViewClient> contentWebViewClientProvider,
      Provider<ContentChromeClient> contentChromeClientProvider,
      Provider<ContentJavascriptInterface> contentJavascriptInterfaceProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider,
      Provider<SensorEventProvider> sensorEventProvider,
      Provider<IPreviewController> previewControllerProvider,
      Provider<FrontendAppStateHandler> frontendAppStateHandlerProvider,
      Provider<ToolBox> toolBoxProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<KeyboardEmulatorController> keyboardEmulatorControllerProvider,
      Provider<DisplayerCommandEventPublisher> displayerCommandEventPublisherProvider) {
    // Nothing is validated here; a null Provider is stored and only fails with a
    // NullPointerException when get() calls it.
    return new SignageController_Factory(
        gsonProvider,
        velnonorPreferencesProvider,
        velnonorClientCommunicatorProvider,
        clientActionApiImplProvider,
        contentWebViewClientProvider,
        contentChromeClientProvider,
        contentJavascriptInterfaceProvider,
        clientUseCaseFactoryProvider,
        sensorEventProvider,
        previewControllerProvider,
        frontendAppStateHandlerProvider,
        toolBoxProvider,
        schedulerProvider,
        keyboardEmulatorControllerProvider,
        displayerCommandEventPublisherProvider);
  }

  /**
   * Lets code that already holds resolved objects build a SignageController without wrapping them
   * in Providers, and keeps the single constructor call shared with get().
   */
  public static SignageController newInstance(
      Gson gson,
      VelnonorPreferences velnonorPreferences,
      VelnonorClientCommunicator velnonorClientCommunicator,
      ClientActionApiImpl clientActionApiImpl,
      ContentWebViewClient contentWebViewClient,
      ContentChromeClient contentChromeClient,
      ContentJavascriptInterface contentJavascriptInterface,
      ClientUseCaseFactory clientUseCaseFactory,
      SensorEventProvider sensorEventProvider,
      IPreviewController previewController,
      FrontendAppStateHandler frontendAppStateHandler,
      ToolBox toolBox,
      Scheduler scheduler,
      KeyboardEmulatorController keyboardEmulatorController,
      DisplayerCommandEventPublisher displayerCommandEventPublisher) {
    // Arguments are passed by position, so this order must match SignageController's constructor
    // parameter order. Any constructor change needs a matching change here, in get() and in
    // create().
    return new SignageController(
        gson,
        velnonorPreferences,
        velnonorClientCommunicator,
        clientActionApiImpl,
        contentWebViewClient,
        contentChromeClient,
        contentJavascriptInterface,
        clientUseCaseFactory,
        sensorEventProvider,
        previewController,
        frontendAppStateHandler,
        toolBox,
        scheduler,
        keyboardEmulatorController,
        displayerCommandEventPublisher);
  }
}
