/*
 * Adapts VerifyRealNameModule to Dagger's Factory interface: each get calls the module's provide
 * method, with no caching in this class.
 */
package app.di.module;

import app.region.RegionPresenter;
import dagger.internal.Factory;
import java.util.Objects;

public final class VerifyRealNameModuleFactory implements Factory<RegionPresenter> {
    public final VerifyRealNameModule module;

    public VerifyRealNameModuleFactory(VerifyRealNameModule module) {
        this.module = module;
    }

    public static Factory<RegionPresenter> create(VerifyRealNameModule module) {
        return new VerifyRealNameModuleFactory(module);
    }

    @Override
    public RegionPresenter get() {
        // A null presenter from the module throws NullPointerException here instead of reaching
        // the injector, and the message names the broken contract.
        return Objects.requireNonNull(module.provideVerifyRealNameData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
