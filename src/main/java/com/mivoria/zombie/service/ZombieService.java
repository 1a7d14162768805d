/*
 * Calls the listener's ZombieArrived once per level period through a Handler, rescheduling after
 * each call. At GameLevel.EASY nothing is ever posted. A level must be set before start or resume,
 * since it supplies the period. stop removes the pending call and drops the handler. resume builds
 * a new handler and waits only the rest of the current period.
 */
package com.mivoria.zombie.service;

import android.content.Context;
import android.os.Handler;

import com.mivoria.zombie.data.GameLevel;

public class ZombieService {


    public interface IZombieService {
        void ZombieArrived();

    }

    private final Runnable mRunnable;

    private Handler mHandler;

    private final IZombieService mListener;

    private GameLevel mLevel;

    private Context mContext;

    public ZombieService(Context context, IZombieService listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mRunnable = new Runnable() {
            @Override
            public void run() {

                if(mListener != null) {
                    mListener.ZombieArrived();
                    // Rescheduling only after the callback keeps exactly one pending post, spaced
                    // one period apart.
                    loop();
                }
            }
        };

        // The no-argument Handler binds to the creating thread's looper, so the service must be
        // built on a thread that has one, such as the UI thread.
        this.mHandler = new Handler();
    }


    private void loop() {
        if (mHandler != null && mLevel != GameLevel.EASY) {
            mHandler.postDelayed(mRunnable, mLevel.getZombiePeriodms());

        }
    }


    public void start() {
        if(mLevel != GameLevel.EASY) {
            mHandler.postDelayed(mRunnable, mLevel.getZombiePeriodms());
        }
    }

    public void stop() {
        if(mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Clearing the handler stops loop from rescheduling, so only resume starts again after
        // stop.
        mHandler = null;
    }

    /**
     * Starts again after stop, for a game that has already run elapsedms, so that the calls keep
     * to the level's period.
     */
    public void resume(long elapsedms) {
        mHandler = new Handler();
        if (mLevel != GameLevel.EASY) {
            // Waits for what is left of the current period. With a 10000 ms period and 23000 ms
            // elapsed, the next arrival is 10000 - 3000 = 7000 ms away.
            mHandler.postDelayed(mRunnable, mLevel.getZombiePeriodms() - elapsedms % mLevel.getZombiePeriodms());
        }
    }


    public void setLevel(GameLevel level) {
        mLevel = level;
    }
}
