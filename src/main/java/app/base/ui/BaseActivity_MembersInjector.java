/*
 * Dagger members injector for BaseActivity. injectMembers rejects a null instance, first runs the
 * injector for the RxAppCompatActivity members, then sets presenter from the provider. It calls
 * presenterProvider.get() once per injection, so whether screens share a presenter depends on that
 * provider's scoping.
 */
package app.base.ui;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<T extends Presenter> implements MembersInjector<BaseActivity<T>> {
  public final MembersInjector<RxAppCompatActivity> baseInjector;

  public final Provider<T> presenterProvider;

  public BaseActivity_MembersInjector(MembersInjector<RxAppCompatActivity> baseInjector,
      Provider<T> presenterProvider) {
    this.baseInjector = baseInjector;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends Presenter> MembersInjector<BaseActivity<T>> create(
      MembersInjector<RxAppCompatActivity> baseInjector, Provider<T> presenterProvider) {
    return new BaseActivity_MembersInjector<T>(baseInjector, presenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
