/*
 * Loads the event's line-up through WebService's cached API into a RecyclerView, with
 * swipe-to-refresh forcing a reload. newInstance puts the layout colors and the event in the
 * arguments, and onCreate reads them back. onAttach keeps the host as the tap listener when it
 * implements the interface, and onCreateView wires the list and starts setContent. Each successful
 * response replaces the adapter's whole data set, and the first load chains into a refreshed one.
 */
package com.selvatec.festivalsandroid.program.lineup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.databinding.FragmentLineupItemBinding;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.LineUp;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.schedule.OnScheduleListFragmentInteractionListener;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The event's line-up: one row per artist with its picture and name. Each list received also
 * fills the artist map of UserFavoritesHelper, which opening an artist favourite reads. A tap
 * opens the artist through the host.
 */
public class LineupFragment extends Fragment {
    /**
     * Read in onCreate; onBindViewHolder takes each row's name-strip background from its
     * lineupNameBackground.
     */
    private LayoutColor mLayout;
    private Event mEvent;
    /**
     * Null when the host does not implement the interface, and again after onDetach; taps are
     * ignored while it is null.
     */
    private OnScheduleListFragmentInteractionListener mListener;
    private LineupAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    public LineupFragment() {
        // Required empty public constructor
    }

    public static LineupFragment newInstance(LayoutColor layout, Event event) {
        LineupFragment fragment = new LineupFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg-layout-color", layout);
        args.putSerializable("event", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLayout = (LayoutColor) getArguments().getSerializable("arg-layout-color");
            mEvent = (Event) getArguments().getSerializable("event");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_list, container, false);

        mRefreshLayout = view.findViewById(R.id.swipe_container_program);
        // A pull runs only the refreshed request, not the cached-then-refreshed chain of the first
        // load.
        mRefreshLayout.setOnRefreshListener(() -> setContent(true));

        RecyclerView list = view.findViewById(R.id.program_recycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LineupAdapter();
        list.setAdapter(mAdapter);

        // Called only after mAdapter and mRefreshLayout are assigned, because the response
        // callbacks use both.
        setContent(false);
        return view;
    }

    /**
     * The cached list first; once it has come, the refreshed one, as in the sponsor list.
     */
    private void setContent(final boolean refresh) {
        // The context is taken once, when the request is made, and the callbacks reuse it for the
        // favourites map and the error toast.
        final Context context = getContext();
        Call<List<LineUp>> call;
        if (refresh) {
            // Only a forced reload shows the spinner; the first, cached load runs without it, and
            // both callbacks turn the spinner off again.
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(context).cached.getLineUpRefresh(mEvent._id);
        } else {
            call = WebService.with(context).cached.getLineUp(mEvent._id);
        }
        call.enqueue(new retrofit2.Callback<List<LineUp>>() {
            @Override
            public void onResponse(Call<List<LineUp>> call, Response<List<LineUp>> response) {
                mRefreshLayout.setRefreshing(false);
                // An HTTP error is only logged: the list keeps its current rows and, on the first
                // load, no refresh follows.
                if (!response.isSuccessful()) {
                    Log.e("LineupFragment", response.message());
                    return;
                }
                // The map is fed before the rows are replaced, each time a list arrives, whether
                // cached or refreshed.
                UserFavoritesHelper.with(context).generateLinupMap(response.body());
                mAdapter.replaceData(response.body());
                // Trace: the first call (refresh false) gets the cached list, shows it, then calls
                // setContent(true). That second call's response has refresh true, so the chain
                // stops after two requests.
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<LineUp>> call, Throwable t) {
                // A network failure also ends the chain: after a failed cached load no refresh is
                // tried until the user pulls.
                mRefreshLayout.setRefreshing(false);
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the listener is already known when the rows are
        // bound.
        if (context instanceof OnScheduleListFragmentInteractionListener) {
            mListener = (OnScheduleListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private class LineupAdapter extends DataHoldingAdapter<LineUp, LineupHolder> {
        @Override
        public LineupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FragmentLineupItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.fragment_lineup_item, parent, false);
            return new LineupHolder(binding);
        }

        @Override
        public void onBindViewHolder(LineupHolder holder, int position) {
            final Artist artist = data.get(position).artist;
            holder.binding.setArtist(artist);
            holder.binding.content.setBackgroundColor(mLayout.lineupNameBackground.toColor());
            if (artist.mainImg != null) {
                Picasso.get().load(UrlDensityUtil.withDensity(artist.mainImg.url, getContext())).into(holder.binding.image);
            } else {
                // A recycled row may still have a load pending for the previous artist. Cancelling
                // it and clearing the drawable keeps that picture from appearing on an artist who
                // has none.
                Picasso.get().cancelRequest(holder.binding.image);
                holder.binding.image.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The host opens the artist of a schedule; a line-up entry has no set of its
                    // own, so it goes in the placeholder schedule.
                    mListener.onScheduleListFragmentInteraction(new Schedule("", artist));
                }
            });
        }
    }

    /**
     * Holds the binding so that onBindViewHolder reaches the row's views without lookups.
     */
    private static class LineupHolder extends RecyclerView.ViewHolder {
        final FragmentLineupItemBinding binding;

        LineupHolder(FragmentLineupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
