package app.di.module;

import app.buddy.BuddyPresenter;
import java.util.Objects;

public final class MainModuleFactory implements f.a.a<BuddyPresenter> {
    public final MainModule module;

    public MainModuleFactory(MainModule module) {
        this.module = module;
    }

    public static f.a.a<BuddyPresenter> create(MainModule module) {
        return new MainModuleFactory(module);
    }

    /**
     * Calls the module on every get(), so each call yields a new presenter. A null result throws
     * NullPointerException.
     */
    @Override
    public BuddyPresenter get() {
        return Objects.requireNonNull(module.provideMainActivityData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
