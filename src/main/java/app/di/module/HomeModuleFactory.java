package app.di.module;

import app.buddy.HomePresenter;
import java.util.Objects;

public final class HomeModuleFactory implements f.a.a<HomePresenter> {
    public final HomeModule module;

    public HomeModuleFactory(HomeModule module) {
        this.module = module;
    }

    public static f.a.a<HomePresenter> create(HomeModule module) {
        return new HomeModuleFactory(module);
    }

    /**
     * Calls the module on every get(), so each call yields a new presenter. A null result throws
     * NullPointerException.
     */
    @Override
    public HomePresenter get() {
        return Objects.requireNonNull(module.provideHomeFragmentData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
