package com.evrinor.xunbufang.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.ui.animation.CubeAnimation;
import com.evrinor.xunbufang.ui.animation.FlipAnimation;
import com.evrinor.xunbufang.ui.animation.MoveAnimation;
import com.evrinor.xunbufang.ui.animation.PushPullAnimation;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.evrinor.xunbufang.ui.base.BaseAnimFragment.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The legacy graphics' Camera leaves the matrix alone, so only translation and alpha show here. */
public class BaseAnimFragmentTest extends AppTest {

    static final int W = 400, H = 800;

    public static class Page extends BaseAnimFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getContext());
        }
    }

    /** {dx, dy, alpha} of the view at a point of the animation (0..1). */
    static float[] at(Animation animation, float fraction) {
        animation.initialize(W, H, W, H);
        animation.setStartTime(0);
        Transformation t = new Transformation();
        animation.getTransformation((long) (fraction * animation.getDuration()), t);
        float[] p = {0, 0};
        t.getMatrix().mapPoints(p);
        return new float[]{p[0], p[1], t.getAlpha()};
    }

    @Test
    public void replacingAFragmentTurnsTheNewViewInAndTheOldOneOutOverHalfASecond() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page first = new Page(), second = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        View firstView = first.getView();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, second).commitNow();

        Animation in = second.getView().getAnimation();
        // The fragment manager wraps the leaving view's animation to end the view transition.
        Animation out = ((AnimationSet) firstView.getAnimation()).getAnimations().get(0);
        assertSame(CubeAnimation.class, in.getClass());
        assertSame(CubeAnimation.class, out.getClass());
        assertEquals(500, in.getDuration());
        assertArrayEquals(new float[]{W, 0, 1}, at(in, 0), 0.01f);
        assertArrayEquals(new float[]{0, 0, 1}, at(in, 1), 0.01f);
        assertArrayEquals(new float[]{0, 0, 1}, at(out, 0), 0.01f);
        assertArrayEquals(new float[]{-W, 0, 1}, at(out, 1), 0.01f);
    }

    @Test
    public void eachStyleAndDirectionGivesItsAnimationAndMovesTheViewByItsSize() {
        int[][] offsets = {{}, {0, H}, {0, -H}, {W, 0}, {-W, 0}};       // of an entering view at the start
        Page page = new Page();
        for (int dir = UP; dir <= RIGHT; dir++) {
            page.setEnterDirection(dir);
            int exit = dir % RIGHT + 1;
            page.setExitDirection(exit);
            float dx = offsets[dir][0], dy = offsets[dir][1];
            for (int style : new int[]{MOVE, CUBE, FLIP}) {
                page.setAnimationStyle(style);
                Animation in = page.onCreateAnimation(0, true, 0), out = page.onCreateAnimation(0, false, 0);
                Class<?> kind = style == MOVE ? MoveAnimation.class : style == CUBE ? CubeAnimation.class : FlipAnimation.class;
                assertEquals(kind, style == FLIP ? in.getClass().getSuperclass() : in.getClass());
                assertEquals(500, out.getDuration());
                assertArrayEquals(new float[]{dx, dy, 1}, at(in, 0), 0.01f);
                assertArrayEquals(new float[]{0, 0, 1}, at(in, 1), 0.01f);
                assertArrayEquals(new float[]{0, 0, 1}, at(out, 0), 0.01f);
                assertArrayEquals(new float[]{-offsets[exit][0], -offsets[exit][1], style == FLIP ? 0 : 1}, at(out, 1), 0.01f);
            }
            page.setAnimationStyle(FLIP);
            assertEquals(0, at(page.onCreateAnimation(0, false, 0), 0.5f)[2], 0);
            page.setAnimationStyle(PUSHPULL);
            assertSame(PushPullAnimation.class, page.onCreateAnimation(0, true, 0).getClass());
            assertArrayEquals(new float[]{0, 0, 1}, at(page.onCreateAnimation(0, false, 0), 1), 0.01f);

            // Mixed styles: {style, entering class, exiting class, entering start alpha, exiting end alpha}
            Object[][] mixed = {{MOVECUBE, CubeAnimation.class, MoveAnimation.class, 0.3f, 0.3f},
                    {CUBEMOVE, MoveAnimation.class, CubeAnimation.class, 0.3f, 0.3f},
                    {PUSHMOVE, MoveAnimation.class, PushPullAnimation.class, 1f, 1f},
                    {MOVEPULL, PushPullAnimation.class, MoveAnimation.class, 1f, 0.3f}};
            for (Object[] m : mixed) {
                page.setAnimationStyle((Integer) m[0]);
                Animation in = page.onCreateAnimation(0, true, 0), out = page.onCreateAnimation(0, false, 0);
                assertSame(m[1], in.getClass());
                assertSame(m[2], out.getClass());
                assertEquals((Float) m[3], at(in, 0)[2], 0.01f);
                assertEquals(1, at(in, 1)[2], 0.01f);
                assertEquals((Float) m[4], at(out, 1)[2], 0.01f);
            }
        }
        page.setAnimationStyle(NONE);
        assertNull(page.onCreateAnimation(0, true, 0));
        page.setAnimationStyle(MOVE);
        page.setEnterDirection(NODIR);
        assertNull(page.onCreateAnimation(0, true, 0));
    }
}
