/*
 * Dagger module that keeps the WebHost given at construction and wraps it in a new
 * EmptyWebCallback on each provide call.
 */
package app.di.module;

import app.web.EmptyWebCallback;
import app.web.WebHost;
import dagger.Module;
import dagger.Provides;

@Module
public class WebFragmentModule {
    public final WebHost module;

    public WebFragmentModule(WebHost module) {
        this.module = module;
    }

    @Provides
    public EmptyWebCallback provideWebFragmentData() {
        return new EmptyWebCallback(module);
    }
}
