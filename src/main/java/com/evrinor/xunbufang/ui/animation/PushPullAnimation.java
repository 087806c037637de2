package com.evrinor.xunbufang.ui.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 推拉动画: the views swing like doors hinged on the screen edges. The exiting view turns 90 degrees
 * about the edge it moves toward; the entering view turns back to rest about the edge it comes
 * from. Nothing slides.
 */
public class PushPullAnimation extends ViewPropertyAnimation {

    protected final int mDirection;
    protected final boolean mEnter;

    public static PushPullAnimation create(int direction, boolean enter, long duration) {
        return new PushPullAnimation(direction, enter, duration);
    }

    private PushPullAnimation(int direction, boolean enter, long duration) {
        mDirection = direction;
        mEnter = enter;
        setDuration(duration);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Exiting LEFT hinges on the left edge (0), entering LEFT on the right edge (width).
        if (mDirection == UP || mDirection == DOWN) {
            mPivotX = 0.5f * width;
            mPivotY = (mEnter == (mDirection == UP)) ? height : 0;
        } else {
            mPivotX = (mEnter == (mDirection == LEFT)) ? width : 0;
            mPivotY = 0.5f * height;
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float percent = progress(mDirection, mEnter, interpolatedTime);
        if (mDirection == UP || mDirection == DOWN) {
            mRotationX = percent * 90;
        } else {
            mRotationY = -percent * 90;
        }
        super.applyTransformation(interpolatedTime, t);
        applyTransformation(t);
    }
}
