/*
 * Draws a doll bitmap with a question-mark bitmap beside it, and swings the question mark back and
 * forth around its bottom centre. Attaching to a window sets the attached flag and starts a
 * slide-in animation. Each onDraw while attached advances the angle at most once per 35 ms, then
 * reposts frameRunner 35 ms later unless paused. setPaused turns that reposting off or on.
 * getContentWidth and getContentHeight report the bitmaps' combined size so that callers can lay
 * out the view.
 */
package com.qihoo360.launcher.plugin.iphone.support.userguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.qihoo360.launcher.plugin.iphone.R;

import unnamed.DensityUtil;
import unnamed.DrawPaints;
import unnamed.UserGuideAnimationListener;
import unnamed.UserGuideInvalidator;

/**
 * 用户引导动画面板
 */
public class UserGuideAnimationView extends View {
    /**
     * The swing range is in degrees. The angle moves 5 per step between -20 and 20, so one sweep
     * from end to end takes 8 steps.
     */
    private static int maxAngle = 20, minAngle = -20, angleStep = 5;
    /**
     * dollTop moves the doll 6dp down. questionOffsetX is -4dp, so the question bitmap starts 4dp
     * inside the doll's right edge.
     */
    private final int dollTop, questionOffsetX;

    private boolean attached = false;
    private boolean paused = false; // 控制暂停

    private Matrix matrix = new Matrix();
    private int angle = 0;

    /**
     * The value -1 means no frame has been timed yet. The first draw only records the time and
     * leaves the angle unchanged.
     */
    private long lastFrameTime = -1;
    private boolean swingForward = true;

    private final Bitmap dollBitmap, questionBitmap;
    
    public UserGuideAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        dollTop = DensityUtil.dipToPx(getContext(), 6);
        questionOffsetX = DensityUtil.dipToPx(getContext(), -4); // -4dp

        dollBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.user_guide_animation_doll)).getBitmap();
        questionBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.user_guide_animation_question)).getBitmap();
    }

    public UserGuideAnimationView(Context context) {
        this(context, null);
    }

    public UserGuideAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

   
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        anim.setAnimationListener(new UserGuideAnimationListener(this));
        startAnimation(anim);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (attached) {
            // The draw starts from the stored angle, so a draw that comes less than 35 ms after
            // the last step repeats the same pose.
            int nextAngle = angle;
            long now = System.currentTimeMillis();
            if (lastFrameTime != -1) {
                if (now - lastFrameTime > 35) {
                    nextAngle = nextAngle();
                    lastFrameTime = now;
                }
            } else {
                lastFrameTime = now;
            }
            
            canvas.drawBitmap(dollBitmap, 0, dollTop, DrawPaints.bitmapPaint);
            matrix.reset();
            
            // Translating before rotating puts the question bitmap to the right of the doll, then
            // pivots it at its bottom centre in view coordinates. For example, with a doll 100px
            // wide, a question bitmap 40px wide and an offset of -8, the bitmap starts at x=92 and
            // the pivot is at x=112.
            matrix.postTranslate(dollBitmap.getWidth() + questionOffsetX, 0);
            matrix.postRotate(nextAngle, dollBitmap.getWidth() + 
                    questionBitmap.getWidth() / 2 + questionOffsetX, 
                    questionBitmap.getHeight());
            canvas.drawBitmap(questionBitmap, matrix, 
                    DrawPaints.bitmapPaint);

            // Removing the callback before posting keeps at most one frameRunner pending, even
            // when other invalidations make onDraw run more often.
            if (!paused) {
                removeCallbacks(frameRunner);
                postDelayed(frameRunner, 35);
            }
        }
    }
    
    Runnable frameRunner = new UserGuideInvalidator(this);

    /**
     * 计算下一帧应该绘制的角度
     */
    private int nextAngle() {
        // While paused, the next timed step snaps the question mark back to upright at 0 degrees.
        if (paused) { // 暂停
            angle = 0;
        } else {
            // The direction flips only when the angle equals ±20 exactly. That works because the
            // angle starts at 0 and moves in steps of 5. For example, 15 goes forward to 20, then
            // the flip makes the next value 15.
            if ((angle == maxAngle && swingForward) || 
                    (angle == minAngle && !swingForward)) { // 调转方向
                swingForward = !swingForward ? true : false;
            }

            angle += swingForward ? angleStep : (-1) * angleStep;
        }

        return angle;
    }
    
    /**
     * 设置是否暂停
     */
    public static boolean setPaused(UserGuideAnimationView view, boolean paused) {
        // This does not redraw the view. After unpausing, the swing resumes only when something
        // invalidates the view again. It returns the flag it was given.
        view.paused = paused;
        return paused;
    }

    /**
     * 获取内容宽度
     */
    public int getContentWidth() {
        return dollBitmap.getWidth() + questionBitmap.getWidth();
    }

    /**
     * 获取内容高度.
     */
    public int getContentHeight() {
        // The height includes dollTop because the doll is drawn starting at y = dollTop.
        return dollBitmap.getHeight() + dollTop;
    }
}
