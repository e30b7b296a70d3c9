/*
 * Dagger-style component that injects a BuddyPresenter into a MainActivity. A caller gets a
 * builder, sets a MainModule, and calls build(). The constructor runs initialize, which wires a
 * cached presenter provider into a base-activity members injector. injectMainActivity then applies
 * that injector to the given activity.
 */
package app.di.component;

import app.base.ui.BaseActivity;
import app.base.ui.BaseActivity_MembersInjector;
import app.di.module.MainModule;
import app.di.module.MainModuleFactory;
import app.buddy.BuddyPresenter;
import com.galbevo.rxpay.ui.main.MainActivity;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import java.util.Objects;
import javax.inject.Provider;

public final class MainActivityComponent implements MainActivityInjector {
  public Provider<BuddyPresenter> mainActivityProvider;

  public MembersInjector<BaseActivity<BuddyPresenter>> mainActivityMembersInjector;

  public MembersInjector<MainActivity> mainActivityInjector;

  public MainActivityComponent(MainActivityBuilder builder) {
    initialize(builder);
  }

  public static MainActivityBuilder builder() {
    return new MainActivityBuilder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final MainActivityBuilder builder) {

    // DoubleCheck memoizes the factory, so every activity injected through this component receives
    // the same BuddyPresenter, created on the first get.
    this.mainActivityProvider =
        DoubleCheck.provider(MainModuleFactory.create(builder.mainModule));

    this.mainActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), mainActivityProvider);
    MembersInjectors.delegatingTo(mainActivityMembersInjector);
    // A raw, unchecked cast reuses the base-activity injector as the MainActivity injector;
    // initialize suppresses the resulting warnings.
    this.mainActivityInjector = (MembersInjector) this.mainActivityMembersInjector;
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  public static final class MainActivityBuilder {
    public MainModule mainModule;

    private MainActivityBuilder() {}

    public MainActivityInjector build() {
      // build fails fast if setMainModule was never called, while the setter rejects null with
      // NullPointerException, so a built component always has a module.
      if (mainModule == null) {
        throw new IllegalStateException("mainModule must be set");
      }
      return new MainActivityComponent(this);
    }

    public MainActivityBuilder setMainModule(MainModule module) {
      this.mainModule = Objects.requireNonNull(module, "mainModule");
      return this;
    }
  }
}
