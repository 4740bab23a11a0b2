/*
 * Reads the current Facebook login and, when there is one, loads that user's large profile picture
 * from the Graph API into an ImageView through Picasso, framed by a border in the event_over
 * color.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bnn.hipnosis.R;
import com.facebook.AccessToken;
import com.squareup.picasso.Picasso;

public class FacebookUtil {

    public static boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }


    /**
     * Call only after isLoggedIn returns true, since the current token is otherwise null.
     */
    public static String getID() {
        return AccessToken.getCurrentAccessToken().getUserId();
    }

    public static void setFbPhoto(ImageView view, Context context) {

        // Without a login the view keeps whatever image it already has.
        if(isLoggedIn()) {
            String facebookIMG = "https://graph.facebook.com/" + getID() +"/picture?type=large&redirect=true";

            Picasso
                    .get()
                    .load(facebookIMG)
                    .transform(new BitmapBorderTransformation(10, 180,
                            ContextCompat.getColor(context,R.color.event_over)))
                    .into(view);
        }
    }
}
