/*
 * Sends text as a plain-text ACTION_SEND through the system chooser, which shows its default
 * heading when the title is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {

    public static void share(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
