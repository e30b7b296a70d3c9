/*
 * Dagger-style component that injects a RegionPresenter into a VerifyRealNameActivity. A caller
 * gets a builder, sets a VerifyRealNameModule, and calls build(). The constructor runs initialize,
 * which wires a cached presenter provider into a base-activity members injector.
 * injectVerifyRealNameActivity then applies that injector to the activity it receives.
 */
package app.di.component;

import app.base.ui.BaseActivity;
import app.base.ui.BaseActivity_MembersInjector;
import app.di.module.VerifyRealNameModule;
import app.di.module.VerifyRealNameModuleFactory;
import app.region.RegionPresenter;
import com.galbevo.rxpay.ui.my.VerifyRealNameActivity;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import java.util.Objects;
import javax.inject.Provider;

public final class VerifyRealNameComponent implements VerifyRealNameInjector {
  public Provider<RegionPresenter> verifyRealNameProvider;

  public MembersInjector<BaseActivity<RegionPresenter>> verifyRealNameMembersInjector;

  public MembersInjector<VerifyRealNameActivity> verifyRealNameInjector;

  public VerifyRealNameComponent(VerifyRealNameBuilder builder) {
    initialize(builder);
  }

  public static VerifyRealNameBuilder builder() {
    return new VerifyRealNameBuilder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final VerifyRealNameBuilder builder) {

    // DoubleCheck memoizes the factory, so every activity injected through this component shares
    // one RegionPresenter, which the module creates on the first get.
    this.verifyRealNameProvider =
        DoubleCheck.provider(VerifyRealNameModuleFactory.create(builder.verifyRealNameModule));

    this.verifyRealNameMembersInjector =
        BaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), verifyRealNameProvider);
    MembersInjectors.delegatingTo(verifyRealNameMembersInjector);
    // A raw, unchecked cast reuses the base-activity injector, typed for RegionPresenter, as the
    // VerifyRealNameActivity injector; initialize suppresses the resulting warnings.
    this.verifyRealNameInjector = (MembersInjector) this.verifyRealNameMembersInjector;
  }

  @Override
  public void injectVerifyRealNameActivity(VerifyRealNameActivity verifyRealNameActivity) {
    verifyRealNameInjector.injectMembers(verifyRealNameActivity);
  }

  public static final class VerifyRealNameBuilder {
    public VerifyRealNameModule verifyRealNameModule;

    private VerifyRealNameBuilder() {}

    public VerifyRealNameInjector build() {
      // build fails fast if setVerifyRealNameModule was never called, while the setter rejects
      // null with NullPointerException, so a built component always holds a module.
      if (verifyRealNameModule == null) {
        throw new IllegalStateException("verifyRealNameModule must be set");
      }
      return new VerifyRealNameComponent(this);
    }

    public VerifyRealNameBuilder setVerifyRealNameModule(VerifyRealNameModule module) {
      this.verifyRealNameModule = Objects.requireNonNull(module, "verifyRealNameModule");
      return this;
    }
  }
}
