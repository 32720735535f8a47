/*
 * Builds a BookmarkStore on the SQLiteDatabase that AppDatabase.getWritableDatabase returns.
 */
package unnamed;

public class BookmarkStoreFactory {

    public static BookmarkStore create(AppDatabase database) {
        return new BookmarkStore(database.getWritableDatabase());
    }
}
