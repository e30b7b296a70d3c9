package app.merchant.module;

import app.merchant.list.MerchantListPresenter;
import app.merchant.list.MerchantListView;
import dagger.Module;
import dagger.Provides;

@Module
public class MerchantFrgModule {
    public final MerchantListView view;

    public MerchantFrgModule(MerchantListView view) {
        this.view = view;
    }

    /**
     * Returns a new MerchantListPresenter on every call, built on the stored view.
     */
    @Provides
    public MerchantListPresenter provideMerchantListPresenter() {
        return new MerchantListPresenter(view);
    }
}
