/*
 * Binds each sponsor to a row that shows its main image as a logo, loaded with Picasso from a URL
 * that UrlDensityUtil adjusts for the screen. The list itself lives in DataHoldingAdapter's data,
 * which the activity replaces as a whole. A tap on a row hands that row's current sponsor to the
 * listener given at construction.
 */
package com.selvatec.festivalsandroid.info.sponsor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Sponsor;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

public class SponsorListAdapter extends DataHoldingAdapter<Sponsor, SponsorListAdapter.ViewHolder> {
    private final Context context;
    private final OnSponsorListActivityInteractionListener mListener;

    public SponsorListAdapter(Context context, OnSponsorListActivityInteractionListener listener) {
        this.context = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_sponsor_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The sponsor is stored on the holder so the click listener reads whichever sponsor the
        // row holds at tap time.
        holder.mItem = data.get(position);
        // A sponsor without mainImg starts no image load and clears the image a recycled holder
        // had before.
        if (holder.mItem.mainImg != null) {
            // Picasso replaces any earlier load aimed at the same ImageView, so a recycled row
            // does not end up showing the previous sponsor's logo.
            Picasso.get().
                    load(UrlDensityUtil.withDensity(holder.mItem.mainImg.url, context))
                    .into(holder.mImage);
        } else {
            Picasso.get().cancelRequest(holder.mImage);
            holder.mImage.setImageDrawable(null);
        }

        // The listener is set again on every bind, and each new one replaces the one before.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // Notify the listener that a sponsor has been selected.
                    mListener.onSponsorListActivityInteraction(holder.mItem);
                }

            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImage;
        public Sponsor mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // The logo view comes from the id logo in fragment_sponsor_item, while mItem is only
            // filled at bind time.
            mImage = view.findViewById(R.id.logo);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
