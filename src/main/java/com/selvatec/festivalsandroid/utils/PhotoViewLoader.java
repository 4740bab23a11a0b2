/*
 * Loads an image with Picasso, scaled to fit within 1204 by 2048 pixels without cropping, and
 * shows it in a PhotoView that is held weakly. The Target is stored in a field because Picasso
 * holds targets only weakly.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public class PhotoViewLoader {

    private final WeakReference<PhotoView> mViewWeakReference;
    private final Context mContext;

    public PhotoViewLoader(PhotoView photoView, Context context) {
        this.mViewWeakReference = new WeakReference<>(photoView);
        mContext = context;

    }

    public void load(Context context, ServicePicasso service) {
        Picasso.get()
                .load(service.getIconURL())
                .resize(1204, 2048)
                .centerInside()
                .into(mTarget);
    }

    private final Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            final PhotoView view = mViewWeakReference.get();
            // Nothing is shown if the view was collected during the load.
            if (null != view) {
                view.setImageBitmap(bitmap);
            }
        }

        // On failure the view keeps its previous image.
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

}
