/*
 * Adapts HomeModule to Dagger's Factory interface: each get calls the module's provide method,
 * with no caching in this class.
 */
package app.di.module;

import app.buddy.HomePresenter;
import dagger.internal.Factory;
import java.util.Objects;

public final class HomeModuleFactory implements Factory<HomePresenter> {
    public final HomeModule module;

    public HomeModuleFactory(HomeModule module) {
        this.module = module;
    }

    public static Factory<HomePresenter> create(HomeModule module) {
        return new HomeModuleFactory(module);
    }

    @Override
    public HomePresenter get() {
        // A null presenter from the module throws NullPointerException here instead of reaching
        // the injector.
        return Objects.requireNonNull(module.provideHomeFragmentData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
