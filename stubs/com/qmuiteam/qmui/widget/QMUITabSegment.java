package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the old-API QMUITabSegment (QMUI before 2.0; the served qmui 2.0.1 has another class in
 * widget.tab): a row of tabs, each an icon over a text, tied to a ViewPager. The selected tab shows
 * its selected icon and the selected colour.
 */
public class QMUITabSegment extends LinearLayout {
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLUE;
    private ViewPager mViewPager;
    private int mSelected = -1;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        refresh();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        refresh();
    }

    public QMUITabSegment addTab(Tab tab) {
        final int index = getChildCount();
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        item.setPadding(0, pad, 0, pad);
        item.setTag(tab);
        ImageView icon = new ImageView(getContext());
        icon.setVisibility(tab.normalIcon == null ? GONE : VISIBLE);
        item.addView(icon);
        TextView text = new TextView(getContext());
        text.setText(tab.text);
        text.setGravity(Gravity.CENTER);
        item.addView(text);
        item.setOnClickListener(v -> selectTab(index));
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (mSelected < 0) {
            mSelected = 0;
        }
        refresh();
        return this;
    }

    /**
     * Ties the tabs to the pager both ways. With useAdapterTitle the tabs are rebuilt from the
     * adapter's page titles; otherwise the tabs already added are kept.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            removeAllViews();
            mSelected = -1;
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(null, null, adapter.getPageTitle(i), false));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelected = position;
                refresh();
            }
        });
        mSelected = viewPager.getCurrentItem();
        refresh();
    }

    private void selectTab(int index) {
        mSelected = index;
        refresh();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            Tab tab = (Tab) item.getTag();
            boolean selected = i == mSelected;
            item.setSelected(selected);
            ((ImageView) item.getChildAt(0)).setImageDrawable(selected && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon);
            ((TextView) item.getChildAt(1)).setTextColor(selected ? mSelectedColor : mNormalColor);
        }
    }

    public static class Tab {
        private final Drawable normalIcon;
        private final Drawable selectedIcon;
        private final CharSequence text;

        /**
         * dynamicChangeIconColor (tinting the icons with the tab colours) is not supported: the icons
         * are shown as given.
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
        }
    }
}
