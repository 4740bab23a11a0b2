package com.selvatec.festivalsandroid.profile;

import android.support.v4.app.Fragment;
import com.selvatec.festivalsandroid.models.LayoutColor;

public class LoginFragment extends Fragment {
    public static LoginFragment newInstance(String eventId, LayoutColor layout) {
        return new LoginFragment();
    }

    public interface OnProfileFragmentInteractionListener {
        void startLoginFlowButtonPressed();
    }
}
