package com.selvatec.festivalsandroid.program;

import android.support.v4.app.Fragment;
import android.view.View;

import com.selvatec.festivalsandroid.models.LayoutColor;

public class ProgramFragment extends Fragment {
    public static ProgramFragment newInstance(LayoutColor layout) {
        return new ProgramFragment();
    }

    public interface OnNowClickListener {
        void onNowClick(View anchor);
    }

    public interface OnProgramSelectionListener {
        void onProgramSelectionSet(int selection);
    }
}
