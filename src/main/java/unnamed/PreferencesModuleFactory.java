package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModuleFactory implements Provider<SharedPreferences> {
    private final AppModule module;
    private final Provider<Application> dependencyProvider;

    public PreferencesModuleFactory(AppModule module, Provider<Application> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static Provider<SharedPreferences> create(AppModule module, Provider<Application> dependencyProvider) {
        return new PreferencesModuleFactory(module, dependencyProvider);
    }

    @Override
    public SharedPreferences get() {
        return Preconditions.checkNotNull(module.providePreferences(dependencyProvider.get()));
    }
}
