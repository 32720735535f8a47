/*
 * Reads and deletes rows of AppDatabase's bookmarks table, which the constructor fetches once, and
 * empties two cache folders. removeBookmark deletes every row whose url equals the argument
 * exactly.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads and removes bookmarks, and clears the cached browser files.
 */
public class DataStore {
    private final Context context;
    private final AppDatabase database;

    public DataStore(Context context) {
        this.context = context;
        this.database = AppDatabase.get(context);
    }

    /**
     * Newest first.
     */
    public ArrayList<Bookmark> getBookmarks() {
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        // The column order title, url is what getString(0) and getString(1) read below; finally
        // closes the cursor even if a read throws.
        Cursor cursor = database.getReadableDatabase().query(AppDatabase.TABLE_BOOKMARKS,
                new String[]{"title", "url"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                bookmarks.add(new Bookmark(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return bookmarks;
    }

    public void removeBookmark(String url) {
        database.getWritableDatabase().delete(AppDatabase.TABLE_BOOKMARKS, "url = ?", new String[]{url});
    }

    /**
     * Deletes the app's cache files and the WebView's application cache (the "appcache" folder
     * that PrivateWebView uses).
     */
    public void clearCache() {
        deleteContents(context.getCacheDir());
        deleteContents(context.getDir("appcache", Context.MODE_PRIVATE));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or is not a directory, which ends this
        // branch instead of throwing.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete only removes a directory once it is empty;
                // a delete that fails is not reported.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
