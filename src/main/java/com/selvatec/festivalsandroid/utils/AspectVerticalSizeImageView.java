/*
 * An image view whose measured height follows its width at a ratio read from the aspectX and
 * aspectY layout attributes. The constructor reads the ratio once into two fields, and onMeasure
 * applies it on every measure pass, so any height the parent offers is replaced.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selvatec.festivalsandroid.R;

public class AspectVerticalSizeImageView extends AppCompatImageView {

    private int mAspectY;
    private int mAspectX;

    public AspectVerticalSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedAttrs = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AspectVerticalSizeImageView, 0, 0);

        try {
            // The defaults give a 4:3 ratio.
            mAspectX = typedAttrs.getInt(R.styleable.AspectVerticalSizeImageView_aspectX, 4);
            mAspectY = typedAttrs.getInt(R.styleable.AspectVerticalSizeImageView_aspectY, 3);
        } finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            typedAttrs.recycle();
        }

    }

    public AspectVerticalSizeImageView(Context context) {
        // No attributes: the 4:3 defaults apply.
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the base measuring takes place; its result is then overwritten by
        // the call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Scales the spec's width by mAspectY / mAspectX using integer math. With the 4:3 defaults,
        // 400 becomes 400 * 3 / 4 = 300.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = mAspectY * width / mAspectX;
        setMeasuredDimension(width, height);

    }
}
