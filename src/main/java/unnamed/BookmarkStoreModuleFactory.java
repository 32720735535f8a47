/*
 * Provider that, on each get, asks databaseProvider for an SQLiteDatabase and hands it to
 * AppModule.provideBookmarkStore; nothing is cached between calls. A null BookmarkStore from the
 * module throws NullPointerException through Preconditions.checkNotNull.
 * BrowserFragmentInjectorFactory takes a provider of this type.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BookmarkStoreModuleFactory implements Provider<BookmarkStore> {
    private final AppModule module;
    private final Provider<SQLiteDatabase> databaseProvider;

    public BookmarkStoreModuleFactory(AppModule module, Provider<SQLiteDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static Provider<BookmarkStore> create(AppModule module, Provider<SQLiteDatabase> databaseProvider) {
        return new BookmarkStoreModuleFactory(module, databaseProvider);
    }

    @Override
    public BookmarkStore get() {
        return Preconditions.checkNotNull(module.provideBookmarkStore(databaseProvider.get()));
    }
}
