/*
 * Supplies SerialReaderFactory objects; with no dependencies it shares one factory instance, while
 * each get() builds a new SerialReaderFactory.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.read;

import dagger.internal.Factory;

public final class SerialReaderFactory_Factory implements Factory {
  @Override
  public SerialReaderFactory get() {
    return newInstance();
  }

  public static SerialReaderFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SerialReaderFactory newInstance() {
    return new SerialReaderFactory();
  }

  /**
   * Holder class whose static field is created only when create() first touches it, using the
   * JVM's lazy class initialization.
   */
  public static final class InstanceHolder {
    private static final SerialReaderFactory_Factory INSTANCE = new SerialReaderFactory_Factory();

    private InstanceHolder() {
    }
  }
}
