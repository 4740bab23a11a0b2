package com.selvatec.festivalsandroid.info.venues;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selvatec.festivalsandroid.databinding.FragmentVenueItemBinding;
import com.selvatec.festivalsandroid.models.Venue;

/**
 * Holds the views of one venue row. It adds a marker for the bound venue each time the row's map
 * is handed over.
 */
class VenueViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {
    public final FragmentVenueItemBinding binding;
    public final View view;
    final MapView mapView;
    private final Context context;
    public final LinearLayout venueWrapperLinearLayout;
    public final RelativeLayout infoRelativeLayout;
    public final RelativeLayout openWithLayout;
    public final TextView venueNameTextView;
    public final TextView venueAddressTextView;
    public final TextView venueShareWithTextView;
    public final ImageButton venueShareImageButton;
    public final ImageButton venueUberImageButton;

    VenueViewHolder(FragmentVenueItemBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.view = binding.getRoot();

        mapView = this.view.findViewById(R.id.mapView);
        // The adapter asks for the map on each bind, once the row has its venue.
        // Passing null means no saved map state is restored.
        mapView.onCreate(null);

        this.context = context;

        this.venueWrapperLinearLayout = this.view.findViewById(R.id.venue_wrapper);
        this.infoRelativeLayout = this.view.findViewById(R.id.venue_info_wrapper);
        this.openWithLayout = this.view.findViewById(R.id.openWithLayout);

        this.venueNameTextView = this.view.findViewById(R.id.venue_info_name);
        this.venueAddressTextView = this.view.findViewById(R.id.venue_info_address);
        this.venueShareWithTextView = this.view.findViewById(R.id.venue_info_share_with);
        this.venueShareImageButton = this.view.findViewById(R.id.venue_info_share);
        this.venueUberImageButton = this.view.findViewById(R.id.venue_info_uber);

        // Applies pending binding changes at once, so the views show the bound data without
        // waiting for the next frame.
        binding.executePendingBindings();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        setMarkers(googleMap);
    }

    private void setMarkers(GoogleMap googleMap) {
        // The adapter must have set a venue before this runs. Otherwise venue is null and
        // getLocation throws.
        Venue venue = binding.getVenue();
        LatLng coord = venue.getLocation();
        // Drops the marker of the venue that a reused row showed before.
        googleMap.clear();
        // Without coordinates the map gets no marker and its camera stays where it was.
        if (coord == null) {
            Log.w("VenueViewHolder", "Encountered null coords");
            return;
        }

        Marker mapMarker = googleMap.addMarker(new MarkerOptions()
                .position(coord)
                .title(venue.name));
        mapMarker.setTag(0);
        // Centres the map on the venue at zoom level 16.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coord, 16f));
    }
}
