/*
 * Dagger members injector for BaseFragment. injectMembers rejects a null instance, runs the
 * RxFragment members injector first, then assigns presenter from presenterProvider. It makes a
 * get() call on each injection, so whether fragments share a presenter depends on how the provider
 * is scoped.
 */
package app.base.ui;

import com.trello.rxlifecycle3.components.support.RxFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends Presenter> implements MembersInjector<BaseFragment<T>> {
  public final MembersInjector<RxFragment> baseInjector;

  public final Provider<T> presenterProvider;

  public BaseFragment_MembersInjector(MembersInjector<RxFragment> baseInjector,
      Provider<T> presenterProvider) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends Presenter> MembersInjector<BaseFragment<T>> create(
      MembersInjector<RxFragment> baseInjector, Provider<T> presenterProvider) {
    return new BaseFragment_MembersInjector<T>(baseInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
