/*
 * The horizontal scroll offset of this layout, kept between 0 and the menu's width, is what
 * reveals the menu. The two touch methods share the down position and dragging flag, and
 * onInterceptTouchEvent steals the gesture only once it becomes a horizontal drag. A Scroller
 * animates the settle to 0 or the menu width, driven frame by frame through computeScroll. The
 * listener hears when a drag starts and when the open state flips.
 */
package com.zalmetix.wxchat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Swipe-to-reveal row. Its first child is the row content, laid out over the full width; its
 * second child is the menu, laid out just right of it. Dragging left scrolls the menu into view;
 * on release the row opens fully if more than half the menu shows, else closes. A tap (no drag)
 * closes an open row, or else runs the listener given to setOnClik.
 */
public class SlideItemLayout extends FrameLayout {
    /**
     * Animates the settle after release or a programmatic close; computeScroll applies its
     * positions.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private OnStateChangeListener listener;
    /**
     * Target state set only by openMenu and closeMenu, not by dragging, so listener callbacks fire
     * once per change.
     */
    private boolean open;
    private boolean dragging;
    /**
     * downX and downY mark where the gesture began, for the slop test; lastX is the previous X,
     * for incremental scrolling.
     */
    private float downX, downY, lastX;

    public SlideItemLayout(Context context) {
        this(context, null);
    }

    public SlideItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void setOnClik(OnClickListener l) {
        setOnClickListener(l);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        int width = right - left;
        // Padding and margins are ignored. The menu is placed at x = width, off-screen until the
        // scroll offset exceeds 0. Exactly two children are required, since getChildAt(1) would be
        // null otherwise.
        content.layout(0, 0, width, content.getMeasuredHeight());
        menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    private int menuWidth() {
        return getChildAt(1).getMeasuredWidth();
    }

    public void closeMenu() {
        smoothScrollTo(0);
        if (open) {
            open = false;
            if (listener != null) listener.onClose(this);
        }
    }

    private void openMenu() {
        smoothScrollTo(menuWidth());
        if (!open) {
            open = true;
            if (listener != null) listener.onOpen(this);
        }
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        // Starting from the current offset lets a settle begun mid-drag continue smoothly;
        // aborting first makes the new target replace any running one.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; invalidating again keeps frames coming until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * Takes the gesture from the children once it turns into a horizontal drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            startDragIfHorizontal(ev);
        }
        // On ACTION_DOWN this is always false, so children still receive taps until a drag starts.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfHorizontal(ev);
                if (dragging) {
                    // Moving left raises the offset: with offset 40, lastX 300 and X 280 it
                    // becomes 60, then it is clamped to 0 through the menu width.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // With a 200 px menu, offset 101 opens and offset 100 closes, because the test
                    // is strict.
                    if (getScrollX() > menuWidth() / 2) openMenu();
                    else closeMenu();
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (open) closeMenu();
                    else performClick();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Once set, dragging stays true for the rest of the gesture.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            // Prevents an enclosing scrolling parent from taking the gesture back for vertical
            // scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onMove(this);
        }
    }

    public interface OnStateChangeListener {
        void onOpen(SlideItemLayout slideItemLayout);

        void onMove(SlideItemLayout slideItemLayout);

        void onClose(SlideItemLayout slideItemLayout);
    }
}
