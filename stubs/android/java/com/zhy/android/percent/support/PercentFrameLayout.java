/*
 * Small stand-in for zhy's percent-support-extends library, which no registry here serves: the
 * support library's PercentFrameLayout under the name this app uses.
 */
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;

public class PercentFrameLayout extends android.support.percent.PercentFrameLayout {

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
