package app.di.module;

import app.web.EmptyWebCallback;
import java.util.Objects;

public final class WebFragmentModuleFactory implements f.a.a<EmptyWebCallback> {
    public final WebFragmentModule module;

    public WebFragmentModuleFactory(WebFragmentModule module) {
        this.module = module;
    }

    public static f.a.a<EmptyWebCallback> create(WebFragmentModule module) {
        return new WebFragmentModuleFactory(module);
    }

    /**
     * Calls the module on every get(), so each call yields a new callback. A null module or null
     * result throws NullPointerException.
     */
    @Override
    public EmptyWebCallback get() {
        return Objects.requireNonNull(module.provideWebFragmentData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
