/*
 * Hands out ResourceValidator objects, which need no dependencies. create() returns one shared
 * factory that InstanceHolder initializes on first use, while get() still constructs a new
 * validator on every call.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.util.validate;

import dagger.internal.Factory;

public final class ResourceValidator_Factory implements Factory {
  @Override
  public ResourceValidator get() {
    return newInstance();
  }

  public static ResourceValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResourceValidator newInstance() {
    return new ResourceValidator();
  }

  public static final class InstanceHolder {
    private static final ResourceValidator_Factory INSTANCE = new ResourceValidator_Factory();

    private InstanceHolder() {}
  }
}
