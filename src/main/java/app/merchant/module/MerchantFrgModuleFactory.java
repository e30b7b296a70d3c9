/*
 * Adapts MerchantFrgModule to Dagger's Factory: each get() asks the module for a fresh presenter
 * and rejects a null result.
 */
package app.merchant.module;

import app.merchant.list.MerchantListPresenter;
import dagger.internal.Factory;
import java.util.Objects;

public final class MerchantFrgModuleFactory implements Factory<MerchantListPresenter> {
    public final MerchantFrgModule module;

    public MerchantFrgModuleFactory(MerchantFrgModule module) {
        this.module = module;
    }

    public static Factory<MerchantListPresenter> create(MerchantFrgModule module) {
        return new MerchantFrgModuleFactory(module);
    }

    @Override
    public MerchantListPresenter get() {
        // A null presenter from the module raises a NullPointerException with this message instead
        // of being returned.
        return Objects.requireNonNull(module.provideMerchantListPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
