/*
 * Provider that takes the Application from applicationProvider on each get and returns what
 * AppModule.provideDatabase builds from it. Nothing is kept between calls, and a null database
 * throws NullPointerException through Preconditions.checkNotNull. Its type fits the database
 * provider that BookmarkStoreModuleFactory takes.
 */
package unnamed;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleFactory implements Provider<SQLiteDatabase> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public DatabaseModuleFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static Provider<SQLiteDatabase> create(AppModule module, Provider<Application> applicationProvider) {
        return new DatabaseModuleFactory(module, applicationProvider);
    }

    @Override
    public SQLiteDatabase get() {
        return Preconditions.checkNotNull(module.provideDatabase(applicationProvider.get()));
    }
}
