package unnamed;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BookmarkStoreModuleFactory implements Provider<BookmarkStore> {
    private final AppModule module;
    private final Provider<SQLiteDatabase> dependencyProvider;

    public BookmarkStoreModuleFactory(AppModule module, Provider<SQLiteDatabase> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static Provider<BookmarkStore> create(AppModule module, Provider<SQLiteDatabase> dependencyProvider) {
        return new BookmarkStoreModuleFactory(module, dependencyProvider);
    }

    @Override
    public BookmarkStore get() {
        return Preconditions.checkNotNull(module.provideBookmarkStore(dependencyProvider.get()));
    }
}
