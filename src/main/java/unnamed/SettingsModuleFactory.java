package unnamed;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModuleFactory implements Provider<PageTracker> {
    private final AppModule module;
    private final Provider<SharedPreferences> dependencyProvider;

    public SettingsModuleFactory(AppModule module, Provider<SharedPreferences> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static Provider<PageTracker> create(AppModule module, Provider<SharedPreferences> dependencyProvider) {
        return new SettingsModuleFactory(module, dependencyProvider);
    }

    @Override
    public PageTracker get() {
        return Preconditions.checkNotNull(module.provideSettings(dependencyProvider.get()));
    }
}
