package app.config.base.bus.module;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class BusModule {
    public final Application application;

    public BusModule(Application application) {
        this.application = application;
    }

    /**
     * The bus the screens post to and subscribe on: EventBus's default instance.
     */
    @Provides
    @Singleton
    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }
}
