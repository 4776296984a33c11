/*
 * Fills the four dependency fields of a RecoveryAppListFragment from Dagger Providers. The
 * Providers are captured once at construction. Each injectMembers call then asks every Provider
 * for a value and writes it into the matching fragment field through the static inject methods.
 * Those static methods can also be called one at a time, which lets a caller that already holds a
 * resolved value set a single field.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps;

import com.mivonia.velnonor.client.clientprocess.common.SnackBarHelper;
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory;
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BackPressDispatcher;
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class RecoveryAppListFragment_MembersInjector implements MembersInjector<RecoveryAppListFragment> {
  private final Provider<ViewMvcFactory> viewMvcFactoryProvider;

  private final Provider<BackPressDispatcher> backPressDispatcherProvider;

  private final Provider<SnackBarHelper> snackbarHelperProvider;

  private final Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider;

  public RecoveryAppListFragment_MembersInjector(
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider,
      Provider<SnackBarHelper> snackbarHelperProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider) {
    this.viewMvcFactoryProvider = viewMvcFactoryProvider;
    this.backPressDispatcherProvider = backPressDispatcherProvider;
    this.snackbarHelperProvider = snackbarHelperProvider;
    this.clientUseCaseFactoryProvider = clientUseCaseFactoryProvider;
  }

  public static MembersInjector<RecoveryAppListFragment> create(
      Provider<ViewMvcFactory> viewMvcFactoryProvider,
      Provider<BackPressDispatcher> backPressDispatcherProvider,
      Provider<SnackBarHelper> snackbarHelperProvider,
      Provider<ClientUseCaseFactory> clientUseCaseFactoryProvider) {
    return new RecoveryAppListFragment_MembersInjector(
        viewMvcFactoryProvider,
        backPressDispatcherProvider,
        snackbarHelperProvider,
        clientUseCaseFactoryProvider);
  }

  /**
   * Calls get() on each Provider exactly once per call, in the order below, so a Provider with
   * side effects runs in that order. Whether repeated injections share one object depends on how
   * each binding is scoped, not on this class. Values are stored as returned, with no null check.
   */
  @Override
  public void injectMembers(RecoveryAppListFragment instance) {
    injectViewMvcFactory(instance, viewMvcFactoryProvider.get());
    injectBackPressDispatcher(instance, backPressDispatcherProvider.get());
    injectSnackbarHelper(instance, snackbarHelperProvider.get());
    injectClientUseCaseFactory(instance, clientUseCaseFactoryProvider.get());
  }

  public static void injectViewMvcFactory(
      RecoveryAppListFragment instance, ViewMvcFactory viewMvcFactory) {
    // Assigns the field directly, so RecoveryAppListFragment must keep viewMvcFactory,
    // backPressDispatcher, snackbarHelper and clientUseCaseFactory visible to this package; making
    // any of them private breaks compilation here.
    instance.viewMvcFactory = viewMvcFactory;
  }

  public static void injectBackPressDispatcher(
      RecoveryAppListFragment instance, BackPressDispatcher backPressDispatcher) {
    instance.backPressDispatcher = backPressDispatcher;
  }

  public static void injectSnackbarHelper(
      RecoveryAppListFragment instance, SnackBarHelper snackbarHelper) {
    instance.snackbarHelper = snackbarHelper;
  }

  public static void injectClientUseCaseFactory(
      RecoveryAppListFragment instance, ClientUseCaseFactory clientUseCaseFactory) {
    instance.clientUseCaseFactory = clientUseCaseFactory;
  }
}
