package com.evrinor.xunbufang.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 视图属性动画基类: subclasses set pivot, rotation, translation and alpha each frame, then call
 * applyTransformation(Transformation) to write them into the transformation.
 */
public class ViewPropertyAnimation extends Animation {

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    private final Camera mCamera = new Camera();

    protected int mWidth;
    protected int mHeight;
    protected float mAlpha = 1.0f;
    protected float mPivotX;
    protected float mPivotY;
    protected float mRotationX;
    protected float mRotationY;
    protected float mTranslationX;
    protected float mTranslationY;

    /**
     * Negative until fading is called; then alpha runs from mFromAlpha to mToAlpha.
     */
    private float mFromAlpha = -1;
    private float mToAlpha = -1;

    public ViewPropertyAnimation fading(float fromAlpha, float toAlpha) {
        mFromAlpha = fromAlpha;
        mToAlpha = toAlpha;
        return this;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (mFromAlpha >= 0 && mToAlpha >= 0) {
            mAlpha = mFromAlpha + (mToAlpha - mFromAlpha) * interpolatedTime;
        }
    }

    protected void applyTransformation(Transformation t) {
        Matrix m = t.getMatrix();
        if (mRotationX != 0 || mRotationY != 0) {
            mCamera.save();
            mCamera.rotateX(mRotationX);
            mCamera.rotateY(mRotationY);
            mCamera.getMatrix(m);
            mCamera.restore();
            m.preTranslate(-mPivotX, -mPivotY);
            m.postTranslate(mPivotX, mPivotY);
        }
        m.postTranslate(mTranslationX, mTranslationY);
        t.setAlpha(mAlpha);
    }

    /**
     * Signed progress for a direction: entering runs from -1 to 0 and exiting from 0 to 1; DOWN
     * and RIGHT flip the sign.
     */
    protected static float progress(int direction, boolean enter, float interpolatedTime) {
        float percent = enter ? (interpolatedTime - 1) : interpolatedTime;
        return (direction == DOWN || direction == RIGHT) ? -percent : percent;
    }
}
