/*
 * Shows the info entries of one event as a pull-to-refresh list coloured with the event's
 * LayoutColor. newInstance packs the Event and LayoutColor into arguments and onCreate unpacks
 * them. onCreateView builds the list and calls setContent(false), which loads the cached entries
 * and then chains a fresh load, while a swipe calls setContent(true) directly. A tapped entry
 * reaches the host activity through OnInfoFragmentInteractionListener, which onAttach picks up
 * only when the host implements it and onDetach clears.
 */
package com.selvatec.festivalsandroid.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the info entries of one event. A tap hands the entry to the host, which opens the screen
 * of its subschema.
 */
public class InfoFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate; the two must match for the values to come
     * back.
     */
    private static final String ARG_EVENT = "event";
    private static final String ARG_LAYOUT = "layout";

    private Event mEvent;
    private LayoutColor mLayout;
    private OnInfoFragmentInteractionListener mListener;
    private InfoAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    public InfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this instead of the constructor, because arguments survive when the system recreates the
     * fragment, while fields set any other way would be lost.
     */
    public static InfoFragment newInstance(Event event, LayoutColor layout) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EVENT, event);
        args.putSerializable(ARG_LAYOUT, layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEvent = (Event) getArguments().getSerializable(ARG_EVENT);
            mLayout = (LayoutColor) getArguments().getSerializable(ARG_LAYOUT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);

        mRefreshLayout = view.findViewById(R.id.swipe_container_list);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A swipe skips the cached step and asks only for fresh data.
                        setContent(true);
                    }
                }
        );

        // The rows take the toolbar's colours: the bar colour behind, the "over" colour on top.
        RecyclerView list = view.findViewById(R.id.list_recycler);
        list.setBackgroundColor(mLayout.bottomBar.toColor());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new InfoAdapter();
        list.setAdapter(mAdapter);

        // Runs only after mRefreshLayout and mAdapter are assigned, because both callbacks use
        // them.
        setContent(false);
        return view;
    }

    /**
     * The cached list first; only a successful one chains the refresh, as in the sponsor list.
     */
    private void setContent(final boolean refresh) {
        Call<List<EventInfo>> call;
        if (refresh) {
            // Only the fresh call shows the spinner; the cached call loads without it. Both
            // callbacks clear it, on success or failure.
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(getContext()).cached.getEventInfoRefresh(mEvent._id);
        } else {
            call = WebService.with(getContext()).cached.getEventInfo(mEvent._id);
        }
        call.enqueue(new retrofit2.Callback<List<EventInfo>>() {
            @Override
            public void onResponse(Call<List<EventInfo>> call, Response<List<EventInfo>> response) {
                mRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    Log.e("InfoFragment", response.message());
                    return;
                }
                mAdapter.replaceData(response.body());
                // Example: opening the fragment runs getEventInfo, and on success
                // getEventInfoRefresh follows. The second reply replaces the first and, with
                // refresh true, nothing follows it.
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<EventInfo>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                // The callback can arrive after the fragment has been detached, when getContext()
                // returns null and no toast can be made.
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is still accepted, but taps then do nothing.
        if (context instanceof OnInfoFragmentInteractionListener) {
            mListener = (OnInfoFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the adapter does not call into a host that is gone; onClick checks for null
        // before calling.
        mListener = null;
    }

    private class InfoAdapter extends DataHoldingAdapter<EventInfo, InfoHolder> {
        @Override
        public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InfoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_info_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final InfoHolder holder, int position) {
            // Reset on every bind, so the click listener below hands over whatever item the
            // recycled holder shows at click time.
            holder.mItem = data.get(position);
            holder.mTitle.setText(holder.mItem.title);
            // Titles take the toolbar's "over" colour, to stand out against the bottomBar
            // background set on the list.
            holder.mTitle.setTextColor(mLayout.over.toColor());
            // The entry's icon shows only when the server asks for it.
            holder.mIcon.setVisibility(holder.mItem.infoImgVisible ? View.VISIBLE : View.GONE);
            // icon may be null. In that case a pending load for this recycled view is cancelled
            // and its picture cleared, or the previous row's image would stay or arrive late.
            if (holder.mItem.icon != null) {
                Picasso.get().load(holder.mItem.icon.url).into(holder.mIcon);
            } else {
                Picasso.get().cancelRequest(holder.mIcon);
                holder.mIcon.setImageDrawable(null);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onInfoFragmentInteraction(holder.mItem);
                    }
                }
            });
        }
    }

    /**
     * Static, since it needs nothing from the fragment.
     */
    private static class InfoHolder extends RecyclerView.ViewHolder {
        final ImageView mIcon;
        final TextView mTitle;
        EventInfo mItem;

        InfoHolder(View view) {
            super(view);
            mIcon = view.findViewById(R.id.info_icon);
            mTitle = view.findViewById(R.id.info_title);
        }
    }

    /**
     * Implemented by the activity that hosts the fragment; onAttach checks for it.
     */
    public interface OnInfoFragmentInteractionListener {
        void onInfoFragmentInteraction(EventInfo item);
    }
}
