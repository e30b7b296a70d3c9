/*
 * Adapts MainModule to Dagger's Factory interface: each get calls the module's provide method,
 * with no caching in this class.
 */
package app.di.module;

import app.buddy.BuddyPresenter;
import dagger.internal.Factory;
import java.util.Objects;

public final class MainModuleFactory implements Factory<BuddyPresenter> {
    public final MainModule module;

    public MainModuleFactory(MainModule module) {
        this.module = module;
    }

    public static Factory<BuddyPresenter> create(MainModule module) {
        return new MainModuleFactory(module);
    }

    @Override
    public BuddyPresenter get() {
        // A null presenter from the module throws NullPointerException here instead of reaching
        // the injector.
        return Objects.requireNonNull(module.provideMainActivityData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
