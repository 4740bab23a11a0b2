package com.selvatec.festivalsandroid.program.lineup;

import android.support.v4.app.Fragment;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;

public class LineupFragment extends Fragment {
    public static LineupFragment newInstance(LayoutColor layout, Event event) {
        return new LineupFragment();
    }
}
