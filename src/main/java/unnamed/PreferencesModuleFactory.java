/*
 * Provider that fetches the Application from applicationProvider on each get and returns the
 * SharedPreferences that AppModule.providePreferences builds from it. Its output type is the input
 * that PageTrackerModuleFactory takes. Nothing is kept between calls, and a null result throws
 * NullPointerException through Preconditions.checkNotNull.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModuleFactory implements Provider<SharedPreferences> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public PreferencesModuleFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static Provider<SharedPreferences> create(AppModule module, Provider<Application> applicationProvider) {
        return new PreferencesModuleFactory(module, applicationProvider);
    }

    @Override
    public SharedPreferences get() {
        return Preconditions.checkNotNull(module.providePreferences(applicationProvider.get()));
    }
}
