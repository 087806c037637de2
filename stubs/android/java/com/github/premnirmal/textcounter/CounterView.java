/*
 * Small stand-in for the TextCounter library (com.github.premnirmal.textcounter), which no
 * registry here serves; only what this app uses.
 */
package com.github.premnirmal.textcounter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that counts from the start value to the end value, stepping by the increment every
 * time interval, and shows each value through the formatter.
 */
public class CounterView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Formatter formatter;
    private float startValue;
    private float endValue;
    private float increment = 1;
    private long timeInterval = 5;
    private float currentValue;

    private final Runnable counter = new Runnable() {
        @Override
        public void run() {
            setText(formatter.format("", "", currentValue));
            if (increment > 0 ? currentValue < endValue : currentValue > endValue) {
                currentValue += increment;
                // The last step lands exactly on the end value.
                if (increment > 0 ? currentValue > endValue : currentValue < endValue) {
                    currentValue = endValue;
                }
                handler.postDelayed(this, timeInterval);
            }
        }
    };

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Shows the start value now and counts on from there; a running count starts over.
     */
    public void start() {
        handler.removeCallbacks(counter);
        currentValue = startValue;
        counter.run();
    }
}
