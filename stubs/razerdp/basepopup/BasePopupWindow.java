package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for BasePopup's 2.x BasePopupWindow (the served 3.x dropped onCreateContentView): the view
 * from onCreateContentView() in an android.widget.PopupWindow, shown next to an anchor as the popup
 * gravity says. It closes on a touch outside.
 */
public abstract class BasePopupWindow {
    private final Activity mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public BasePopupWindow(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mContext = (Activity) context;
        mContentView = onCreateContentView();
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View getContentView() {
        return mContentView;
    }

    public Activity getContext() {
        return mContext;
    }

    /** Where the popup sits against the anchor: TOP above it, BOTTOM below it, with its horizontal part. */
    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public void showPopupWindow(View anchor) {
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int x = 0;
        int y = 0;
        int horizontal = Gravity.getAbsoluteGravity(mPopupGravity, anchor.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x = (anchor.getWidth() - width) / 2;
        } else if (horizontal == Gravity.RIGHT) {
            x = anchor.getWidth() - width;
        }
        int vertical = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            y = -anchor.getHeight() - height;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            y = -(anchor.getHeight() + height) / 2;
        }
        // Offsets count from the anchor's bottom-left corner.
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
