package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates the objects of the graph. AppComponent reaches each method through its ModuleFactory.
 */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }

    SharedPreferences providePreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    PageTracker providePageTracker(SharedPreferences preferences) {
        return new PageTracker(preferences);
    }

    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    SQLiteDatabase provideDatabase(Application application) {
        return AppDatabase.get(application).getWritableDatabase();
    }

    BookmarkStore provideBookmarkStore(SQLiteDatabase database) {
        return new BookmarkStore(database);
    }
}
