package com.selvatec.festivalsandroid.program.schedule;

import android.support.v4.app.Fragment;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;

public class ScheduleFragment extends Fragment {
    public static ScheduleFragment newInstance(Event event, LayoutColor layout) {
        return new ScheduleFragment();
    }
}
