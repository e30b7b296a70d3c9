/*
 * Dagger-style component that injects a HomePresenter into a HomeFragment. A caller gets a
 * builder, supplies a HomeModule, and calls build(). The constructor runs initialize, which wires
 * a cached presenter provider into a base-fragment members injector. injectHomeFragment then
 * applies that injector to the fragment it is given.
 */
package app.di.component;

import app.base.ui.BaseFragment;
import app.base.ui.BaseFragment_MembersInjector;
import app.di.module.HomeModule;
import app.di.module.HomeModuleFactory;
import app.buddy.HomePresenter;
import com.galbevo.rxpay.ui.main.HomeFragment;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import java.util.Objects;
import javax.inject.Provider;

public final class HomeFragmentComponent implements HomeFragmentInjector {
  public Provider<HomePresenter> homeFragmentProvider;

  public MembersInjector<BaseFragment<HomePresenter>> homeFragmentMembersInjector;

  public MembersInjector<HomeFragment> homeFragmentInjector;

  public HomeFragmentComponent(HomeFragmentBuilder builder) {
    initialize(builder);
  }

  public static HomeFragmentBuilder builder() {
    return new HomeFragmentBuilder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final HomeFragmentBuilder builder) {

    // DoubleCheck memoizes the factory, so every fragment injected through this component receives
    // the same HomePresenter, created on the first get.
    this.homeFragmentProvider =
        DoubleCheck.provider(HomeModuleFactory.create(builder.homeFrgModule));

    this.homeFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), homeFragmentProvider);
    MembersInjectors.delegatingTo(homeFragmentMembersInjector);
    // A raw, unchecked cast reuses the base-fragment injector as the HomeFragment injector;
    // initialize suppresses the resulting warnings.
    this.homeFragmentInjector = (MembersInjector) this.homeFragmentMembersInjector;
  }

  @Override
  public void injectHomeFragment(HomeFragment homeFragment) {
    homeFragmentInjector.injectMembers(homeFragment);
  }

  public static final class HomeFragmentBuilder {
    public HomeModule homeFrgModule;

    private HomeFragmentBuilder() {}

    public HomeFragmentInjector build() {
      // build fails fast if the setter was never called, while the setter itself rejects null with
      // NullPointerException, so a built component always has a module.
      if (homeFrgModule == null) {
        throw new IllegalStateException("homeFrgModule must be set");
      }
      return new HomeFragmentComponent(this);
    }

    public HomeFragmentBuilder setHomeFragmentModule(HomeModule module) {
      this.homeFrgModule = Objects.requireNonNull(module, "homeFrgModule");
      return this;
    }
  }
}
