package unnamed;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.qihoo360.launcher.plugin.iphone.features.quickaccess.Popup;
import com.qihoo360.launcher.plugin.iphone.screens.dockbar.WorkspaceDockbar;
import com.qihoo360.launcher.plugin.iphone.ui.view.HighQualitityImageView;

/**
 * Dockbar touch handling. Fling gestures switch screens and icon touches play a press animation.
 * In long press mode, events go to a LongPressDetector instead.
 */
public class DockbarTouchHandler {
    private static final float verticalSlopeLimit;
    private static final float horizontalSlopeLimit;
    private final Context context;
    private final WorkspaceDockbar dockbar;
    private VelocityTracker velocityTracker;
    private LongPressDetector longPressDetector;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private float downX;
    private float downY;
    private boolean iconPressed;

    private boolean suppressed;
    private boolean flung;
    private int gestureState;
    private float deltaX;
    private float deltaY;
    private float slope;

    static {
        // cot(15 degrees)
        verticalSlopeLimit = FloatMath.cos(0.2617994F)
                / FloatMath.sin(0.2617994F);
        // tan(30 degrees)
        horizontalSlopeLimit = FloatMath.sin(0.5235988F)
                / FloatMath.cos(0.5235988F);
    }

    public DockbarTouchHandler(
            WorkspaceDockbar workspacedockbar,
            Context context1) {
        iconPressed = false;
        suppressed = false;
        gestureState = 0;
        // -1000 marks that no slope has been computed, and both fling paths require a different
        // value.
        slope = -1000F;
        dockbar = workspacedockbar;
        context = context1;
        ViewConfiguration viewconfiguration = ViewConfiguration
                .get(context);
        touchSlop = viewconfiguration
                .getScaledTouchSlop();
        maxFlingVelocity = viewconfiguration
                .getScaledMaximumFlingVelocity();
    }

    public boolean onInterceptTouchEvent(
            MotionEvent motionevent) {
        boolean flag = true;
        boolean flag1 = false;
        // In long press mode the detector sees every event and the dockbar never intercepts.
        if (LauncherSettings
                .isNotNormal(LauncherSettings.getMode())) {
            if (longPressDetector == null) {
                longPressDetector = new LongPressDetector(
                        dockbar);
            }
            longPressDetector
                    .onTouchEvent(motionevent);
            return false;
        }
        // The action is masked so pointer index bits are ignored: 0 is down, 2 move, 1 up, 3
        // cancel.
        switch (motionevent.getAction() & 0xff) {
            case 0:
                downX = motionevent.getX();
                downY = motionevent.getY();
                gestureState = 0;
                flung = false;
                break;

            case 2:
                if (gestureState == 0) {
                    int i = (int) Math
                            .abs(motionevent.getX()
                                    - downX);
                    int j = (int) Math
                            .abs(motionevent.getY()
                                    - downY);
                    // Interception starts once movement passes touch slop on either axis and lasts
                    // until up or cancel.
                    if (i > touchSlop
                            || j > touchSlop) {
                        gestureState = flag ? 1 : 0;
                    }
                }
                break;
            case 1:
            case 3:
                gestureState = 0;
                break;
        }
        if (gestureState != 0) {
            flag1 = flag;
        }
        return flag1;
    }

