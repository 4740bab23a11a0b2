/*
 * Shows an event's map image in a zoomable PhotoView, or a placeholder image when the event has no
 * map URL. The event and layout come in through the newInstance arguments and are read back in
 * onCreate. onCreateView then decides which of the two views is visible.
 */
package com.selvatec.festivalsandroid.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bnn.hipnosis.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.PhotoViewLoader;
import com.selvatec.festivalsandroid.utils.ServicePicasso;
import com.squareup.picasso.Picasso;

public class ScrollableMapFragment extends Fragment {
    private Event mEvent;
    private LayoutColor mLayout;

    private PhotoView mEventPhotoView;

    public ScrollableMapFragment() {
    }

    /**
     * onCreate reads back exactly these argument keys, so both places must change together.
     */
    public static ScrollableMapFragment newInstance(Event event, LayoutColor layout) {
        ScrollableMapFragment fragment = new ScrollableMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        args.putSerializable("arg-layout-color", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mEvent = (Event) getArguments().getSerializable("event");
            mLayout = (LayoutColor) getArguments().getSerializable("arg-layout-color");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scrollable_map, container, false);
        mEventPhotoView = view.findViewById(R.id.event_map_photo_view);
        mEventPhotoView.setBackgroundResource(R.color.scrollable_map_background);
        ImageView imageViewPlaceholder = view.findViewById(R.id.map_placeholder);

        // mEvent and its mapFile are read without a null check, so the fragment needs an event
        // argument that has a map file. Picasso first fills the PhotoView scaled to fit within
        // 1204x2048 with its aspect kept, so 2408x2048 becomes 1204x1024. PhotoViewLoader is then
        // given the same URL.
        if (mEvent.mapFile.url != null && !mEvent.mapFile.url.isEmpty()) {
            Picasso.get().load(mEvent.mapFile.url)
                    .resize(1204,2048)
                    .centerInside()
                    .into(mEventPhotoView);
            PhotoViewLoader loader = new PhotoViewLoader(mEventPhotoView, getContext());
            loader.load(getContext(), new ServicePicasso(mEvent.mapFile.url));
            // Each branch leaves exactly one of the two views visible.
            imageViewPlaceholder.setVisibility(View.GONE);
            mEventPhotoView.setVisibility(View.VISIBLE);
        } else {
            imageViewPlaceholder.setVisibility(View.VISIBLE);
            mEventPhotoView.setVisibility(View.GONE);
        }

        return view;
    }
}
