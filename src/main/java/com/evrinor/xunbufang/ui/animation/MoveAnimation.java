/*
 * Slides a view by its own width or height. Progress from ViewPropertyAnimation.progress becomes a
 * translation, the base class adds optional fading, and the shared matrix step writes both into
 * the frame's Transformation.
 */
package com.evrinor.xunbufang.ui.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 平移动画: the view slides by its own size in the direction; entering ends at rest, exiting starts
 * at rest.
 */
public class MoveAnimation extends ViewPropertyAnimation {

    protected final int mDirection;
    protected final boolean mEnter;

    public static MoveAnimation create(int direction, boolean enter, long duration) {
        return new MoveAnimation(direction, enter, duration);
    }

    private MoveAnimation(int direction, boolean enter, long duration) {
        mDirection = direction;
        mEnter = enter;
        setDuration(duration);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Entering LEFT: t=0 gives percent -1, so translationX = +width and the view starts one
        // width to the right, reaching 0 at t=1. Exiting LEFT runs 0 to -width.
        float percent = progress(mDirection, mEnter, interpolatedTime);
        if (mDirection == UP || mDirection == DOWN) {
            mTranslationY = -percent * mHeight;
        } else {
            mTranslationX = -percent * mWidth;
        }
        // The base step fills mAlpha from fading; it must run before the matrix step reads it.
        super.applyTransformation(interpolatedTime, t);
        applyTransformation(t);
    }
}
