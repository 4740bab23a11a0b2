package com.selvatec.festivalsandroid.program;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

/**
 * Header of the program that NavigationDrawActivity puts in its toolbar: the line-up (0), schedule
 * (1) and grid (2) choices and the "now" control, coloured from the event layout.
 */
public class ProgramFragment extends Fragment {
    private LayoutColor mLayout;
    private TextView[] mChoices;
    private OnProgramSelectionListener mSelectionListener;
    private OnNowClickListener mNowListener;

    public ProgramFragment() {
        // Required empty public constructor
    }

    public static ProgramFragment newInstance(LayoutColor layout) {
        ProgramFragment fragment = new ProgramFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg-layout-color", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLayout = (LayoutColor) getArguments().getSerializable("arg-layout-color");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program, container, false);

        mChoices = new TextView[]{view.findViewById(R.id.program_lineup),
                view.findViewById(R.id.program_schedule), view.findViewById(R.id.program_grid)};
        for (int i = 0; i < mChoices.length; i++) {
            final int selection = i;
            mChoices[i].setOnClickListener(v -> {
                colorChoices(selection);
                if (mSelectionListener != null) {
                    mSelectionListener.onProgramSelectionSet(selection);
                }
            });
        }

        TextView now = view.findViewById(R.id.program_now);
        now.setTextColor(mLayout.colorIcon.toColor());
        now.setOnClickListener(v -> {
            if (mNowListener != null) {
                // The popup opens under this view.
                mNowListener.onNowClick(v);
            }
        });

        // The host shows the line-up whenever the program comes in.
        colorChoices(0);
        return view;
    }

    private void colorChoices(int selection) {
        for (int i = 0; i < mChoices.length; i++) {
            mChoices[i].setTextColor(i == selection ? mLayout.highLight.toColor() : mLayout.over.toColor());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProgramSelectionListener) {
            mSelectionListener = (OnProgramSelectionListener) context;
        }
        if (context instanceof OnNowClickListener) {
            mNowListener = (OnNowClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSelectionListener = null;
        mNowListener = null;
    }

    public interface OnNowClickListener {
        void onNowClick(View anchor);
    }

    public interface OnProgramSelectionListener {
        void onProgramSelectionSet(int selection);
    }
}
