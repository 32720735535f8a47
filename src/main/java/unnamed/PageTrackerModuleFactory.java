/*
 * Provider that reads SharedPreferences from preferencesProvider on each get and passes them to
 * AppModule.providePageTracker; PreferencesModuleFactory provides that input type. Nothing is kept
 * between calls, and a null tracker throws NullPointerException through
 * Preconditions.checkNotNull.
 */
package unnamed;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageTrackerModuleFactory implements Provider<PageTracker> {
    private final AppModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    public PageTrackerModuleFactory(AppModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public static Provider<PageTracker> create(AppModule module, Provider<SharedPreferences> preferencesProvider) {
        return new PageTrackerModuleFactory(module, preferencesProvider);
    }

    @Override
    public PageTracker get() {
        return Preconditions.checkNotNull(module.providePageTracker(preferencesProvider.get()));
    }
}
