/*
 * Styles a toolbar in place. It hides the built-in title, tints a back-arrow navigation icon and a
 * custom title TextView with the content color, and sets the background color. A null toolbar is
 * returned as null.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bnn.hipnosis.R;

public class ToolbarUtil {

    static {
        // Runs once on class load so that the vector back-arrow drawable can be loaded from
        // resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static Toolbar setToolBar(Toolbar toolbar,int backgroundColor, int contentColor, Context c, String toolBarTitle) {
        if (toolbar == null) {
            return null;
        } else {
            // Cleared so that only the text placed in the toolbar_title view shows.
            toolbar.setTitle("");

            Drawable back = ContextCompat.getDrawable(c,R.drawable.ic_arrow_back_black_24px);
            back.setColorFilter(contentColor, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(back);

            TextView title = toolbar.findViewById(R.id.toolbar_title);
            title.setText(toolBarTitle);
            title.setTextColor(contentColor);
            toolbar.setBackground(ContextCompat.getDrawable(c, R.drawable.transparent));
            toolbar.setBackgroundResource(R.drawable.transparent);
            toolbar.setBackgroundColor(backgroundColor);
            return toolbar;
        }
    }
}
