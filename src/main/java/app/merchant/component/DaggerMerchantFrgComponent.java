/*
 * Builds the presenter for the merchant list screen and injects it into MerchantListFragment. The
 * Builder takes the one required MerchantFrgModule, and build() passes the Builder to the
 * constructor. initialize() then wires a presenter provider into the members injector that
 * inject() runs on each fragment.
 */
package app.merchant.component;

import app.base.ui.BaseFragment;
import app.base.ui.BaseFragment_MembersInjector;
import app.merchant.list.MerchantListFragment;
import app.merchant.list.MerchantListPresenter;
import app.merchant.module.MerchantFrgModule;
import app.merchant.module.MerchantFrgModuleFactory;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import java.util.Objects;
import javax.inject.Provider;

public final class DaggerMerchantFrgComponent implements MerchantFrgComponent {
  public Provider<MerchantListPresenter> merchantListPresenterProvider;

  public MembersInjector<BaseFragment<MerchantListPresenter>> baseFragmentMembersInjector;

  public MembersInjector<MerchantListFragment> merchantListFragmentMembersInjector;

  private DaggerMerchantFrgComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first presenter the factory returns, so every fragment injected
    // through one component instance gets that same presenter, even though the module makes a new
    // one per call.
    this.merchantListPresenterProvider =
        DoubleCheck.provider(MerchantFrgModuleFactory.create(builder.merchantFrgModule));

    // Has to run after the provider is assigned, because the injector is handed
    // merchantListPresenterProvider and would receive null if these two steps were swapped.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), merchantListPresenterProvider);
    // Reuses the same injector under the MerchantListFragment type through a raw, unchecked cast.
    this.merchantListFragmentMembersInjector = (MembersInjector) this.baseFragmentMembersInjector;
  }

  @Override
  public void inject(MerchantListFragment fragment) {
    merchantListFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MerchantFrgModule merchantFrgModule;

    private Builder() {}

    public MerchantFrgComponent build() {
      // Throws IllegalStateException if merchantFrgModule was never called.
      if (merchantFrgModule == null) {
        throw new IllegalStateException(MerchantFrgModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMerchantFrgComponent(this);
    }

    public Builder merchantFrgModule(MerchantFrgModule module) {
      // Null is rejected here with a NullPointerException, so build() can fail only when the
      // module was never set.
      this.merchantFrgModule = Objects.requireNonNull(module, "merchantFrgModule");
      return this;
    }
  }
}
