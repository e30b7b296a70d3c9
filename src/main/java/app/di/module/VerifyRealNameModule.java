/*
 * Dagger module that keeps the RegionView given at construction and wraps it in a new
 * RegionPresenter on each provide call.
 */
package app.di.module;

import app.region.RegionPresenter;
import app.region.RegionView;
import dagger.Module;
import dagger.Provides;

@Module
public class VerifyRealNameModule {
    public final RegionView module;

    public VerifyRealNameModule(RegionView module) {
        this.module = module;
    }

    @Provides
    public RegionPresenter provideVerifyRealNameData() {
        return new RegionPresenter(module);
    }
}
