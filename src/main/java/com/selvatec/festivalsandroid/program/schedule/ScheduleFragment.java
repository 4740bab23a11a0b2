/*
 * Loads the event's schedule through WebService's cached API into a ScheduleRecyclerViewAdapter,
 * with swipe-to-refresh forcing a reload. The host is captured in onAttach. onCreateView, which
 * runs later, hands it to the adapter together with the layout colors and whether a user is signed
 * in. setContent then shows the cached list and follows it with a refreshed one.
 */
package com.selvatec.festivalsandroid.program.schedule;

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
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The event's schedule, sets and breaks, through ScheduleRecyclerViewAdapter. Row taps and the
 * favourite switches (shown to signed-in users) go to the host.
 */
public class ScheduleFragment extends Fragment {
    private Event mEvent;
    private LayoutColor mLayout;
    /**
     * Null when the host does not implement the interface.
     */
    private OnScheduleListFragmentInteractionListener mListener;
    private ScheduleRecyclerViewAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    public ScheduleFragment() {
        // Required empty public constructor
    }

    public static ScheduleFragment newInstance(Event event, LayoutColor layout) {
        ScheduleFragment fragment = new ScheduleFragment();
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
        View view = inflater.inflate(R.layout.fragment_program_list, container, false);

        mRefreshLayout = view.findViewById(R.id.swipe_container_program);
        // A pull runs only the refreshed request, and the spinner shows while that request is
        // pending.
        mRefreshLayout.setOnRefreshListener(() -> setContent(true));

        RecyclerView list = view.findViewById(R.id.program_recycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The sign-in state is read once here, as a boolean; signing in or out while this view
        // exists does not change what the adapter was given.
        mAdapter = new ScheduleRecyclerViewAdapter(mListener, getContext(), mLayout,
                UserSession.with(getContext()).isSignedIn());
        list.setAdapter(mAdapter);

        setContent(false);
        return view;
    }

    /**
     * The cached list first; once it has come, the refreshed one, as in the sponsor list.
     */
    private void setContent(final boolean refresh) {
        final Context context = getContext();
        Call<List<Schedule>> call;
        if (refresh) {
            // Only forced reloads show the spinner; each callback hides it again, whether the
            // request succeeded or not.
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(context).cached.scheduleListRefresh(mEvent._id);
        } else {
            call = WebService.with(context).cached.scheduleList(mEvent._id);
        }
        call.enqueue(new retrofit2.Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                mRefreshLayout.setRefreshing(false);
                // An HTTP error is logged and the rows stay as they are; after a failed cached
                // load no refresh is chained.
                if (!response.isSuccessful()) {
                    Log.e("ScheduleFragment", response.message());
                    return;
                }
                mAdapter.replaceData(response.body());
                // With refresh false this is the cached response, so one refreshed request
                // follows. That request's own response has refresh true, which ends the chain at
                // two requests.
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                // The toast uses the context captured when the request was made.
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnScheduleListFragmentInteractionListener) {
            mListener = (OnScheduleListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
