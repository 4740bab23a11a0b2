package com.selvatec.festivalsandroid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation for profile photos: rounds the corners of the bitmap with the given
 * radius (a radius of half the side or more gives a circle) and draws a border of the given width
 * and color along the rounded edge.
 */
public class BitmapBorderTransformation implements Transformation {
    private final int mBorderWidth;
    private final int mRadius;
    private final int mColor;

    public BitmapBorderTransformation(int borderWidth, int radius, int color) {
        mBorderWidth = borderWidth;
        mRadius = radius;
        mColor = color;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The border is stroked on its centre line, so the shape is inset by half its width.
        float inset = mBorderWidth / 2f;
        RectF rect = new RectF(inset, inset, source.getWidth() - inset, source.getHeight() - inset);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(mBorderWidth);
        border.setColor(mColor);
        canvas.drawRoundRect(rect, mRadius, mRadius, border);

        // Picasso requires the source to be recycled when another bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "border(" + mBorderWidth + "," + mRadius + "," + mColor + ")";
    }
}
