/*
 * Shows a single share button and reports taps to the host with an integer tag. Settings come from
 * newInstance arguments or, when declared in XML, from the inverted attribute read in onInflate.
 * The listener is taken in onAttach only if the host implements the interface, and is cleared in
 * onDetach; without it, taps do nothing. Inverted mode swaps the icon and the border colour. A
 * layout argument turns on the tint.
 */
package com.selvatec.festivalsandroid.shareButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShareButtonFragment extends Fragment implements View.OnClickListener {
    private ImageButton mShareButton;
    private OnShareButtonFragmentInteractionListener mListener;
    private LayoutColor mLayout;

    private boolean mInverted;
    /**
     * Reported on each tap; it is 0 when no tag was given.
     */
    private int mTag;
    private View mBorderView;

    public interface OnShareButtonFragmentInteractionListener {
        void OnSharePressed(int tag);
    }

    /**
     * A null tag leaves the key out, so onCreate reads the default; newInstance(false, null,
     * layout) reports tag 0 on every tap.
     */
    public static ShareButtonFragment newInstance(boolean inverted, Integer tag, LayoutColor layout) {
        ShareButtonFragment fragment = new ShareButtonFragment();
        Bundle args = new Bundle();
        args.putBoolean("inverted", inverted);
        if (tag != null) {
            args.putInt("tag", tag);
        }
        args.putSerializable("arg-layout-color", layout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * It needs onCreateView to have run, since it uses the inflated button. Below Lollipop it does
     * nothing.
     */
    public void colorize(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        mShareButton.setImageTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mInverted keeps the value read from XML in onInflate. With arguments,
        // the argument wins, and it defaults to false.
        if (getArguments() != null) {
            mInverted = getArguments().getBoolean("inverted", false);
            mTag = getArguments().getInt("tag", 0);
            mLayout = (LayoutColor) getArguments().getSerializable("arg-layout-color");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_button, container, false);

        mShareButton = view.findViewById(R.id.shareImageButton);
        mShareButton.setOnClickListener(this);

        // Only the presence of the layout is checked; the tint colour comes from a fixed resource,
        // not from the layout.
        if(mLayout != null) {
            int fontColor = ContextCompat.getColor(getContext(), R.color.event_over);
            colorize(fontColor);
        }
        mBorderView = view.findViewById(R.id.borderView);
        if (mInverted) {
            mShareButton.setImageResource(R.drawable.icon_share_black);
            mBorderView.setBackgroundResource(R.color.event_lineupNameBackground);
        }
        return view;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {

        super.onInflate(context, attrs, savedInstanceState);
        // The attribute array is recycled once the single value is read.
        TypedArray ta =  context.obtainStyledAttributes(attrs, R.styleable.ShareButtonFragment);
        mInverted = ta.getBoolean(R.styleable.ShareButtonFragment_inverted, false);
        ta.recycle();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.OnSharePressed(mTag);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface gets no callbacks, and no error is raised.
        if (context instanceof OnShareButtonFragmentInteractionListener) {
            mListener = (OnShareButtonFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
