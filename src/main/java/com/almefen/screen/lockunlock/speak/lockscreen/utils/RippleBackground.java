/*
 * RelativeLayout whose constructor adds three hidden, centered circles, each with its own
 * endlessly repeating animator that scales it from 1x to 3x while fading it out.
 * startRippleAnimation shows the circles and starts their animators; stopRippleAnimation cancels
 * them and hides the circles. The animationRunning flag turns a second start or stop in a row into
 * a no-op, so each animator is started only once per run.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.almefen.screen.lockunlock.speak.lockscreen.R;

import java.util.ArrayList;

/**
 * Layout that draws expanding, fading circles behind its children while the animation runs.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final int RIPPLE_SIZE_DP = 64;
    private static final float RIPPLE_SCALE = 3.0f;
    private static final long DURATION = 3000;

    private final ArrayList<View> rippleViews = new ArrayList<>();
    private final ArrayList<ObjectAnimator> animators = new ArrayList<>();
    private boolean animationRunning = false;

    /**
     * The circles are added before the XML children, so they are drawn underneath them.
     */
    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 64 dp to pixels; at density 2.0 each circle is 128 px wide and grows to 384 px
        // at full scale.
        int size = (int) (RIPPLE_SIZE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(getResources().getColor(R.color.colorPrimary));
            View ripple = new View(context);
            ripple.setBackground(circle);
            ripple.setVisibility(INVISIBLE);
            LayoutParams params = new LayoutParams(size, size);
            // Centered, so scaling about the view's center, the default pivot, grows each circle
            // evenly around the children.
            params.addRule(CENTER_IN_PARENT, TRUE);
            addView(ripple, params);
            rippleViews.add(ripple);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ripple,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, RIPPLE_SCALE),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, RIPPLE_SCALE),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f));
            // Each cycle lasts 3000 ms; the delays below come to 0, 1000 and 2000 ms, so the
            // circles start a third of a cycle apart.
            animator.setDuration(DURATION);
            // RESTART jumps back to scale 1 and full alpha at each repeat, so a new small circle
            // appears as the old one fades out.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            // The circles start one after another, evenly spread over one cycle.
            animator.setStartDelay(i * DURATION / RIPPLE_COUNT);
            animators.add(animator);
        }
    }

    public void startRippleAnimation() {
        if (animationRunning) {
            return;
        }
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Transparent until its delayed start, so a waiting circle is not seen.
            rippleViews.get(i).setAlpha(0.0f);
            rippleViews.get(i).setVisibility(VISIBLE);
            animators.get(i).start();
        }
        animationRunning = true;
    }

    public void stopRippleAnimation() {
        if (!animationRunning) {
            return;
        }
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Cancel leaves each circle at its current scale and alpha; the next start sets alpha
            // to 0 again and waits out the start delay before replaying from the start values.
            animators.get(i).cancel();
            rippleViews.get(i).setVisibility(INVISIBLE);
        }
        animationRunning = false;
    }
}
