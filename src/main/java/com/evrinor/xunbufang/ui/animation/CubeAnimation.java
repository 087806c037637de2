package com.evrinor.xunbufang.ui.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 立方体动画: the view turns 90 degrees about the edge it shares with the other view while sliding
 * by its own size, like two faces of a cube.
 */
public class CubeAnimation extends ViewPropertyAnimation {

    protected final int mDirection;
    protected final boolean mEnter;

    public static CubeAnimation create(int direction, boolean enter, long duration) {
        return new CubeAnimation(direction, enter, duration);
    }

    private CubeAnimation(int direction, boolean enter, long duration) {
        mDirection = direction;
        mEnter = enter;
        setDuration(duration);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The entering view turns about its leading edge, the exiting one about its trailing edge.
        if (mDirection == UP || mDirection == DOWN) {
            mPivotX = 0.5f * width;
            mPivotY = (mEnter == (mDirection == UP)) ? 0 : height;
        } else {
            mPivotX = (mEnter == (mDirection == LEFT)) ? 0 : width;
            mPivotY = 0.5f * height;
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float percent = progress(mDirection, mEnter, interpolatedTime);
        if (mDirection == UP || mDirection == DOWN) {
            mRotationX = percent * 90;
            mTranslationY = -percent * mHeight;
        } else {
            mRotationY = -percent * 90;
            mTranslationX = -percent * mWidth;
        }
        super.applyTransformation(interpolatedTime, t);
        applyTransformation(t);
    }
}
