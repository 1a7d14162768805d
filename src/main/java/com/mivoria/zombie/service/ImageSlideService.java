/*
 * Rotates drawable backgrounds through a SlideImageView. init shows the first one and registers
 * this object as the view's listener, and loopDone, the listener method, advances. Each image
 * after the first is decoded ahead of time on an AsyncTask into nextBitmap. loopDone shows that
 * bitmap and starts decoding the following one. setBackgrounds must run before init, and onDestroy
 * clears the view, bitmap, context and list.
 */
package com.mivoria.zombie.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import jca.slideimageview.SlideImageView;

public class ImageSlideService implements SlideImageView.ISlideImageView, IBackgroundImageService {
    private static String TAG = ImageSlideService.class.getSimpleName();

    private List<Integer> mBackgrounds;

    private Context mContext;

    private SlideImageView mSlideImageView;

    private int displayedIndex;

    private int imageSlideHeight = 0;

    private Bitmap nextBitmap;

    public ImageSlideService(Context context, SlideImageView slideImageView) {
        this.mContext = context;
        this.mSlideImageView = slideImageView;

        // The measured height is zero if the view has not been laid out yet. The value is only
        // logged.
        imageSlideHeight = slideImageView.getMeasuredHeight();
        Log.i(TAG, "height " + imageSlideHeight);
    }

    @Override
    public void setBackgrounds(List<Integer> backgrounds) {
        mBackgrounds = backgrounds;
    }

    @Override
    public void init() {
        // Needs at least one background: the first is shown and the second, or the first again
        // when it is alone, is decoded ahead.
        mSlideImageView.setSource(mBackgrounds.get(0));

        generateNextBitmap(mBackgrounds.get(1 % mBackgrounds.size()));
        // displayedIndex tracks the image being decoded, and loopDone advances it first. With four
        // backgrounds, the images decoded after init are indexes 1, 2, 3, 0.
        displayedIndex = 1;

        mSlideImageView.setListener(this);
    }

    @Override
    public void onDestroy() {
        mSlideImageView = null;
        nextBitmap = null;
        mContext = null;
        mBackgrounds = null;
    }

    @Override
    public void loopDone() {
        displayedIndex++;
        displayedIndex %= mBackgrounds.size();
        // Shows whatever nextBitmap holds now. If the latest decode has not finished, that is
        // still the earlier result, or null before the first decode completes.
        mSlideImageView.setSource(nextBitmap);
        generateNextBitmap(mBackgrounds.get(displayedIndex));
    }

    void generateNextBitmap(int sourceId) {
        new DecodeBitmapTask().execute(sourceId);
    }

    private class DecodeBitmapTask extends AsyncTask<Integer, Integer, Bitmap> {

        // Taken on the UI thread when the task is made: onDestroy may clear mContext before the
        // worker runs.
        private final Resources mResources = mContext.getResources();

        protected Bitmap doInBackground(Integer... resourceIds) {
            return BitmapFactory.decodeResource(mResources,resourceIds[0]);
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread after decoding, storing the bitmap for the next loopDone.
            nextBitmap = result;
        }
    }
}
