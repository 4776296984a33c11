/*
 * Supplies StateChangeEventPublisher objects. Having no dependencies, it keeps one factory in
 * InstanceHolder, which create() returns, and each get() constructs a new publisher.
 */
package com.mivonia.velnonor.client.backendprocess.features.state;

import dagger.internal.Factory;

public final class StateChangeEventPublisher_Factory implements Factory {
  @Override
  public StateChangeEventPublisher get() {
    return newInstance();
  }

  public static StateChangeEventPublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StateChangeEventPublisher newInstance() {
    return new StateChangeEventPublisher();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first loaded.
     */
    private static final StateChangeEventPublisher_Factory INSTANCE = new StateChangeEventPublisher_Factory();

    private InstanceHolder() {
    }
  }
}
