package com.daimajia.androidanimations.library;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for AndroidViewAnimations' YoYo (not served here): plays Techniques.FadeIn as an alpha
 * ObjectAnimator with the same builder calls.
 */
public final class YoYo {
    public static final int INFINITE = ValueAnimator.INFINITE;

    private final Techniques technique;
    private long duration = 1000;
    private long delay;
    private int repeat;
    private int repeatMode = ValueAnimator.RESTART;
    private float pivotX = Float.MAX_VALUE;
    private float pivotY = Float.MAX_VALUE;

    private YoYo(Techniques technique) {
        this.technique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    public YoYo delay(long delay) {
        this.delay = delay;
        return this;
    }

    public YoYo repeat(int times) {
        repeat = times;
        return this;
    }

    public YoYo repeatMode(int mode) {
        repeatMode = mode;
        return this;
    }

    /** Float.MAX_VALUE keeps the view's own pivot. */
    public YoYo pivot(float x, float y) {
        pivotX = x;
        pivotY = y;
        return this;
    }

    public ObjectAnimator playOn(View view) {
        if (pivotX != Float.MAX_VALUE) view.setPivotX(pivotX);
        if (pivotY != Float.MAX_VALUE) view.setPivotY(pivotY);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setRepeatCount(repeat);
        animator.setRepeatMode(repeatMode);
        animator.start();
        return animator;
    }
}
