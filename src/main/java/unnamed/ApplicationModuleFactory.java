package unnamed;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModuleFactory implements Provider<Application> {
    private final AppModule module;

    public ApplicationModuleFactory(AppModule module) {
        this.module = module;
    }

    public static Provider<Application> create(AppModule module) {
        return new ApplicationModuleFactory(module);
    }

    @Override
    public Application get() {
        return Preconditions.checkNotNull(module.provideApplication());
    }
}
