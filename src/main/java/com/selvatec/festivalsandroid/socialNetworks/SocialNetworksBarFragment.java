/*
 * Builds a row of icon buttons, one per SocialNetwork passed in through newInstance, inside a
 * LinearLayout whose dividers follow the given flags. Each icon's drawable is looked up by the
 * network's name, and each button carries the network's link as its tag. Tapping a button opens
 * that link with an ACTION_VIEW intent. Tint colours are applied only on Lollipop and later.
 */
package com.selvatec.festivalsandroid.socialNetworks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.SocialNetwork;

/**
 * A simple {@link Fragment} subclass.
 */
public class SocialNetworksBarFragment extends Fragment implements View.OnClickListener {
    private SocialNetwork[] mSocialNetworks;
    private LayoutColor mLayout;
    /**
     * Holds LinearLayout show-divider flags, passed straight to setShowDividers; it is 0 (no
     * dividers) when the argument is missing.
     */
    private int mShowDividers;

    public SocialNetworksBarFragment() {
        // Required empty public constructor
    }

    public static SocialNetworksBarFragment newInstance(SocialNetwork[] networks, int showDividers, LayoutColor layout) {
        SocialNetworksBarFragment fragment = new SocialNetworksBarFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg-social-networks", networks);
        args.putInt("show_dividers", showDividers);
        args.putSerializable("arg-layout-color", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSocialNetworks = (SocialNetwork[]) getArguments().getSerializable("arg-social-networks");
            mShowDividers = getArguments().getInt("show_dividers");
            mLayout = (LayoutColor) getArguments().getSerializable("arg-layout-color");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_social_networks_bar, container, false);
        Context context = getContext();

        LinearLayout iconsLayout = view.findViewById(R.id.iconsLayout);
        // Applied before the null check below, so even an empty bar keeps the requested dividers.
        iconsLayout.setShowDividers(mShowDividers);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconsLayout.getDividerDrawable().setTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.schedule_background)));
        }

        // With no networks the bar stays empty.
        if (mSocialNetworks == null)
            return view;

        Resources resources = context.getResources();
        for (SocialNetwork sn : mSocialNetworks) {
            ImageButton iconButton = new ImageButton(getContext());
            // The dimension resource is converted to pixels and truncated to an int. The same
            // value is used for minimum and maximum width and height, to hold each icon at one
            // size.
            int dimension = (int) context.getResources().getDimension(R.dimen.social_icon_size);
            iconButton.setMinimumWidth(dimension);
            iconButton.setMinimumHeight(dimension);
            iconButton.setMaxWidth(dimension);
            iconButton.setMaxHeight(dimension);
            // Removing the background drops the default button frame, so only the icon shows.
            iconButton.setBackground(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconButton.setImageTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.schedule_background)));
            }
            // A network named "x" looks up the drawable "icon_social_x". getIdentifier returns 0
            // when none exists, and the button is then still added and clickable, just without an
            // image.
            int res = resources.getIdentifier("icon_social_" + sn.name, "drawable", context.getPackageName());
            if (res > 0)
                iconButton.setImageDrawable(ContextCompat.getDrawable(context, res));
            // The link is stored on the view, so onClick can read it back without an index into
            // the array.
            iconButton.setTag(sn.link);
            iconButton.setOnClickListener(this);
            iconsLayout.addView(iconButton);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // A button whose network had no link ignores taps.
        String link = (String) v.getTag();
        if (link == null) {
            return;
        }

        // Uri.parse does not check the link. If no app can handle the resulting intent, the tap
        // does nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app opens this link.
        }
    }
}
