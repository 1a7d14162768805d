package jca.slideimageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Shows an image scaled to fill the view and slides it slowly from its left edge to its right
 * edge. The listener hears loopDone at the end of each pass; the next pass starts from the left.
 */
public class SlideImageView extends View {

    private static final long PASS_DURATION = 20000;

    private Bitmap mBitmap;

    private ISlideImageView mListener;

    private ValueAnimator mAnimator;

    /**
     * Share of the pass already done, from 0 to 1.
     */
    private float mFraction;

    private final Matrix mMatrix = new Matrix();

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(int resId) {
        setSource(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Shows the bitmap and starts the sliding if it is not running yet.
     */
    public void setSource(Bitmap bitmap) {
        mBitmap = bitmap;
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(PASS_DURATION);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (mListener != null) {
                        mListener.loopDone();
                    }
                }
            });
            mAnimator.start();
        }
        invalidate();
    }

    public void setListener(ISlideImageView listener) {
        mListener = listener;
    }

    /**
     * Stops the sliding; onResume or a later setSource starts it again.
     */
    public void onPause() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public void onResume() {
        setSource(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing to draw before the first source, or while the next bitmap is still decoding.
        if (mBitmap == null) {
            return;
        }
        float scale = Math.max((float) getHeight() / mBitmap.getHeight(),
                (float) getWidth() / mBitmap.getWidth());
        float overflow = mBitmap.getWidth() * scale - getWidth();
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(-overflow * mFraction, 0);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
    }

    public interface ISlideImageView {
        void loopDone();
    }
}
