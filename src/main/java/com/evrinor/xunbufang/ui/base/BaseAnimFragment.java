/*
 * Supplies the fragment's own transition animation each time the fragment manager asks for one.
 * Each fragment holds an animation style, CUBE by default, and separate enter and exit directions,
 * both LEFT by default. onCreateAnimation picks the direction from the enter flag, then maps style
 * and direction to MoveAnimation, CubeAnimation, FlipAnimation or PushPullAnimation, each with a
 * 500 ms duration. The mixed styles use one animation class for the entering fragment and another
 * for the leaving one. Style and directions are read only when an animation is created, so they
 * must be set before the transaction runs.
 */
package com.evrinor.xunbufang.ui.base;

import android.support.annotation.IntDef;
import android.view.animation.Animation;

import com.soldalio.commlib.http.utils.DevUtil;
import com.evrinor.xunbufang.ui.animation.CubeAnimation;
import com.evrinor.xunbufang.ui.animation.FlipAnimation;
import com.evrinor.xunbufang.ui.animation.MoveAnimation;
import com.evrinor.xunbufang.ui.animation.PushPullAnimation;

public class BaseAnimFragment extends BaseFragment {
    /** no direction */
    public static final int NODIR = 0;
    /** vertical */
    public static final int UP = 1;
    public static final int DOWN = 2;
    /** horizontal */
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    public static final int NONE = 0;
    public static final int MOVE = 1;
    public static final int CUBE = 2;
    public static final int FLIP = 3;
    public static final int PUSHPULL = 4;
    public static final int MOVECUBE = 5;
    public static final int CUBEMOVE = 6;
    public static final int PUSHMOVE = 7;
    public static final int MOVEPULL = 8;
    
    /**
     * Style codes read by onCreateAnimation; NONE and any unlisted value give no custom animation.
     */
    @IntDef({NONE, MOVE, CUBE, FLIP, PUSHPULL, MOVECUBE, CUBEMOVE, PUSHMOVE, MOVEPULL})
    public @interface AnimationStyle {}

    /**
     * Direction values match those FlipAnimation.create switches on (UP 1, DOWN 2, LEFT 3, RIGHT
     * 4), so they pass straight through. NODIR matches no inner case and yields null.
     */
    @IntDef({NODIR, UP, DOWN, LEFT, RIGHT})
    public @interface AnimationDirection {}

    private static final long DURATION = 500;

    // fragment默认变换动画风格
    @AnimationStyle private int mAnimationStyle = CUBE;

    /**
     * Direction used when this fragment enters; exitDirection is used when it leaves. The setters
     * accept any int, and values outside UP..RIGHT make onCreateAnimation return null.
     */
    private int enterDirection = LEFT;
    private int exitDirection  = LEFT;

    public int getEnterDirection() {
        return enterDirection;
    }

    public void setEnterDirection(int enterDirection) {
        this.enterDirection = enterDirection;
    }

    public int getExitDirection() {
        return exitDirection;
    }

    public void setExitDirection(int exitDirection) {
        this.exitDirection = exitDirection;
    }

