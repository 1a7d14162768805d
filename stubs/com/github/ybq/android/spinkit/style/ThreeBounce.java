/*
 * Draws three dots in equal thirds of the bounds, each growing to full radius at mid-cycle and
 * shrinking back over a repeating 1400 ms cycle, each a sixth of a cycle after the one before.
 */
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the SpinKit "three bounce" spinner (not served here): three dots in one colour,
 * across the drawable's bounds, that swell one after the other once start() is called.
 */
public class ThreeBounce extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mPhase;

    public ThreeBounce() {
        mAnimator.setDuration(1400);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(this);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float step = bounds.width() / 3f;
        float maxRadius = Math.min(step, bounds.height()) / 2f;
        for (int i = 0; i < 3; i++) {
            // Each dot lags the one before it by a sixth of the cycle.
            float local = (mPhase - i / 6f + 1f) % 1f;
            float scale = local < 0.5f ? local * 2f : (1f - local) * 2f;
            canvas.drawCircle(bounds.left + step * (i + 0.5f), bounds.exactCenterY(), maxRadius * scale, mPaint);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mPhase = (float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
