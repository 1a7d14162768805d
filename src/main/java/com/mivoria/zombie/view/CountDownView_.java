package com.mivoria.zombie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.mivoria.zombie.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass. Create it through build() or these constructors so that the views are
 * inflated and bound.
 */
public final class CountDownView_ extends CountDownView implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen once, whether onFinishInflate comes from build() or from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CountDownView_(Context context) {
        super(context);
        init_();
    }

    public CountDownView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CountDownView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CountDownView build(Context context) {
        CountDownView_ instance = new CountDownView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_count_down, this);
            // Fires onViewChanged, which assigns the fields and then calls init().
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the global notifier for a moment so this view registers on its own notifier, then
        // puts back the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CountDownView build(Context context, AttributeSet attrs) {
        CountDownView_ instance = new CountDownView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CountDownView build(Context context, AttributeSet attrs, int defStyle) {
        CountDownView_ instance = new CountDownView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before init() runs, because init() uses the switchers.
        hourSwitcher = ((TextSwitcher) hasViews.findViewById(R.id.hour_switcher));
        minuteSwitcher = ((TextSwitcher) hasViews.findViewById(R.id.minute_switcher));
        secondeSwitcher = ((TextSwitcher) hasViews.findViewById(R.id.seconde_switcher));
        hourSeparator = ((TextView) hasViews.findViewById(R.id.hour_separator));
        minuteSeparator = ((TextView) hasViews.findViewById(R.id.minute_separator));
        init();
    }
}
