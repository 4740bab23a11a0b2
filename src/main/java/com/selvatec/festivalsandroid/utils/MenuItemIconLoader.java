/*
 * Downloads an icon with Picasso and sets it on a menu item once it arrives. The item is held
 * weakly so that a discarded menu can be collected, and the Target is stored in a field so it
 * lives as long as this loader.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public class MenuItemIconLoader {

    private final WeakReference<MenuItem> itemWeakReference;
    private final Context context;

    public MenuItemIconLoader(MenuItem item, Context context) {
        this.itemWeakReference = new WeakReference<MenuItem>(item);
        this.context = context;
    }

    public void load(Context context, ServicePicasso service) {
        Picasso.get()
                .load(service.getIconURL())
                .into(target);
    }

    /**
     * Picasso keeps only a weak reference to its Target, so an inline anonymous target could be
     * collected before the bitmap arrives; storing it in a field prevents that.
     */
    private final Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            final MenuItem item = itemWeakReference.get();
            // If the item was collected while the icon loaded, the bitmap is dropped.
            if (null != item) {
                item.setIcon(new BitmapDrawable(context.getResources(), bitmap));
            }
        }

        // On failure the item keeps its current icon.
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

}