    public void onTouchEvent(
            MotionEvent motionevent) {
        // Touches do nothing in long press mode or while a popup is showing.
        if (LauncherSettings
                .isNotNormal(LauncherSettings.getMode())
                || Popup.isShowing()) {
            return;
        }
        trackVelocity(motionevent);
        // The action is compared unmasked here, so pointer actions fall to the default branch.
        switch (motionevent.getAction()) {
            case 0:
            default:
                break;

            case 2:
                deltaX = motionevent.getX()
                        - downX;
                deltaY = motionevent.getY()
                        - downY;
                // A purely horizontal-free move (deltaX zero) gets the negative vertical limit as
                // its slope instead of dividing by zero.
                if (deltaX == 0.0F) {
                    slope = -verticalSlopeLimit;
                } else {
                    slope = deltaY / deltaX;
                }
                // A fling during the move needs flinging enabled, a computed slope and the
                // distance test below.
                if (!flung && canFling()
                        && slope != -1000F
                        && (deltaX * deltaX + deltaY
                        * deltaY) > (float) (150F * 150F)) {
                    // Upward moves are tested against the steeper cot 15° limit and downward moves
                    // against tan 30°. The slope sign maps to the opposite switch direction in the
                    // two branches.
                    if (deltaY <= 0.0F) {
                        if (Math.abs(slope) < verticalSlopeLimit) {
                            if (slope > 0.0F) {
                                flingUp();
                            } else {
                                flingDown();
                            }
                        }
                    } else if (Math.abs(slope) < horizontalSlopeLimit) {
                        if (slope > 0.0F) {
                            flingDown();
                        } else {
                            flingUp();
                        }
                    }
                    Popup.dismiss(context);
                }
                break;

            // Velocity is in pixels per second, capped at the system maximum fling velocity.
            case 1:
                velocityTracker
                        .computeCurrentVelocity(
                                1000, maxFlingVelocity);
                float f = velocityTracker
                        .getXVelocity();
                float f1 = velocityTracker
                        .getYVelocity();
                // A release fling needs speed above 200 px/s and a nonzero x velocity, which f2
                // divides by.
                if (!flung && canFling()
                        && slope != -1000F
                        && f != 0.0F
                        && (f * f + f1 * f1) > (float) (200F * 200F)) {
                    float f2 = Math.abs(f1 / f);
                    // The velocity must point the same way as the drag. Either the drag slope or
                    // the velocity ratio may satisfy the limit.
                    if (deltaY <= 0.0F && f1 < 0.0F) {
                        if (Math.abs(slope) < verticalSlopeLimit
                                || f2 < verticalSlopeLimit) {
                            if (slope > 0.0F) {
                                flingUp();
                            } else {
                                flingDown();
                            }
                            Popup.dismiss(context);
                        }
                    } else if (deltaY > 0.0F
                            && f1 > 0.0F
                            && (Math.abs(slope) < horizontalSlopeLimit || f2 < horizontalSlopeLimit)) {
                        if (slope > 0.0F) {
                            flingDown();
                        } else {
                            flingUp();
                        }
                        Popup.dismiss(context);
                    }
                }
            // Up falls through to here, so the tracker is recycled after both up and cancel.
            case 3:
                recycleVelocityTracker();
                break;
        }
    }

    /**
     * The tracker is created lazily and released on up or cancel.
     */
    private void trackVelocity(
            MotionEvent motionevent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker
                    .obtain();
        }
        velocityTracker.addMovement(motionevent);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void flingUp() {
        flung = true;
        StatManager.trackQuickAccessEntry("fling");
        dockbar.switchScreen(false);
    }

    private void flingDown() {
        flung = true;
        StatManager.trackQuickAccessEntry("fling");
        dockbar.switchScreen(true);
    }

    /**
     * Only HighQualitityImageView items animate. Always returns false, so the event continues to
     * the view's own handling.
     */
    public boolean onItemTouch(View v,
                               MotionEvent motionevent) {
        if (v instanceof HighQualitityImageView) {
            switch (motionevent.getAction() & 0xff) {
                default:
                    break;

                case 0:
                    setIconPressed(v, true);
                    break;

                case 1:
                case 3:
                    setIconPressed(v, false);
                    break;
            }
        }
        return false;
    }

    /**
     * A release animates only after a recorded press and when not suppressed. Otherwise it just
     * clears suppression, so setSuppressed(true) skips one release.
     */
    private void setIconPressed(View v,
                                boolean flag) {
        if (flag) {
            iconPressed = true;
        } else if (iconPressed && !suppressed) {
            iconPressed = false;
        } else {
            suppressed = false;
            return;
        }
        v.clearAnimation();
        v.startAnimation(AnimationFactory2
                .createPressAnimation(flag));
    }

    public void setSuppressed(boolean flag) {
        suppressed = flag;
    }

    public boolean canFling() {
        return HomeSettings
                .isQuickAccessGestureEnabled(context);
    }
}
