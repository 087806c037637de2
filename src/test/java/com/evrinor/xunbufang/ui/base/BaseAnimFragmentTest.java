/*
 * Checks the enter and exit animations that BaseAnimFragment builds for each style and direction.
 * transform plays an animation on a W by H view up to a given fraction of its duration. at maps
 * the view's origin through the resulting matrix to get its offset and also reads its alpha. pivot
 * reads the matrix's recorded pre-operations to find the turning point. One test watches a real
 * fragment replace. The other loops over every direction and style, including the mixed styles,
 * and compares offsets, alphas and pivots with the tables.
 */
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

import java.util.List;

import static com.evrinor.xunbufang.ui.base.BaseAnimFragment.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legacy graphics' Camera is a no-op: a turn shows only as the pivot translations the matrix records. */
public class BaseAnimFragmentTest extends AppTest {

    /**
     * Used as both the view size and the parent size when animations are initialized.
     */
    static final int W = 400, H = 800;

    /**
     * A bare FrameLayout view keeps the test down to BaseAnimFragment's animation code.
     */
    public static class Page extends BaseAnimFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getContext());
        }
    }

    static Transformation transform(Animation animation, float fraction) {
        // Animations must be initialized with sizes before any transformation, because their
        // offsets depend on the view size.
        animation.initialize(W, H, W, H);
        // A start time of 0 makes the time passed below equal the elapsed time; for example,
        // fraction 0.5 of a 500 ms animation reads the state at 250 ms.
        animation.setStartTime(0);
        Transformation t = new Transformation();
        animation.getTransformation((long) (fraction * animation.getDuration()), t);
        return t;
    }

    /** {dx, dy, alpha} of the view at a point of the animation (0..1). */
    static float[] at(Animation animation, float fraction) {
        Transformation t = transform(animation, fraction);
        float[] p = {0, 0};
        // Mapping the origin gives where the view's top-left corner has moved to, which is its
        // translation.
        t.getMatrix().mapPoints(p);
        return new float[]{p[0], p[1], t.getAlpha()};
    }

    /** The point the view turns around at that moment, or null when it does not turn. */
    static float[] pivot(Animation animation, float fraction) {
        List<String> pre = shadowOf(transform(animation, fraction).getMatrix()).getPreOperations();
        if (pre.isEmpty()) return null;
        // The first pre-operation is taken to be the pivot translation, split as a name followed
        // by x and y; the values are negated because the matrix moves by minus the pivot before
        // turning, so a pre-translate by (-200, 0) gives the pivot (200, 0).
        String[] op = pre.get(0).split(" ");
        return new float[]{-Float.parseFloat(op[1]), -Float.parseFloat(op[2])};
    }

    @Test
    public void replacingAFragmentTurnsTheNewViewInAndTheOldOneOutOverHalfASecond() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page first = new Page(), second = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        View firstView = first.getView();
        // commitNow runs the replace at once, so both views already carry their animations on the
        // next lines.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, second).commitNow();

        Animation in = second.getView().getAnimation();
        // The fragment manager wraps the leaving view's animation to end the view transition.
        Animation out = ((AnimationSet) firstView.getAnimation()).getAnimations().get(0);
        assertTrue(in instanceof CubeAnimation && out instanceof CubeAnimation);
        assertEquals(500, in.getDuration());
        // With a new Page's defaults the entering view starts one width to the right, and the
        // leaving view ends one width to the left.
        assertArrayEquals(new float[]{W, 0, 1}, at(in, 0), 0.01f);
        assertArrayEquals(new float[]{-W, 0, 1}, at(out, 1), 0.01f);
    }

    @Test
    public void eachStyleAndDirectionGivesItsAnimationMovingTheViewByItsSize() {
        // Index 0 of each table is an empty placeholder, and the direction and style constants
        // index the tables directly.
        float[][] start = {{}, {0, H}, {0, -H}, {W, 0}, {-W, 0}};        // of an entering view, by direction
        float[][] edge = {{}, {W / 2f, 0}, {W / 2f, H}, {0, H / 2f}, {W, H / 2f}};   // its leading edge
        Class<?>[] kinds = {null, MoveAnimation.class, CubeAnimation.class, FlipAnimation.class, PushPullAnimation.class};
        Page page = new Page();
        for (int dir = UP; dir <= RIGHT; dir++) {
            // exit gives each enter direction a different exit direction, wrapping after RIGHT.
            // back swaps a direction with its table partner, which holds the opposite offset, as
            // {0, H} and {0, -H} do; exitBack does the same for exit.
            int exit = dir % RIGHT + 1, back = dir % 2 == 1 ? dir + 1 : dir - 1, exitBack = exit % 2 == 1 ? exit + 1 : exit - 1;
            page.setEnterDirection(dir);
            page.setExitDirection(exit);
            for (int style = MOVE; style <= PUSHPULL; style++) {
                page.setAnimationStyle(style);
                Animation in = page.onCreateAnimation(0, true, 0), out = page.onCreateAnimation(0, false, 0);
                assertTrue(kinds[style].isInstance(in) && kinds[style].isInstance(out));
                assertEquals(500, out.getDuration());
                // Push-pull only turns and never slides, so its expected offsets are scaled by 0.
                float slides = style == PUSHPULL ? 0 : 1;
                assertArrayEquals(new float[]{slides * start[dir][0], slides * start[dir][1], 1}, at(in, 0), 0.01f);
                assertArrayEquals(new float[]{0, 0, 1}, at(in, 1), 0.01f);
                assertArrayEquals(new float[]{0, 0, 1}, at(out, 0), 0.01f);
                // The leaving view ends at the negated start offset of its exit direction, and
                // only flip fades it out to alpha 0.
                assertArrayEquals(new float[]{-slides * start[exit][0], -slides * start[exit][1], style == FLIP ? 0 : 1},
                        at(out, 1), 0.01f);
                assertNull(pivot(in, 1));
                if (style == MOVE) {
                    assertNull(pivot(in, 0));
                } else {
                    // Turning styles pivot on the entering side's leading edge; push-pull uses the
                    // opposite edge on entry and the exit direction's own edge on leaving, and the
                    // others do the reverse on leaving.
                    assertArrayEquals(edge[style == PUSHPULL ? back : dir], pivot(in, 0), 0.01f);
                    assertArrayEquals(edge[style == PUSHPULL ? exit : exitBack], pivot(out, 1), 0.01f);
                }
            }
            page.setAnimationStyle(FLIP);
            // Flip's leaving view is already invisible halfway through.
            assertEquals(0, at(page.onCreateAnimation(0, false, 0), 0.5f)[2], 0);

            // Mixed styles: {style, entering kind, exiting kind, entering start alpha, exiting end alpha}
            Object[][] mixed = {{MOVECUBE, CubeAnimation.class, MoveAnimation.class, 0.3f, 0.3f},
                    {CUBEMOVE, MoveAnimation.class, CubeAnimation.class, 0.3f, 0.3f},
                    {PUSHMOVE, MoveAnimation.class, PushPullAnimation.class, 1f, 1f},
                    {MOVEPULL, PushPullAnimation.class, MoveAnimation.class, 1f, 0.3f}};
            for (Object[] m : mixed) {
                page.setAnimationStyle((Integer) m[0]);
                Animation in = page.onCreateAnimation(0, true, 0), out = page.onCreateAnimation(0, false, 0);
                assertTrue(((Class<?>) m[1]).isInstance(in) && ((Class<?>) m[2]).isInstance(out));
                assertEquals((Float) m[3], at(in, 0)[2], 0.01f);
                assertEquals(1, at(in, 1)[2], 0.01f);
                assertEquals((Float) m[4], at(out, 1)[2], 0.01f);
            }
        }
        // Style NONE, or an enter direction of NODIR, yields no animation at all.
        page.setAnimationStyle(NONE);
        assertNull(page.onCreateAnimation(0, true, 0));
        page.setAnimationStyle(MOVE);
        page.setEnterDirection(NODIR);
        assertNull(page.onCreateAnimation(0, true, 0));
    }
}
