package com.selvatec.festivalsandroid.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapBorderTransformation implements Transformation {
    public BitmapBorderTransformation(int borderWidth, int radius, int color) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return source;
    }

    @Override
    public String key() {
        return "border";
    }
}
