package com.selvatec.festivalsandroid.news;

import android.support.v4.app.Fragment;
import com.selvatec.festivalsandroid.models.LayoutColor;

public class NewsFragment extends Fragment {
    public static NewsFragment newInstance(LayoutColor layout, String eventId) {
        return new NewsFragment();
    }
}
