package com.selvatec.festivalsandroid.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

/**
 * The Profile tab while nobody is signed in: its button asks the host to start the login.
 * Activities that contain this fragment must implement
 * {@link OnProfileFragmentInteractionListener}.
 */
public class LoginFragment extends Fragment {

    private static final String ARG_EVENT_ID = "param1";
    private static final String ARG_LAYOUT_COLOR = "param2";

    private LayoutColor mLayoutColor;
    private OnProfileFragmentInteractionListener mListener;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * @param eventId Event id.
     * @param layoutColor Layout colors.
     */
    public static LoginFragment newInstance(String eventId, LayoutColor layoutColor) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT_ID, eventId);
        args.putSerializable(ARG_LAYOUT_COLOR, layoutColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLayoutColor = (LayoutColor) getArguments().getSerializable(ARG_LAYOUT_COLOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        Button loginButton = v.findViewById(R.id.login_start_button);
        loginButton.setBackgroundColor(mLayoutColor.bottomBar.toColor());
        loginButton.setTextColor(mLayoutColor.over.toColor());
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.startLoginFlowButtonPressed();
                }
            }
        });

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProfileFragmentInteractionListener) {
            mListener = (OnProfileFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnProfileFragmentInteractionListener {
        void startLoginFlowButtonPressed();
    }
}
