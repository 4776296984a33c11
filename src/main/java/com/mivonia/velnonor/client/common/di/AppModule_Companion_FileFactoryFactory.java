/*
 * Supplies FileFactory instances. get() takes the Application from the stored Provider and passes
 * it to the static fileFactory helper, which can also be called directly when an Application is
 * already at hand.
 */
package com.mivonia.velnonor.client.common.di;

import android.app.Application;

import com.mivonia.velnonor.client.backendprocess.common.FileFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_Companion_FileFactoryFactory implements Factory<FileFactory> {
  /**
   * Typed as exactly Provider<Application>, so a Provider declared for an Application subclass
   * does not fit here without a wrapper.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_Companion_FileFactoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileFactory get() {
    return fileFactory(applicationProvider.get());
  }

  public static AppModule_Companion_FileFactoryFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_Companion_FileFactoryFactory(applicationProvider);
  }

  public static FileFactory fileFactory(Application application) {
    // Delegates to AppModule.Companion on every call and passes the result through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(AppModule.Companion.fileFactory(application));
  }
}
