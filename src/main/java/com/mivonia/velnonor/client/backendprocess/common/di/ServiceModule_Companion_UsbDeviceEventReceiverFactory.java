/*
 * Supplies UsbDeviceEventReceiver objects by taking a UsbDeviceProvider and a ToolBox from two
 * injected providers and passing them to ServiceModule.Companion.usbDeviceEventReceiver. The graph
 * wires the providers once through create(), then calls get() whenever a receiver is needed. Each
 * get() asks both providers again, so whether those parts are shared depends on how the providers
 * are bound.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import info.velnonor.usb.UsbDeviceEventReceiver;
import info.velnonor.usb.UsbDeviceProvider;
import info.velnonor.wb_tools.ToolBox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_UsbDeviceEventReceiverFactory implements Factory {
  private final Provider usbDeviceProvider;

  private final Provider toolBoxProvider;

  public ServiceModule_Companion_UsbDeviceEventReceiverFactory(
      Provider usbDeviceProvider, Provider toolBoxProvider) {
    this.usbDeviceProvider = usbDeviceProvider;
    this.toolBoxProvider = toolBoxProvider;
  }

  @Override
  public UsbDeviceEventReceiver get() {
    return usbDeviceEventReceiver((UsbDeviceProvider) usbDeviceProvider.get(), (ToolBox) toolBoxProvider.get());
  }

  public static ServiceModule_Companion_UsbDeviceEventReceiverFactory create(
      Provider usbDeviceProvider, Provider toolBoxProvider) {
    return new ServiceModule_Companion_UsbDeviceEventReceiverFactory(usbDeviceProvider, toolBoxProvider);
  }

  public static UsbDeviceEventReceiver usbDeviceEventReceiver(UsbDeviceProvider usbDeviceProvider,
      ToolBox toolBox) {
    // If the provider method returns null, this throws NullPointerException instead of handing
    // null to dependents.
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.usbDeviceEventReceiver(usbDeviceProvider, toolBox));
  }
}
