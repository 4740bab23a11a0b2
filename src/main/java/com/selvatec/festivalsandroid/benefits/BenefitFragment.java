/*
 * Shows an event's benefits in a RecyclerView, with an optional banner above. onCreateView builds
 * the adapter and calls setContent. setContent first asks the web service for the cached list and,
 * only after that succeeds, for a refreshed one; each successful answer goes to the adapter. Taps
 * reach the host only if onAttach finds that it implements
 * OnBenefitListFragmentInteractionListener.
 */
package com.selvatec.festivalsandroid.benefits;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the benefits of one event under the event's banner. A tap goes to the host's
 * {@link OnBenefitListFragmentInteractionListener}.
 */
public class BenefitFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_EVENT_ID = "event-id";
    private static final String ARG_BANNER_URL = "banner-url";

    private String mEventId;
    private String mBannerUrl;
    /**
     * Null while detached or when the host lacks the interface; taps are then ignored.
     */
    private OnBenefitListFragmentInteractionListener mListener;
    private BenefitAdapter mAdapter;

    /**
     * The framework recreates fragments through this constructor, which is why the values travel
     * in the arguments bundle.
     */
    public BenefitFragment() {
        // Required empty public constructor
    }

    /**
     * @param bannerUrl the image shown above the list; null or empty shows none
     */
    public static BenefitFragment newInstance(String eventId, String bannerUrl) {
        BenefitFragment fragment = new BenefitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT_ID, eventId);
        args.putString(ARG_BANNER_URL, bannerUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and a null banner just shows no image.
        if (getArguments() != null) {
            mEventId = getArguments().getString(ARG_EVENT_ID);
            mBannerUrl = getArguments().getString(ARG_BANNER_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_benefit_list, container, false);

        if (mBannerUrl != null && !mBannerUrl.isEmpty()) {
            Picasso.get()
                    .load(UrlDensityUtil.withDensity(mBannerUrl, getContext()))
                    .into((ImageView) view.findViewById(R.id.benefit_banner));
        }

        RecyclerView list = view.findViewById(R.id.benefit_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BenefitAdapter(getContext());
        list.setAdapter(mAdapter);

        // Runs on every view creation, so a recreated view is filled again from the cache and then
        // refreshed.
        setContent(false);
        return view;
    }

    /**
     * The cached list first; once it has come, the fresh one.
     */
    private void setContent(final boolean refresh) {
        // getContext() is only valid while attached. The application context kept here is what the
        // failure toast uses, even if the fragment has detached by the time the answer comes.
        final Context context = getContext().getApplicationContext();
        Call<List<Benefit>> call;
        if (refresh) {
            // refresh chooses between two service calls for the same event: getBenefits on the
            // first pass and getBenefitsRefresh on the second.
            call = WebService.with(context).cached.getBenefitsRefresh(mEventId);
        } else {
            call = WebService.with(context).cached.getBenefits(mEventId);
        }
        call.enqueue(new retrofit2.Callback<List<Benefit>>() {
            @Override
            public void onResponse(Call<List<Benefit>> call, Response<List<Benefit>> response) {
                // An unsuccessful status is logged and ends the chain, so a failed first pass asks
                // for no refresh.
                if (!response.isSuccessful()) {
                    Log.e("BenefitFragment", response.message());
                    return;
                }
                mAdapter.replaceData(response.body());
                // Chains exactly one refresh: the first pass (refresh false) starts the second,
                // and the second passes true, so the chain stops there.
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<Benefit>> call, Throwable t) {
                // A network failure on either pass shows a toast and ends the chain.
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBenefitListFragmentInteractionListener) {
            mListener = (OnBenefitListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so later taps are ignored.
        mListener = null;
    }

    /**
     * Inner class, so it reads the fragment's mListener at click time. The items are in
     * DataHoldingAdapter's data field.
     */
    private class BenefitAdapter extends DataHoldingAdapter<Benefit, BenefitAdapter.ViewHolder> {
        private final Context context;

        BenefitAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_benefit_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The item is kept on the holder so the click listener sends the row's current item,
            // not the one bound first.
            holder.mItem = data.get(position);
            holder.mTitle.setText(holder.mItem.title);
            if (holder.mItem.icono != null) {
                Picasso.get().load(UrlDensityUtil.withDensity(holder.mItem.icono.url, context)).into(holder.mIcon);
            } else {
                // Rows are recycled, so without the cancel, an icon still loading for the row's
                // earlier item could land here; clearing the drawable removes the old icon.
                Picasso.get().cancelRequest(holder.mIcon);
                holder.mIcon.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onListFragmentInteraction(holder.mItem);
                    }
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView mIcon;
            final TextView mTitle;
            Benefit mItem;

            ViewHolder(View view) {
                super(view);
                mIcon = view.findViewById(R.id.benefit_icon);
                mTitle = view.findViewById(R.id.benefit_title);
            }
        }
    }
}
