package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. It holds one table, bookmarks, that BookmarkStore writes and DataStore
 * reads.
 */
public class AppDatabase extends SQLiteOpenHelper {
    static final String TABLE_BOOKMARKS = "bookmarks";
    private static AppDatabase instance;

    private AppDatabase(Context context) {
        super(context, "app.db", null, 1);
    }

    public static synchronized AppDatabase get(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARKS
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
