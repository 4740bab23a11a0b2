/*
 * A checkable image view that stores its checked state in the view's selected flag, so a selector
 * drawable can show it. The constructors pick the normal or the inverted toggle drawable from the
 * inverted attribute, then apply the checked attribute. Each click toggles the state, and each
 * setChecked call notifies the listener when one is set.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.bnn.hipnosis.R;

public class FavoriteImageButton extends AppCompatImageView implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FavoriteImageButton view, boolean isChecked);
    }

    public FavoriteImageButton(Context context) {
        super(context);
        // This constructor skips setChecked(attrs), so the view starts unchecked.
        setupDrawable(null);
    }

    public FavoriteImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDrawable(attrs);
        setChecked(attrs);
    }

    public FavoriteImageButton(Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        setupDrawable(attrs);
        setChecked(attrs);
    }

    private void setupDrawable(AttributeSet attrs) {

        // The default drawable is used unless the inverted attribute is true.
        int id = R.drawable.icon_favorite_toggle;

        if (attrs != null) {

            // The styleable comes from the festivalsandroid R class, while the drawables come from
            // the imported R, so both classes must define these resources.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    com.selvatec.festivalsandroid.R.styleable.FavoriteImageButton);

            if (typedArray.getBoolean(com.selvatec.festivalsandroid.R.styleable.FavoriteImageButton_inverted, false))
                id = R.drawable.icon_favorite_toggle_inverted;

            typedArray.recycle();

        }

        setImageResource(id);
    }

    /**
     * Reads the checked attribute as the initial checked state. It runs after setupDrawable, so the
     * drawable is already set.
     */
    private void setChecked(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                com.selvatec.festivalsandroid.R.styleable.FavoriteImageButton);
        setChecked(typedArray.getBoolean(com.selvatec.festivalsandroid.R.styleable.FavoriteImageButton_checked, false));
        typedArray.recycle();

    }

    private OnCheckedChangeListener onCheckedChangeListener;


    @Override
    public boolean isChecked() {
        // The checked state is the selected flag rather than a separate field, so calling
        // setSelected anywhere also changes isChecked.
        return isSelected();
    }

    @Override
    public void setChecked(boolean checked) {

        setSelected(checked);
        // The listener runs on every call, even when the value does not change.
        if (onCheckedChangeListener != null){
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }

    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public boolean performClick() {
        // Toggling before super means click listeners already see the new state.
        toggle();
        return super.performClick();
    }
}
