/*
 * An image view that always measures as a square whose side follows the width constraint.
 */
package com.zalmetix.wxchat.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The width spec is passed as the height too; an exact width of 300 px yields 300 × 300, and
     * the layout's height is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让宽高一致
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
