/*
 * Shows a filtered list of one event's commodities under a toolbar in the given colours or the
 * event's own. onCreate reads the extras, sets up the toolbar and list, and calls
 * setContent(false). setContent fetches the event's whole commodity list, keeps only the matching
 * items and, after the cached load, chains a fresh one. When a category is present it decides both
 * the filter and the title; otherwise the info entry's id list and title do. A tapped row opens
 * CommodityDetailActivity with the commodity, layout and event.
 */
package com.selvatec.festivalsandroid.info.commodities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists some of the event's commodities: those an info entry names by id ("info"), or those of the
 * category a map marker names ("category"). A tap opens the commodity.
 */
public class CommodityListActivity extends AppCompatActivity {
    /**
     * Needed in every case: its id selects the commodity list, and its layout is the colour
     * fallback.
     */
    private Event mEvent;
    private LayoutColor mLayout;
    /**
     * One of the two filter sources: mCategory is used whenever it is not null, and
     * mInfo.commodities otherwise.
     */
    private EventInfo mInfo;
    private String mCategory;
    private CommodityAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        mEvent = (Event) getIntent().getSerializableExtra("event");
        mInfo = (EventInfo) getIntent().getSerializableExtra("info");
        mCategory = getIntent().getStringExtra("category");
        // The map sends no "layout"; the event's own colours serve then.
        mLayout = (LayoutColor) getIntent().getSerializableExtra("layout");
        if (mLayout == null) {
            mLayout = mEvent.layout;
        }

        mRefreshLayout = findViewById(R.id.swipe_container_list);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        setContent(true);
                    }
                }
        );

        // Title example: opened from a marker with category "Bars", the bar reads "Bars"; opened
        // from an info entry with no category, it reads the entry's title.
        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                mLayout.bottomBar.toColor(),
                mLayout.over.toColor(),
                this,
                mCategory != null ? mCategory : mInfo.title
        ));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView list = findViewById(R.id.list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommodityAdapter();
        list.setAdapter(mAdapter);

        setContent(false);
    }

    /**
     * The cached list first; only a successful one chains the refresh, as in the sponsor list.
     */
    private void setContent(final boolean refresh) {
        Call<List<Commodity>> call;
        if (refresh) {
            // Only the fresh call shows the spinner; both callbacks clear it.
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.commodityListRefresh(mEvent._id);
        } else {
            call = WebService.with(this).cached.commodityList(mEvent._id);
        }
        call.enqueue(new retrofit2.Callback<List<Commodity>>() {
            @Override
            public void onResponse(Call<List<Commodity>> call, Response<List<Commodity>> response) {
                mRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    Log.e("CommodityListActivity", response.message());
                    return;
                }
                // The server returns every commodity of the event. The filter runs on the client
                // for the cached list and again for the fresh one.
                List<Commodity> list = new ArrayList<>();
                for (Commodity commodity : response.body()) {
                    // Example: with mCategory "Food", only commodities whose category equals
                    // "Food" exactly are kept; case matters and a null category never matches.
                    // With mCategory null and mInfo.commodities holding ids a and c, a server list
                    // a, b, c shows a then c, in server order.
                    if (mCategory != null ? mCategory.equals(commodity.getCategory())
                            : mInfo.commodities.contains(commodity.get_id())) {
                        list.add(commodity);
                    }
                }
                // Replaces rather than appends, so the fresh result takes the place of the cached
                // one.
                mAdapter.replaceData(list);
                // Only the cached pass chains the fresh call; the fresh pass ends the chain.
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<Commodity>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                // The activity itself is the toast context; the callback is an anonymous class,
                // hence CommodityListActivity.this.
                Toast.makeText(CommodityListActivity.this, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void onCommodityClick(Commodity commodity) {
        Intent intent = new Intent(this, CommodityDetailActivity.class);
        intent.putExtra("commodity", commodity);
        // The resolved mLayout is passed, so a list opened from the map still gives the detail
        // screen the event's colours.
        intent.putExtra("layout", mLayout);
        intent.putExtra("event", mEvent);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    private class CommodityAdapter extends DataHoldingAdapter<Commodity, CommodityHolder> {
        @Override
        public CommodityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommodityHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_commodity_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final CommodityHolder holder, int position) {
            // A final local captured by the click lambda, so each row opens the commodity it was
            // last bound to.
            final Commodity commodity = data.get(position);
            holder.mName.setText(commodity.getName());
            holder.mBrief.setText(commodity.getBrief());
            if (commodity.getMainImg() != null) {
                Picasso.get().load(commodity.getMainImg().url).into(holder.mImage);
            }
            holder.itemView.setOnClickListener((View v) -> onCommodityClick(commodity));
        }
    }

    /**
     * Static, since it needs nothing from the activity.
     */
    private static class CommodityHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mName;
        final TextView mBrief;

        CommodityHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.commodity_image);
            mName = view.findViewById(R.id.commodity_name);
            mBrief = view.findViewById(R.id.commodity_brief);
        }
    }
}
