/*
 * Dagger module that keeps the HomeView given at construction and wraps it in a new HomePresenter
 * on each provide call.
 */
package app.di.module;

import app.buddy.HomePresenter;
import app.buddy.HomeView;
import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {
    public final HomeView module;

    public HomeModule(HomeView module) {
        this.module = module;
    }

    @Provides
    public HomePresenter provideHomeFragmentData() {
        return new HomePresenter(module);
    }
}
