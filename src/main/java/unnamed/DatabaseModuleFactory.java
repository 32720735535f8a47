package unnamed;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModuleFactory implements Provider<SQLiteDatabase> {
    private final AppModule module;
    private final Provider<Application> dependencyProvider;

    public DatabaseModuleFactory(AppModule module, Provider<Application> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static Provider<SQLiteDatabase> create(AppModule module, Provider<Application> dependencyProvider) {
        return new DatabaseModuleFactory(module, dependencyProvider);
    }

    @Override
    public SQLiteDatabase get() {
        return Preconditions.checkNotNull(module.provideDatabase(dependencyProvider.get()));
    }
}
