// Stand-in for the crash-reporting service: a reported throwable is written to the log.
package unnamed;

import android.util.Log;

public class ErrorReporter {

    public static void report(Throwable throwable) {
        Log.e("ErrorReporter", "Reported", throwable);
    }
}
