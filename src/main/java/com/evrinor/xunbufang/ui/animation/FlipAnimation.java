/*
 * Builds a flip transition that turns a view 180 degrees about one of its edges while sliding it
 * by its own size, either vertically or horizontally. create picks the vertical or horizontal
 * subclass from the direction. Each subclass sets its pivot once in initialize. On every frame it
 * turns the interpolated time into a signed progress, fills the inherited rotation and translation
 * fields, and passes them on through the superclass. Entering views run from a full turn back to
 * rest, exiting views from rest to a full turn, and exiting views are hidden from the midpoint on.
 */
package com.evrinor.xunbufang.ui.animation;

import android.support.annotation.IntDef;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 翻转动画
 */
public class FlipAnimation extends ViewPropertyAnimation {

    @IntDef({UP, DOWN, LEFT, RIGHT})
    @interface Direction {}

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    @Direction protected final int mDirection;
    protected final boolean mEnter;

    /**
     * Returns null when direction is not UP, DOWN, LEFT or RIGHT, so callers must pass a Direction
     * value.
     */
    public static FlipAnimation create(@Direction int direction, boolean enter, long duration) {
        FlipAnimation animation = null;

        switch (direction) {
            case UP:
            case DOWN:
                animation = new VerticalFlipAnimation(direction, enter, duration);
                break;

            case LEFT:
            case RIGHT:
                animation = new HorizontalFlipAnimation(direction, enter, duration);
                break;
        }

        return animation;
    }

    private FlipAnimation(@Direction int direction, boolean enter, long duration) {
        mDirection = direction;
        mEnter = enter;
        setDuration(duration);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private static class VerticalFlipAnimation extends FlipAnimation {

        public VerticalFlipAnimation(@Direction int direction, boolean enter, long duration) {
            super(direction, enter, duration);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mPivotX = 0.5f * width;
            // Enter-UP and exit-DOWN pivot on the top edge (0); exit-UP and enter-DOWN pivot on
            // the bottom edge (height).
            mPivotY = (mEnter == (mDirection == UP)) ? 0 : height;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Progress runs from -1 to 0 when entering and from 0 to 1 when exiting. For example,
            // entering UP at t=0 gives rotationX -180 and translationY +height, and at t=1 both
            // are 0.
            float percent = mEnter ? (interpolatedTime - 1) : interpolatedTime;
            if (mDirection == DOWN) percent *= -1;
            mRotationX = percent * 180;
            mTranslationY = -percent * mHeight;
            super.applyTransformation(interpolatedTime, t);
            // At t=0.5 the exiting view is turned 90 degrees and seen edge-on, so zeroing alpha
            // from there keeps its back face from showing. It is set after the superclass pass and
            // before applyTransformation(t).
            if (interpolatedTime >= 0.5f && !mEnter) mAlpha = 0;
            applyTransformation(t);
        }
    }

    private static class HorizontalFlipAnimation extends FlipAnimation {

        public HorizontalFlipAnimation(@Direction int direction, boolean enter, long duration) {
            super(direction, enter, duration);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Enter-LEFT and exit-RIGHT pivot on the left edge (0); the other two pivot on the
            // right edge (width).
            mPivotX = (mEnter == (mDirection == LEFT)) ? 0 : width;
            mPivotY = 0.5f * height;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float percent = mEnter ? (interpolatedTime - 1) : interpolatedTime;
            if (mDirection == RIGHT) percent *= -1;
            mRotationY = -percent * 180;
            mTranslationX = -percent * mWidth;
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime >= 0.5f && !mEnter) mAlpha = 0;
            applyTransformation(t);
        }
    }

}
