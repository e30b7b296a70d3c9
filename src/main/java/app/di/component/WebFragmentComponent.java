/*
 * Dagger-style component that injects an EmptyWebCallback into a WebFragment. A caller gets a
 * builder, sets a WebFragmentModule, and calls build(). The constructor runs initialize, which
 * wires a cached callback provider into a base-fragment members injector. injectWebFragment then
 * applies that injector to the fragment it is given.
 */
package app.di.component;

import app.base.ui.BaseFragment;
import app.base.ui.BaseFragment_MembersInjector;
import app.di.module.WebFragmentModule;
import app.di.module.WebFragmentModuleFactory;
import app.web.EmptyWebCallback;
import com.galbevo.rxpay.web.WebFragment;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import java.util.Objects;
import javax.inject.Provider;

public final class WebFragmentComponent implements WebFragmentInjector {
  public Provider<EmptyWebCallback> webFragmentProvider;

  public MembersInjector<BaseFragment<EmptyWebCallback>> webFragmentMembersInjector;

  public MembersInjector<WebFragment> webFragmentInjector;

  public WebFragmentComponent(WebFragmentBuilder builder) {
    initialize(builder);
  }

  public static WebFragmentBuilder builder() {
    return new WebFragmentBuilder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final WebFragmentBuilder builder) {

    // DoubleCheck memoizes the factory, so every fragment injected through this component receives
    // the same EmptyWebCallback, created on the first get.
    this.webFragmentProvider =
        DoubleCheck.provider(WebFragmentModuleFactory.create(builder.webFrgModule));

    this.webFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), webFragmentProvider);
    MembersInjectors.delegatingTo(webFragmentMembersInjector);
    // A raw, unchecked cast reuses the base-fragment injector as the WebFragment injector;
    // initialize suppresses the resulting warnings.
    this.webFragmentInjector = (MembersInjector) this.webFragmentMembersInjector;
  }

  @Override
  public void injectWebFragment(WebFragment webFragment) {
    webFragmentInjector.injectMembers(webFragment);
  }

  public static final class WebFragmentBuilder {
    public WebFragmentModule webFrgModule;

    private WebFragmentBuilder() {}

    public WebFragmentInjector build() {
      // build fails fast if setWebFragmentModule was never called, while the setter rejects null
      // with NullPointerException, so a built component always has a module.
      if (webFrgModule == null) {
        throw new IllegalStateException("webFrgModule must be set");
      }
      return new WebFragmentComponent(this);
    }

    public WebFragmentBuilder setWebFragmentModule(WebFragmentModule module) {
      this.webFrgModule = Objects.requireNonNull(module, "webFrgModule");
      return this;
    }
  }
}
