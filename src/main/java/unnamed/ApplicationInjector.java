package unnamed;

import android.app.Application;

import dagger.internal.Preconditions;

/**
 * The Application has no injected fields, so injecting it sets nothing.
 */
public final class ApplicationInjector {

    public static ApplicationInjector create() {
        return new ApplicationInjector();
    }

    public void inject(Application application) {
        Preconditions.checkNotNull(application);
    }
}
