/*
 * Horizontally scrolling tab strip bound to a ViewPager. setViewPager stores the pager, listens to
 * its page events and builds one equal-weight TextView per adapter page; tapping a tab selects
 * that page. Scroll events record the current position and offset, scroll the strip to keep the
 * tab centred and trigger a redraw. Selection events recolour the tab text. onDraw paints the
 * sliding indicator and the dividers from the stored position and offset.
 */
package com.evrinor.xunbufang.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title, an indicator line under the current tab that
 * follows the paging, and dividers between tabs. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Null until setViewPager runs; addTabs dereferences it, so tabs can only be built after it is
     * set.
     */
    private ViewPager pager;
    /**
     * selectedPosition drives the text colours, while currentPosition and currentPositionOffset
     * drive the indicator during a swipe.
     */
    private int selectedPosition = 0;
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private int textSize;
    private int textColor = 0xFF666666;
    /**
     * Both colours start out equal, so the selected tab looks like the others until
     * setSelectedTextColor is called.
     */
    private int selectedTextColor = 0xFF666666;
    private final int indicatorHeight;
    private final int dividerPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fillViewport set, the tab container stretches to the strip's width when the tabs
        // would be narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default; clearing this flag makes the indicator and dividers
        // draw.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        // dp sizes are converted to pixels once here; for example, density 2.0 gives a 4 px
        // indicator and a 24 px divider inset.
        indicatorHeight = (int) (2 * density);
        dividerPadding = (int) (12 * density);
        // scaledDensity makes the 14 sp default follow the user's font scale; the value is stored
        // in pixels and applied with COMPLEX_UNIT_PX.
        textSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        indicatorPaint.setColor(0xFF666666);
        dividerPaint.setColor(0x1A000000);
        dividerPaint.setStrokeWidth(1 * density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                // The tab is null before any tabs exist. For example, tab left 300, width 100,
                // offset 0.5 and strip width 400 give a scroll of 300 + 50 - 150 = 200; the scroll
                // view clamps values that fall out of range.
                if (tab != null) {
                    // Keeps the current tab centred when the tabs are wider than the strip.
                    scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth())
                            - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                // Only a selection changes the text colours; the indicator moves through
                // onPageScrolled.
                updateTabStyles();
            }
        });
        addTabs();
    }

    private void addTabs() {
        // Clearing the container first means a repeated call rebuilds the tabs instead of
        // appending to them.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Syncing to the pager's current page places the indicator under that tab with no offset.
        selectedPosition = currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The text size is reapplied on every style update, so setTextSize reaches existing
            // tabs.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        if (tabCount == 0) {
            return;
        }
        int height = getHeight();

        // The indicator slides from the current tab toward the next one while paging.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // The last tab has no next tab to slide toward. For example, a current tab spanning
        // 0..100, a next tab spanning 100..250 and an offset of 0.4 give left 40 and right 160.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft += currentPositionOffset * (nextTab.getLeft() - lineLeft);
            lineRight += currentPositionOffset * (nextTab.getRight() - lineRight);
        }
        // The indicator fills the bottom indicatorHeight pixels under the computed span.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);

        // This draws tabCount - 1 dividers, one at the right edge of each tab except the last,
        // inset by dividerPadding at the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * @param textSizePx text size in pixels
     */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    /**
     * The indicator and divider colours live on the paints, so a redraw is enough; the text
     * settings instead need updateTabStyles to reach each tab.
     */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }
}
