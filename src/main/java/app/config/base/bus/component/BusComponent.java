/*
 * Builds the event bus from a BusModule held by the builder, through one provider that DoubleCheck
 * caches. Every eventBus() call after the first therefore returns the same EventBus.
 */
package app.config.base.bus.component;

import app.config.base.bus.module.BusModule;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Application-wide component of the event bus. Built via builder(), which checks that the module
 * is set.
 */
public final class BusComponent {
  public Provider<EventBus> eventBusProvider;

  public BusComponent(Builder builder) {
    final BusModule module = builder.busModule;
    // DoubleCheck calls the inner provider only on the first get() and keeps its result.
    this.eventBusProvider = DoubleCheck.provider(new Provider<EventBus>() {
      @Override
      public EventBus get() {
        // A null from the module ends in a NullPointerException with this message, not a null bus.
        return Objects.requireNonNull(module.provideEventBus(),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });
  }

  public static Builder builder() {
    return new Builder();
  }

  public EventBus eventBus() {
    return eventBusProvider.get();
  }

  public static final class Builder {
    public BusModule busModule;

    private Builder() {}

    public BusComponent build() {
      // Throws IllegalStateException if busModule was never called.
      if (busModule == null) {
        throw new IllegalStateException("busModule must be set");
      }
      return new BusComponent(this);
    }

    public Builder busModule(BusModule module) {
      // A null module fails here at once with NullPointerException.
      this.busModule = Objects.requireNonNull(module, "busModule");
      return this;
    }
  }
}
