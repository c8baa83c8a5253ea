/*
 * A horizontal scroll view holding one TabStrip, which draws tabs for a ViewPager. setViewPager
 * clears the strip, registers a page-change listener that moves the selection, and builds one
 * TextView per page, so a tap on a tab sets the pager's current item. TabStrip.select marks the
 * matching child as selected and redraws; onDraw paints the indicator under the selected tab and a
 * divider after every tab except the last. Indicator and divider colours cycle through their
 * arrays by tab index.
 */
package com.obmebex.app.internal.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager. Tapping a tab shows its page; the page on
 * screen is marked by an indicator under its tab, and dividers separate the tabs.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Together with the zero-width, weight-1 tabs, setFillViewport lets the tabs split the
        // full width when they fit.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Each array must have at least one colour, because onDraw takes the tab index modulo its
     * length; with two colours, tabs 0 and 2 share the first.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    /**
     * Tabs come from the adapter's pages at the time of this call.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    tabStrip.select(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy, because the click listener captures the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            // 16dp turned into pixels, for example 32 px at density 2.0.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the strip.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the page already shown, since onPageSelected fires only when the page changes.
        tabStrip.select(viewPager.getCurrentItem());
    }

    /**
     * Holds the tabs and draws the indicator under the selected one and the dividers between them.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final float density;
        /**
         * Defaults of one colour each, used until the setters replace them.
         */
        private int[] indicatorColors = {0xFF33B5E5};
        private int[] dividerColors = {0x20000000};
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this is turned off.
            setWillNotDraw(false);
            density = getResources().getDisplayMetrics().density;
        }

        void select(int position) {
            selectedPosition = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();

            // getChildAt returns null for a missing index, for example before any tabs are added,
            // so no indicator is drawn then.
            View selected = getChildAt(selectedPosition);
            if (selected != null) {
                paint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
                // A bar 3dp tall along the bottom edge; with a height of 48 px at density 2 it
                // spans y 42 to 48.
                canvas.drawRect(selected.getLeft(), height - 3 * density, selected.getRight(), height, paint);
            }

            // Dividers are 1dp wide at each tab's right edge and inset a quarter of the height at
            // top and bottom; a 48 px strip draws them from y 12 to 36.
            int dividerMargin = height / 4;
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(dividerColors[i % dividerColors.length]);
                canvas.drawRect(child.getRight(), dividerMargin, child.getRight() + density, height - dividerMargin, paint);
            }
        }
    }
}
