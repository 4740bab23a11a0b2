package com.selvatec.festivalsandroid.program.grid;

import android.support.v4.app.Fragment;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;

public class GridFragment extends Fragment {
    public static GridFragment newInstance(Event event, LayoutColor layout) {
        return new GridFragment();
    }
}
