/*
 * Provider that asks AppModule.provideEventBus for the bus on each get, with no inputs; a null
 * result throws NullPointerException through Preconditions.checkNotNull.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EventBusModuleFactory implements Provider<EventBus> {
    private final AppModule module;

    public EventBusModuleFactory(AppModule module) {
        this.module = module;
    }

    public static Provider<EventBus> create(AppModule module) {
        return new EventBusModuleFactory(module);
    }

    @Override
    public EventBus get() {
        return Preconditions.checkNotNull(module.provideEventBus());
    }
}
