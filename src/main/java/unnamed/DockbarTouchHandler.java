/*
 * Handles touches on the dockbar. onInterceptTouchEvent starts intercepting once a move passes the
 * touch slop. onTouchEvent then measures the drag's slope and, on release, its velocity,
 * triggering at most one fling per gesture that switches the dockbar screen and dismisses the
 * popup. onItemTouch plays press and release animations on icons. In any mode other than normal,
 * touches go only to a LongPressDetector created on first use and nothing is intercepted. downX
 * and downY, set by the intercept handler, are the origin that onTouchEvent measures from, so the
 * intercept handler must see ACTION_DOWN first.
 */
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

public class DockbarTouchHandler {
    /**
     * Limits compared with |dy/dx|: an upward drag flings with a slope under about 3.73, a
     * downward drag only under about 0.577.
     */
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
    /**
     * True once a press animation has played on an icon and its release animation is still due.
     */
    private boolean iconPressed;

    /**
     * Set from outside to skip a release animation; that release clears it again.
     */
    private boolean suppressed;
    /**
     * Set by both fling methods so only one fling fires per gesture; cleared on ACTION_DOWN in the
     * intercept handler.
     */
    private boolean flung;
    /**
     * 0 while undecided, 1 once a move beyond the touch slop has been seen; reset to 0 on down, up
     * and cancel.
     */
    private int gestureState;
    private float deltaX;
    private float deltaY;
    /**
     * Starts at -1000, which the fling checks treat as no slope measured yet; nothing here sets it
     * back.
     */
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
            WorkspaceDockbar workspaceDockbar,
            Context ctx) {
        iconPressed = false;
        suppressed = false;
        gestureState = 0;
        slope = -1000F;
        dockbar = workspaceDockbar;
        context = ctx;
        ViewConfiguration configuration = ViewConfiguration
                .get(context);
        touchSlop = configuration
                .getScaledTouchSlop();
        maxFlingVelocity = configuration
                .getScaledMaximumFlingVelocity();
    }

    public boolean onInterceptTouchEvent(
            MotionEvent event) {
        boolean interceptAllowed = true;
        boolean intercept = false;
        // In those modes the handler only feeds the long press detector and never intercepts.
        if (LauncherSettings
                .isNotNormal(LauncherSettings.getMode())) {
            if (longPressDetector == null) {
                longPressDetector = new LongPressDetector(
                        dockbar);
            }
            longPressDetector
                    .onTouchEvent(event);
            return false;
        }
        // The action is masked so pointer index bits are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                gestureState = 0;
                flung = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (gestureState == 0) {
                    int dx = (int) Math
                            .abs(event.getX()
                                    - downX);
                    int dy = (int) Math
                            .abs(event.getY()
                                    - downY);
                    // Either axis beyond the slop counts; dx and dy are truncated to whole pixels
                    // first, so 8.9 pixels with a slop of 8 does not count.
                    if (dx > touchSlop
                            || dy > touchSlop) {
                        gestureState = interceptAllowed ? 1 : 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureState = 0;
                break;
        }
        // Once the state is 1, every later event of the gesture is intercepted until up or cancel
        // resets it.
        if (gestureState != 0) {
            intercept = interceptAllowed;
        }
        return intercept;
    }

    public void onTouchEvent(
            MotionEvent event) {
        if (LauncherSettings
                .isNotNormal(LauncherSettings.getMode())
                || Popup.isShowing()) {
            return;
        }
        // The tracker is fed even on down, so the velocity at release covers the whole gesture.
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            default:
                break;

            case MotionEvent.ACTION_MOVE:
                deltaX = event.getX()
                        - downX;
                deltaY = event.getY()
                        - downY;
                // A purely vertical move gets slope -3.73, whose absolute value passes neither
                // limit check, so it can only fling on release through the velocity ratio.
                if (deltaX == 0.0F) {
                    slope = -verticalSlopeLimit;
                } else {
                    slope = deltaY / deltaX;
                }
                // Flings during the move once the finger is more than 150 pixels from the down
                // point. For deltaX 100 and deltaY -150, 32500 exceeds 22500 and slope -1.5 is
                // within 3.73; since the slope is negative, flingDown runs.
                if (!flung && canFling()
                        && slope != -1000F
                        && (deltaX * deltaX + deltaY
                        * deltaY) > 150F * 150F) {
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
                    // Runs whenever the distance test passes, even when neither slope limit
                    // matched and no fling happened.
                    Popup.dismiss(context);
                }
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker
                        .computeCurrentVelocity(
                                1000, maxFlingVelocity);
                float vx = velocityTracker
                        .getXVelocity();
                float vy = velocityTracker
                        .getYVelocity();
                // A release fling needs speed above 200 px/s and a nonzero x velocity, which ratio
                // divides by.
                if (!flung && canFling()
                        && slope != -1000F
                        && vx != 0.0F
                        && (vx * vx + vy * vy) > 200F * 200F) {
                    float ratio = Math.abs(vy / vx);
                    // An upward release needs both the drag and the velocity to point up; either
                    // the drag slope or the velocity ratio under the limit is enough.
                    if (deltaY <= 0.0F && vy < 0.0F) {
                        if (Math.abs(slope) < verticalSlopeLimit
                                || ratio < verticalSlopeLimit) {
                            if (slope > 0.0F) {
                                flingUp();
                            } else {
                                flingDown();
                            }
                            Popup.dismiss(context);
                        }
                    } else if (deltaY > 0.0F
                            && vy > 0.0F
                            && (Math.abs(slope) < horizontalSlopeLimit || ratio < horizontalSlopeLimit)) {
                        // Downward release: drag and velocity both point down, checked against the
                        // tighter 0.577 limit.
                        if (slope > 0.0F) {
                            flingDown();
                        } else {
                            flingUp();
                        }
                        Popup.dismiss(context);
                    }
                }
            // ACTION_UP falls through here, so the tracker is recycled at every gesture end and
            // the next event obtains a new one.
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }
    }

    private void trackVelocity(
            MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker
                    .obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Both fling methods set flung first, which blocks further flings in this gesture, and record
     * the same statistic; flingUp passes false and flingDown passes true to switchScreen.
     */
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
     * Never consumes the event; only image views of that type get animations.
     */
    public boolean onItemTouch(View v,
                               MotionEvent event) {
        if (v instanceof HighQualitityImageView) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                default:
                    break;

                case MotionEvent.ACTION_DOWN:
                    setIconPressed(v, true);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setIconPressed(v, false);
                    break;
            }
        }
        return false;
    }

    /**
     * Pressing always animates. Releasing animates only if a press was recorded and suppressed is
     * off; otherwise suppressed is cleared and no animation runs.
     */
    private void setIconPressed(View v,
                                boolean pressed) {
        if (pressed) {
            iconPressed = true;
        } else if (iconPressed && !suppressed) {
            iconPressed = false;
        } else {
            suppressed = false;
            return;
        }
        // Clearing first stops a running press animation, so the new one starts from the
        // beginning.
        v.clearAnimation();
        v.startAnimation(AnimationFactory2
                .createPressAnimation(pressed));
    }

    public void setSuppressed(boolean value) {
        suppressed = value;
    }

    /**
     * Fling checks read the setting on every event, so a change applies without rebuilding the
     * handler.
     */
    public boolean canFling() {
        return HomeSettings
                .isQuickAccessGestureEnabled(context);
    }
}
