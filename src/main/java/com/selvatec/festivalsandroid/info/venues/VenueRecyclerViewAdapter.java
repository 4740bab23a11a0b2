package com.selvatec.festivalsandroid.info.venues;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.databinding.FragmentVenueItemBinding;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Venue;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;

/**
 * Binds venues into data-bound rows. Each row gets a map, fixed theme colours, and an
 * external-link button when the venue has a special.
 */
class VenueRecyclerViewAdapter extends DataHoldingAdapter<Venue, VenueViewHolder> {
    private final View.OnClickListener mClickListener;
    private final OnVenueListFragmentInteractionListener mListener;
    private final Context context;
    private final LayoutColor mLayout;

    VenueRecyclerViewAdapter(View.OnClickListener mClickListener, OnVenueListFragmentInteractionListener mListener, Context context, LayoutColor layout) {
        this.mClickListener = mClickListener;
        this.mListener = mListener;
        this.context = context;
        mLayout = layout;
    }

    @Override
    public VenueViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        // The view type is the layout resource id, see getItemViewType.
        FragmentVenueItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), layout, parent, false
        );
        return new VenueViewHolder(binding, context);
    }

    @Override
    public void onBindViewHolder(final VenueViewHolder holder, int position) {
        FragmentVenueItemBinding binding = holder.binding;
        final Venue venue = data.get(position);
        // The holder's onMapReady reads the venue from this binding, so it must be set before the
        // map finishes loading. Each bind asks for the map, so a reused row shows its own venue.
        binding.setVenue(venue);
        holder.mapView.getMapAsync(holder);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the listener that a venue has been selected.
                    mListener.onVenueListFragmentInteraction(venue);
                }
            }
        });

        // MapView needs its lifecycle calls forwarded. The holder only calls onCreate, so the map
        // is resumed here on each bind.
        holder.mapView.onResume();

        //Theme
        int specialFontColor = ContextCompat.getColor(context, R.color.highlight_special);
        int lineupNameBgColor = ContextCompat.getColor(context, R.color.event_lineupNameBackground);

        holder.infoRelativeLayout.setBackgroundColor(lineupNameBgColor);
        holder.venueNameTextView.setTextColor(specialFontColor);
        holder.venueAddressTextView.setTextColor(specialFontColor);
        holder.venueShareWithTextView.setTextColor(specialFontColor);

        // Background tints can only be set from LOLLIPOP on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(lineupNameBgColor);

            holder.mapView.setBackgroundTintList(colorStateList);
            holder.venueShareImageButton.setBackgroundTintList(colorStateList);
            holder.openWithLayout.setBackgroundTintList(colorStateList);
            holder.venueWrapperLinearLayout.setBackgroundTintList(colorStateList);
        }

        // A row reused for a venue without a special hides the button and drops the old tag.
        if (venue.getVenueSpecial() != null) {
            holder.venueUberImageButton.setVisibility(View.VISIBLE);
            // VenueDetailActivity.onClick reads this tag as the URL to open.
            holder.venueUberImageButton.setTag(venue.getVenueSpecial().getExternalUrl());
            holder.venueUberImageButton.setOnClickListener(mClickListener);
        } else {
            holder.venueUberImageButton.setVisibility(View.GONE);
            holder.venueUberImageButton.setTag(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout resource itself, so onCreateViewHolder can inflate it directly. All
        // rows share this single view type.
        return R.layout.fragment_venue_item;
    }
}
