package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes bookmarks into the bookmarks table. Saving a URL again replaces its title.
 */
public class BookmarkStore {
    private final SQLiteDatabase database;

    public BookmarkStore(SQLiteDatabase database) {
        this.database = database;
    }

    public void addBookmark(Bookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put("title", bookmark.title);
        values.put("url", bookmark.url);
        database.insertWithOnConflict(AppDatabase.TABLE_BOOKMARKS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
