/*
 * Supplies UsbDeviceProvider objects from ServiceModule.Companion.usbDeviceProvider, which takes
 * no inputs. The factory has no fields, so create() returns one shared factory instead of
 * allocating a new one.
 */
package com.mivonia.velnonor.client.backendprocess.common.di;

import info.velnonor.usb.UsbDeviceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_Companion_UsbDeviceProviderFactory implements Factory {
  @Override
  public UsbDeviceProvider get() {
    return usbDeviceProvider();
  }

  public static ServiceModule_Companion_UsbDeviceProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UsbDeviceProvider usbDeviceProvider() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.Companion.usbDeviceProvider());
  }

  // INSTANCE is built the first time create() touches this holder class, and JVM class
  // initialisation makes that happen once even under concurrent calls.
  public static final class InstanceHolder {
    private static final ServiceModule_Companion_UsbDeviceProviderFactory INSTANCE = new ServiceModule_Companion_UsbDeviceProviderFactory();

    private InstanceHolder() {
    }
  }
}
