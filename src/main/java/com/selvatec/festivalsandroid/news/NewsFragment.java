package com.selvatec.festivalsandroid.news;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The News tab: the event's news, with a picture row for news with an image and a text row for
 * the rest. A tap goes to the host's {@link OnNewsListFragmentInteractionListener}.
 */
public class NewsFragment extends Fragment {

    private static final String ARG_LAYOUT_COLOR = "param1";
    private static final String ARG_EVENT_ID = "param2";

    private LayoutColor mLayoutColor;
    private String mEventId;
    private OnNewsListFragmentInteractionListener mListener;
    private NewsAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * @param layoutColor Layout colors.
     * @param eventId Event id.
     */
    public static NewsFragment newInstance(LayoutColor layoutColor, String eventId) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LAYOUT_COLOR, layoutColor);
        args.putString(ARG_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLayoutColor = (LayoutColor) getArguments().getSerializable(ARG_LAYOUT_COLOR);
            mEventId = getArguments().getString(ARG_EVENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);

        mRefreshLayout = v.findViewById(R.id.swipe_container_news);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        setContent(true);
                    }
                }
        );

        RecyclerView list = v.findViewById(R.id.news_recycler);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsAdapter();
        list.setAdapter(mAdapter);

        setContent(false);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNewsListFragmentInteractionListener) {
            mListener = (OnNewsListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The cached list first, then one refresh, like the other lists.
     */
    private void setContent(final boolean refresh) {
        Call<List<News>> call;
        if (refresh) {
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(getContext()).cached.newsListRefresh(mEventId);
        } else {
            call = WebService.with(getContext()).cached.newsList(mEventId);
        }
        call.enqueue(new retrofit2.Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                mRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    Log.e("NewsFragment", response.message());
                    return;
                }
                mAdapter.replaceData(response.body());
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                Toast.makeText(mRefreshLayout.getContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static boolean hasImage(News news) {
        return news.mainImg != null && news.mainImg.url != null && !news.mainImg.url.isEmpty();
    }

    private class NewsHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public NewsHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class NewsAdapter extends DataHoldingAdapter<News, NewsHolder> {

        @Override
        public NewsHolder onCreateViewHolder(ViewGroup parent, int layout) {
            // The view type is the row layout, see getItemViewType.
            ViewDataBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), layout, parent, false);
            return new NewsHolder(binding);
        }

        @Override
        public void onBindViewHolder(NewsHolder holder, int position) {
            final News news = data.get(position);
            // Binding variable id of the news in both row layouts
            holder.binding.setVariable(7, news);

            View row = holder.binding.getRoot();
            // The header holds the date and hour: event colors, like the toolbar.
            ViewGroup header = row.findViewById(R.id.news_header);
            header.setBackgroundColor(mLayoutColor.bottomBar.toColor());
            for (int i = 0; i < header.getChildCount(); i++) {
                ((TextView) header.getChildAt(i)).setTextColor(mLayoutColor.over.toColor());
            }

            if (hasImage(news)) {
                Picasso.get().load(news.mainImg.url).into((ImageView) row.findViewById(R.id.newsImage));
            }

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onNewsListFragmentInteraction(news);
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return hasImage(data.get(position)) ? R.layout.fragment_news_image_item : R.layout.fragment_news_text_item;
        }
    }
}
