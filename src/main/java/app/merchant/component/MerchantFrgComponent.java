package app.merchant.component;

import app.merchant.list.MerchantListFragment;
import app.merchant.module.MerchantFrgModule;
import dagger.Component;

/**
 * Lists MerchantFrgModule as its only module and exposes one inject method for
 * MerchantListFragment.
 */
@Component(modules = {MerchantFrgModule.class})
public interface MerchantFrgComponent {
    void inject(MerchantListFragment fragment);
}
