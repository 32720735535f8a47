// Stand-in for the unavailable third-party swipe-to-dismiss touch listener.
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a view be swiped away horizontally. While the callback allows dismissal the view follows the
 * finger; released past half its width, or flung, it slides out and onDismiss is called, otherwise
 * it springs back.
 */
public class DismissTouchListener implements View.OnTouchListener {

    /** Decides whether the view may be dismissed and is told when it was. */
    public interface DismissCallback {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    private final View view;
    private final Object token;
    private final DismissCallback callback;
    private final int slop, minFlingVelocity, maxFlingVelocity;
    private final long animationTime;
    private float downX, downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public DismissTouchListener(View view, Object token, DismissCallback callback) {
        this.view = view;
        this.token = token;
        this.callback = callback;
        ViewConfiguration config = ViewConfiguration.get(view.getContext());
        slop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        animationTime = view.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!callback.canDismiss(token)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                velocityTracker = VelocityTracker.obtain();
                track(event);
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    return false;
                }
                track(event);
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!swiping && Math.abs(dx) > slop && Math.abs(dy) < Math.abs(dx) / 2) {
                    swiping = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    view.setTranslationX(dx);
                }
                return swiping;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    return false;
                }
                boolean wasSwiping = swiping;
                float dx = event.getRawX() - downX;
                int width = view.getWidth();
                track(event);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vx = velocityTracker.getXVelocity();
                boolean fling = Math.abs(vx) >= minFlingVelocity && (vx > 0) == (dx > 0);
                boolean dismiss = wasSwiping && event.getActionMasked() == MotionEvent.ACTION_UP
                        && (Math.abs(dx) > width / 2f || fling);
                if (dismiss) {
                    view.animate().translationX(dx > 0 ? width : -width).setDuration(animationTime)
                            .withEndAction(() -> callback.onDismiss(view, token));
                } else if (wasSwiping) {
                    view.animate().translationX(0).setDuration(animationTime);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                swiping = false;
                return wasSwiping;
            }
            default:
                return false;
        }
    }

    /** Feeds the tracker screen coordinates, which stay stable while the view itself moves. */
    private void track(MotionEvent event) {
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(copy);
        copy.recycle();
    }
}
