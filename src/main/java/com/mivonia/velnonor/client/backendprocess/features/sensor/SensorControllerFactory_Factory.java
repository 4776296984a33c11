/*
 * Assembles SensorControllerFactory objects from thirteen dependencies: GPIO, Gson, the Android
 * context and a tool box, LED event parsing, command execution and control processing, USB device
 * access and events, serial reading, sensor configuration, preferences and MQTT device status
 * handling. The constructor and create() only store the thirteen providers. get() then resolves
 * every one of them and forwards the values through newInstance to the SensorControllerFactory
 * constructor. Each get() call creates a new SensorControllerFactory, and no dependency is touched
 * before that call.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor;

import android.content.Context;

import com.google.gson.Gson;
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.Gpio;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor.LedCommandExecutorProvider;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedControlProcessorFactory;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEventParser;
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status.MqttDeviceStatusHandler;
import com.mivonia.velnonor.client.backendprocess.features.sensor.read.SerialReaderFactory;
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences;

import info.velnonor.usb.UsbDeviceEventReceiver;
import info.velnonor.usb.UsbDeviceProvider;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SensorControllerFactory_Factory implements Factory<SensorControllerFactory> {
  /**
   * There is one provider field per constructor argument of SensorControllerFactory. Each is final
   * and set once in the constructor, so the set of sources cannot change after creation.
   */
  private final Provider<Gpio> gpioProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ToolBox> toolBoxProvider;

  private final Provider<LedEventParser> ledEventParserProvider;

  /**
   * Although named usbDeviceProvider, this field is a Provider of UsbDeviceProvider, so its get()
   * returns the UsbDeviceProvider object itself.
   */
  private final Provider<UsbDeviceProvider> usbDeviceProvider;

  private final Provider<SerialReaderFactory> serialReaderFactoryProvider;

  private final Provider<SensorConfigProvider> sensorConfigProvider;

  private final Provider<VelnonorPreferences> velnonorPreferencesProvider;

  private final Provider<UsbDeviceEventReceiver> usbDeviceEventReceiverProvider;

  private final Provider<MqttDeviceStatusHandler> mqttDeviceStatusHandlerProvider;

  /**
   * Likewise, ledCommandExecutorProvider holds a Provider of LedCommandExecutorProvider, and its
   * get() hands over the LedCommandExecutorProvider instance.
   */
  private final Provider<LedCommandExecutorProvider> ledCommandExecutorProvider;

  private final Provider<LedControlProcessorFactory> ledControlProcessorFactoryProvider;

  /**
   * The parameter order here is also used by create(), newInstance and get(). Since all thirteen
   * provider types differ, an argument in the wrong position fails to compile rather than silently
   * mixing dependencies.
   */
  public SensorControllerFactory_Factory(Provider<Gpio> gpioProvider,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<ToolBox> toolBoxProvider, Provider<LedEventParser> ledEventParserProvider,
      Provider<UsbDeviceProvider> usbDeviceProvider,
      Provider<SerialReaderFactory> serialReaderFactoryProvider,
      Provider<SensorConfigProvider> sensorConfigProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<UsbDeviceEventReceiver> usbDeviceEventReceiverProvider,
      Provider<MqttDeviceStatusHandler> mqttDeviceStatusHandlerProvider,
      Provider<LedCommandExecutorProvider> ledCommandExecutorProvider,
      Provider<LedControlProcessorFactory> ledControlProcessorFactoryProvider) {
    this.gpioProvider = gpioProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.toolBoxProvider = toolBoxProvider;
    this.ledEventParserProvider = ledEventParserProvider;
    this.usbDeviceProvider = usbDeviceProvider;
    this.serialReaderFactoryProvider = serialReaderFactoryProvider;
    this.sensorConfigProvider = sensorConfigProvider;
    this.velnonorPreferencesProvider = velnonorPreferencesProvider;
    this.usbDeviceEventReceiverProvider = usbDeviceEventReceiverProvider;
    this.mqttDeviceStatusHandlerProvider = mqttDeviceStatusHandlerProvider;
    this.ledCommandExecutorProvider = ledCommandExecutorProvider;
    this.ledControlProcessorFactoryProvider = ledControlProcessorFactoryProvider;
  }

  /**
   * Equivalent to calling the constructor with the same thirteen providers; no provider is queried
   * here.
   */
  public static SensorControllerFactory_Factory create(Provider<Gpio> gpioProvider,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<ToolBox> toolBoxProvider, Provider<LedEventParser> ledEventParserProvider,
      Provider<UsbDeviceProvider> usbDeviceProvider,
      Provider<SerialReaderFactory> serialReaderFactoryProvider,
      Provider<SensorConfigProvider> sensorConfigProvider,
      Provider<VelnonorPreferences> velnonorPreferencesProvider,
      Provider<UsbDeviceEventReceiver> usbDeviceEventReceiverProvider,
      Provider<MqttDeviceStatusHandler> mqttDeviceStatusHandlerProvider,
      Provider<LedCommandExecutorProvider> ledCommandExecutorProvider,
      Provider<LedControlProcessorFactory> ledControlProcessorFactoryProvider) {
    return new SensorControllerFactory_Factory(gpioProvider, gsonProvider, contextProvider, toolBoxProvider, ledEventParserProvider, usbDeviceProvider, serialReaderFactoryProvider, sensorConfigProvider, velnonorPreferencesProvider, usbDeviceEventReceiverProvider, mqttDeviceStatusHandlerProvider, ledCommandExecutorProvider, ledControlProcessorFactoryProvider);
  }

  /**
   * Builds a SensorControllerFactory from ready values, bypassing the providers; get() delegates
   * here, so both paths share one construction call.
   */
  public static SensorControllerFactory newInstance(Gpio gpio, Gson gson, Context context,
      ToolBox toolBox, LedEventParser ledEventParser, UsbDeviceProvider usbDeviceProvider,
      SerialReaderFactory serialReaderFactory, SensorConfigProvider sensorConfigProvider,
      VelnonorPreferences velnonorPreferences,
      UsbDeviceEventReceiver usbDeviceEventReceiver,
      MqttDeviceStatusHandler mqttDeviceStatusHandler,
      LedCommandExecutorProvider ledCommandExecutorProvider,
      LedControlProcessorFactory ledControlProcessorFactory) {
    return new SensorControllerFactory(gpio, gson, context, toolBox, ledEventParser, usbDeviceProvider, serialReaderFactory, sensorConfigProvider, velnonorPreferences, usbDeviceEventReceiver, mqttDeviceStatusHandler, ledCommandExecutorProvider, ledControlProcessorFactory);
  }

  /**
   * Every call queries all thirteen providers once each, in field order from gpio to the LED
   * control processor factory. If any provider throws, the exception propagates and no
   * SensorControllerFactory is returned.
   */
  @Override
  public SensorControllerFactory get() {
    // Values are passed on without null checks, so whatever a provider returns, including null,
    // reaches the constructor unchanged.
    return newInstance(gpioProvider.get(), gsonProvider.get(), contextProvider.get(), toolBoxProvider.get(), ledEventParserProvider.get(), usbDeviceProvider.get(), serialReaderFactoryProvider.get(), sensorConfigProvider.get(), velnonorPreferencesProvider.get(), usbDeviceEventReceiverProvider.get(), mqttDeviceStatusHandlerProvider.get(), ledCommandExecutorProvider.get(), ledControlProcessorFactoryProvider.get());
  }
}
