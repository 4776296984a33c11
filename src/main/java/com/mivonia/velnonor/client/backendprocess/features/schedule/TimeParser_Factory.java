/*
 * Hands out TimeParser objects that need no dependencies; create() always returns one shared
 * factory, while get() builds a new TimeParser each time.
 */
package com.mivonia.velnonor.client.backendprocess.features.schedule;

import dagger.internal.Factory;

public final class TimeParser_Factory implements Factory<TimeParser> {
  @Override
  public TimeParser get() {
    return newInstance();
  }

  public static TimeParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeParser newInstance() {
    return new TimeParser();
  }

  /**
   * This holder class is initialized on the first create() call, so the shared factory is built
   * lazily and only once by the JVM.
   */
  public static final class InstanceHolder {
    private static final TimeParser_Factory INSTANCE = new TimeParser_Factory();

    private InstanceHolder() {}
  }
}
