/*
 * Shows a countdown as hours, minutes and seconds in three text switchers that animate each
 * change. init, run once the layout's views are bound, gives all three switchers the same pair of
 * loaded animations. setInitialValue builds a CountDownTimer whose one-second ticks split the
 * remaining time into units and rewrite only the switchers whose unit changed. start runs that
 * timer and keeps the listener that is told when it ends, and stop cancels the timer and drops
 * both. setInitialValue must come before start, because start does nothing without a timer.
 */
package com.mivoria.zombie.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.mivoria.zombie.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_count_down)
public class CountDownView extends LinearLayout {

    @ViewById(R.id.hour_switcher)
    TextSwitcher hourSwitcher;

    @ViewById(R.id.minute_switcher)
    TextSwitcher minuteSwitcher;

    @ViewById(R.id.seconde_switcher)
    TextSwitcher secondeSwitcher;

    @ViewById(R.id.hour_separator)
    TextView hourSeparator;

    @ViewById(R.id.minute_separator)
    TextView minuteSeparator;

    /**
     * One incoming and one outgoing Animation instance, set on all three switchers by init.
     */
    Animation inAnimation;
    Animation outAnimation;
    private CountDownTimer countDownTimer;
    /**
     * Last unit values written to the switchers; they start at 0, so a unit that is 0 at the first
     * tick is never written and its switcher keeps its layout text.
     */
    private int mH;
    private int mM;
    private int mS;
    private boolean showHour;
    private ICountDownListener mListener;
    /**
     * Time left at the last tick, in milliseconds; 0 once finished.
     */
    private long mTimeLeft;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    public void init() {
        final Context context = getContext();
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.count_down_show_up);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.count_down_drop_down);

        hourSwitcher.setInAnimation(inAnimation);
        hourSwitcher.setOutAnimation(outAnimation);
        minuteSwitcher.setInAnimation(inAnimation);
        minuteSwitcher.setOutAnimation(outAnimation);
        secondeSwitcher.setInAnimation(inAnimation);
        secondeSwitcher.setOutAnimation(outAnimation);

        showHour = true;
    }

    public void setInitialValue(final long duration) {
        // Seeding here lets getTimeLeft return the full duration before the first tick arrives.
        mTimeLeft = duration;
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                mTimeLeft = millisUntilFinished;
                // Example: 3725000 ms is 3725 s, giving h = 1, m = 62 % 60 = 2 and s = 5. Hours
                // are not wrapped, so 100 hours or more prints three digits.
                final int h = (int) (millisUntilFinished / 1000 / 3600);
                final int m = (int) (millisUntilFinished / 1000 / 60 % 60);
                final int s = (int) (millisUntilFinished / 1000 % 60);

                // Writing only a unit that changed means only that switcher plays its animations.
                if (mH != h) {
                    mH = h;
                    hourSwitcher.setText(String.format("%02d", mH));
                }

                if (mM != m) {
                    mM = m;
                    minuteSwitcher.setText(String.format("%02d", mM));
                }

                if (mS != s) {
                    mS = s;
                    secondeSwitcher.setText(String.format("%02d", mS));
                }
            }

            @Override
            public void onFinish() {
                // Reset here because the last tick usually reports a small positive remainder
                // rather than 0.
                mTimeLeft = 0;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    /**
     * GONE rather than INVISIBLE, so the hour switcher and its separator take no space in the row.
     */
    public void showHour(boolean isShowHour) {
        showHour = isShowHour;
        if (!showHour) {
            hourSwitcher.setVisibility(View.GONE);
            hourSeparator.setVisibility(View.GONE);
        } else {
            hourSwitcher.setVisibility(View.VISIBLE);
            hourSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If there is no timer (never set, or cleared by stop), nothing starts and the listener is not
     * stored.
     */
    public void start(ICountDownListener listener) {
        if (countDownTimer != null) {
            countDownTimer.start();
            mListener = listener;
        }
    }

    public long getTimeLeft() {
        return mTimeLeft;
    }

    /**
     * Clearing the timer means a later start does nothing until setInitialValue builds a new one;
     * mTimeLeft keeps its last value.
     */
    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mListener = null;
    }

    public interface ICountDownListener {
        void onFinish();
    }
}
