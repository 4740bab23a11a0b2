package com.selvatec.festivalsandroid.info;

import android.support.v4.app.Fragment;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;

public class InfoFragment extends Fragment {
    public static InfoFragment newInstance(Event event, LayoutColor layout) {
        return new InfoFragment();
    }

    public interface OnInfoFragmentInteractionListener {
        void onInfoFragmentInteraction(EventInfo item);
    }
}