    /**
     * Returns null for NONE, NODIR or an unrecognised value, which leaves the transition to the
     * fragment manager's default handling. For example, style FLIP with enter true and
     * enterDirection LEFT gives FlipAnimation.create(LEFT, true, 500), a horizontal flip pivoting
     * on the left edge.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        DevUtil.v("anim","class:"+this.getClass().getSimpleName()+"---transit:" + transit + "---enter:" + enter+"----nextAnim:"+nextAnim);
        Animation anim = null;

        // One fragment can arrive from one side and leave toward another, for example entering UP
        // and exiting LEFT.
        int direction = enter ? enterDirection : exitDirection;

        switch (mAnimationStyle) {
            case NONE: break;

            case MOVE:
                switch (direction) {
                    case UP:    anim = MoveAnimation.create(UP,    enter, DURATION); break;
                    case DOWN:  anim = MoveAnimation.create(DOWN,  enter, DURATION); break;
                    case LEFT:  anim = MoveAnimation.create(LEFT,  enter, DURATION); break;
                    case RIGHT: anim = MoveAnimation.create(RIGHT, enter, DURATION); break;
                }
                break;

            case CUBE:
                switch (direction) {
                    case UP:    anim = CubeAnimation.create(UP,    enter, DURATION); break;
                    case DOWN:  anim = CubeAnimation.create(DOWN,  enter, DURATION); break;
                    case LEFT:  anim = CubeAnimation.create(LEFT,  enter, DURATION); break;
                    case RIGHT: anim = CubeAnimation.create(RIGHT, enter, DURATION); break;
                }
                break;

            case FLIP:
                switch (direction) {
                    case UP:    anim = FlipAnimation.create(UP,    enter, DURATION); break;
                    case DOWN:  anim = FlipAnimation.create(DOWN,  enter, DURATION); break;
                    case LEFT:  anim = FlipAnimation.create(LEFT,  enter, DURATION); break;
                    case RIGHT: anim = FlipAnimation.create(RIGHT, enter, DURATION); break;
                }
                break;

            case PUSHPULL:
                switch (direction) {
                    case UP:    anim = PushPullAnimation.create(UP,    enter, DURATION); break;
                    case DOWN:  anim = PushPullAnimation.create(DOWN,  enter, DURATION); break;
                    case LEFT:  anim = PushPullAnimation.create(LEFT,  enter, DURATION); break;
                    case RIGHT: anim = PushPullAnimation.create(RIGHT, enter, DURATION); break;
                }
                break;

            // The entering fragment gets a cube turn with fading(0.3f, 1.0f); the leaving one gets
            // a move with fading(1.0f, 0.3f).
            case MOVECUBE:
                switch (direction) {
                    case UP:    anim = enter ? CubeAnimation.create(UP,    enter, DURATION).fading(0.3f, 1.0f)
                                             : MoveAnimation.create(UP,    enter, DURATION).fading(1.0f, 0.3f); break;
                    case DOWN:  anim = enter ? CubeAnimation.create(DOWN,  enter, DURATION).fading(0.3f, 1.0f)
                                             : MoveAnimation.create(DOWN,  enter, DURATION).fading(1.0f, 0.3f); break;
                    case LEFT:  anim = enter ? CubeAnimation.create(LEFT,  enter, DURATION).fading(0.3f, 1.0f)
                                             : MoveAnimation.create(LEFT,  enter, DURATION).fading(1.0f, 0.3f); break;
                    case RIGHT: anim = enter ? CubeAnimation.create(RIGHT, enter, DURATION).fading(0.3f, 1.0f)
                                             : MoveAnimation.create(RIGHT, enter, DURATION).fading(1.0f, 0.3f); break;
                }
                break;

            // Mirror of MOVECUBE: the entering fragment moves and the leaving one turns as a cube,
            // with the same fading pairs.
            case CUBEMOVE:
                switch (direction) {
                    case UP:    anim = enter ? MoveAnimation.create(UP,    enter, DURATION).fading(0.3f, 1.0f)
                                             : CubeAnimation.create(UP,    enter, DURATION).fading(1.0f, 0.3f); break;
                    case DOWN:  anim = enter ? MoveAnimation.create(DOWN,  enter, DURATION).fading(0.3f, 1.0f)
                                             : CubeAnimation.create(DOWN,  enter, DURATION).fading(1.0f, 0.3f); break;
                    case LEFT:  anim = enter ? MoveAnimation.create(LEFT,  enter, DURATION).fading(0.3f, 1.0f)
                                             : CubeAnimation.create(LEFT,  enter, DURATION).fading(1.0f, 0.3f); break;
                    case RIGHT: anim = enter ? MoveAnimation.create(RIGHT, enter, DURATION).fading(0.3f, 1.0f)
                                             : CubeAnimation.create(RIGHT, enter, DURATION).fading(1.0f, 0.3f); break;
                }
                break;

            // No fading here: enter uses MoveAnimation and exit uses PushPullAnimation.
            case PUSHMOVE:
                switch (direction) {
                    case UP:    anim = enter ? MoveAnimation.create(UP,    enter, DURATION)
                                             : PushPullAnimation.create(UP,    enter, DURATION); break;
                    case DOWN:  anim = enter ? MoveAnimation.create(DOWN,  enter, DURATION)
                                             : PushPullAnimation.create(DOWN,  enter, DURATION); break;
                    case LEFT:  anim = enter ? MoveAnimation.create(LEFT,  enter, DURATION)
                                             : PushPullAnimation.create(LEFT,  enter, DURATION); break;
                    case RIGHT: anim = enter ? MoveAnimation.create(RIGHT, enter, DURATION)
                                             : PushPullAnimation.create(RIGHT, enter, DURATION); break;
                }
                break;

            // Enter uses PushPullAnimation without fading; only the exiting move gets fading(1.0f,
            // 0.3f).
            case MOVEPULL:
                switch (direction) {
                    case UP:    anim = enter ? PushPullAnimation.create(UP,    enter, DURATION)
                                             : MoveAnimation.create(UP,    enter, DURATION).fading(1.0f, 0.3f); break;
                    case DOWN:  anim = enter ? PushPullAnimation.create(DOWN,  enter, DURATION)
                                             : MoveAnimation.create(DOWN,  enter, DURATION).fading(1.0f, 0.3f); break;
                    case LEFT:  anim = enter ? PushPullAnimation.create(LEFT,  enter, DURATION)
                                             : MoveAnimation.create(LEFT,  enter, DURATION).fading(1.0f, 0.3f); break;
                    case RIGHT: anim = enter ? PushPullAnimation.create(RIGHT, enter, DURATION)
                                             : MoveAnimation.create(RIGHT, enter, DURATION).fading(1.0f, 0.3f); break;
                }


        }
        return anim;
    }

    /**
     * The style is an instance field, so each fragment keeps its own. A change affects only
     * animations created after this call.
     */
    public void setAnimationStyle(@AnimationStyle int style) {
        if (mAnimationStyle != style) {
            mAnimationStyle = style;
        }
    }
}
