/*
 * Adapts WebFragmentModule to Dagger's Factory interface: each get calls the module's provide
 * method, with no caching in this class.
 */
package app.di.module;

import app.web.EmptyWebCallback;
import dagger.internal.Factory;
import java.util.Objects;

public final class WebFragmentModuleFactory implements Factory<EmptyWebCallback> {
    public final WebFragmentModule module;

    public WebFragmentModuleFactory(WebFragmentModule module) {
        this.module = module;
    }

    public static Factory<EmptyWebCallback> create(WebFragmentModule module) {
        return new WebFragmentModuleFactory(module);
    }

    @Override
    public EmptyWebCallback get() {
        // A null callback from the module throws NullPointerException here instead of reaching the
        // injector.
        return Objects.requireNonNull(module.provideWebFragmentData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
