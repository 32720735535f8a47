/*
 * Shows the ViewAnimator child whose view ID matches a requested ID, scanning the children by
 * index.
 */
package new1.video.downloader.newvideodownloader.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * ViewAnimator that switches its displayed child by view ID.
 */
public class BetterViewAnimator extends ViewAnimator {

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedChildId(int id) {

        // Returns early when that child is already shown, so no switch or animation runs.
        if (getDisplayedChildId() == id) {
            return;
        }

        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }

        // An ID that matches no child throws, and the message names the ID's resource entry.
        throw new IllegalArgumentException("No view with ID " + getResources().getResourceEntryName(id));
    }

    public int getDisplayedChildId() {
        return getChildAt(getDisplayedChild()).getId();
    }
}
