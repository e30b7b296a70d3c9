/*
 * Dagger module that keeps the BuddyDetailView given at construction and wraps it in a new
 * BuddyPresenter on each provide call.
 */
package app.di.module;

import app.buddy.BuddyDetailView;
import app.buddy.BuddyPresenter;
import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
    public final BuddyDetailView module;

    public MainModule(BuddyDetailView module) {
        this.module = module;
    }

    @Provides
    public BuddyPresenter provideMainActivityData() {
        return new BuddyPresenter(module);
    }
}
