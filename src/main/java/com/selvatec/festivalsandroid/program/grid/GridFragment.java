/*
 * newInstance stores the event in the fragment arguments, onCreate reads it back into mEvent, and
 * onCreateView, which the framework calls afterwards, adds one view per entry of the event's
 * gridView list, in list order. Picasso fills each view later, when its picture arrives.
 */
package com.selvatec.festivalsandroid.program.grid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bnn.hipnosis.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Picture;
import com.squareup.picasso.Picasso;

/**
 * The event's grid pictures, one under another, each zoomable and loaded as the scrollable map
 * loads its picture.
 */
public class GridFragment extends Fragment {
    private Event mEvent;

    public GridFragment() {
        // Required empty public constructor
    }

    public static GridFragment newInstance(Event event, LayoutColor layout) {
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEvent = (Event) getArguments().getSerializable("event");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        LinearLayout pictures = view.findViewById(R.id.grid_pictures);

        // An event with an empty gridView list leaves the container empty; no placeholder is
        // added.
        for (Picture picture : mEvent.gridView) {
            PhotoView photoView = new PhotoView(getContext(), null);
            // With adjusted bounds the view's height follows the picture's aspect ratio, so each
            // picture takes only the height it needs in the vertical list.
            photoView.setAdjustViewBounds(true);
            pictures.addView(photoView);
            // The picture is scaled to fit inside 1204 by 2048 pixels with its aspect ratio kept,
            // which bounds the bitmap size of each entry.
            Picasso.get().load(picture.url)
                    .resize(1204, 2048)
                    .centerInside()
                    .into(photoView);
        }
        return view;
    }
}
