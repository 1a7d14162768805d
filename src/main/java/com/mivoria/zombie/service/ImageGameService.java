/*
 * Cycles a list of drawable resources through one ImageView with Picasso. It advances when
 * loopDone is called directly, or on every second repeat counted across the animations passed to
 * setAnimation. setBackgrounds must come before init, which shows the first image. Each advance
 * loads the next index and wraps it modulo the list size. After onDestroy drops the context, view
 * and list, loopDone does nothing.
 */
package com.mivoria.zombie.service;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageGameService implements  IBackgroundImageService,  Animation.AnimationListener{
    private static String TAG = ImageGameService.class.getSimpleName();

    private List<Integer> mBackgrounds;

    private Context mContext;

    private int nextDisplayedIndex;

    private ImageView mImageView;



    private static final long BACKGROUND_DURATION = 20000;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            loopDone();
        }
    };

    private int nbRepeat;

    public ImageGameService(Context context, ImageView imageView) {
        this.mContext = context;
        this.mImageView = imageView;

        nbRepeat = 0;

    }

    @Override
    public void setBackgrounds(List<Integer> backgrounds) {
        mBackgrounds = backgrounds;
    }

    @Override
    public void init() {
        // Needs at least one background. The next one shown is index 1, or index 0 again when
        // there is only one.
        Picasso.with(mContext).load(mBackgrounds.get(0)).into(mImageView);
        nextDisplayedIndex = 1 % mBackgrounds.size();


    }

    @Override
    public void onDestroy() {
        mContext = null;
        mImageView = null;
        mBackgrounds = null;
    }


    public void loopDone()  {
        if (mBackgrounds != null) {
            Picasso.with(mContext).load(mBackgrounds.get(nextDisplayedIndex)).into(mImageView);
            nextDisplayedIndex++;
            nextDisplayedIndex %= mBackgrounds.size();
        }
    }

    /**
     * The animation must be an AnimationSet, or the cast throws. This service becomes the listener
     * of each child animation, replacing any listener it had.
     */
    public void setAnimation(Animation overlayAnimation) {
        AnimationSet set = (AnimationSet) overlayAnimation;
        for (Animation anim : set.getAnimations()) {
            anim.setAnimationListener(this);
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Repeats are counted across all child animations together, so the image changes on total
        // repeats 2, 4, 6 and so on.
        nbRepeat++;
        if(nbRepeat % 2 == 0) {
            loopDone();
        }
    }
}
