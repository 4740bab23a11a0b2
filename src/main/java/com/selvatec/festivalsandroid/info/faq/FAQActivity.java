/*
 * Shows the questions and answers of one event in a pull-to-refresh list titled with the info
 * entry's title. onCreate reads the event id, info and layout extras, builds the toolbar and list,
 * and calls setContent(false). That loads the cached FAQ list and, on success, chains a fresh
 * load, while a swipe loads fresh data at once. Each row shows a FAQ's title as the question and
 * its desc as the answer, and rows have no tap action.
 */
package com.selvatec.festivalsandroid.info.faq;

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
import android.widget.TextView;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.FAQ;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the questions of one event, each with its answer, under the title of its info entry.
 */
public class FAQActivity extends AppCompatActivity {
    /**
     * Only the id is needed here, passed as a plain string under "event-id" instead of as an
     * Event.
     */
    private String mEventId;
    private FAQAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the info list layout, which provides the swipe container, list and toolbar ids
        // used below.
        setContentView(R.layout.activity_info_list);
        mEventId = getIntent().getStringExtra("event-id");
        EventInfo info = (EventInfo) getIntent().getSerializableExtra("info");
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        // Set up before setContent runs, because both callbacks clear its spinner.
        mRefreshLayout = findViewById(R.id.swipe_container_list);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        setContent(true);
                    }
                }
        );

        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                info.title
        ));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView list = findViewById(R.id.list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FAQAdapter();
        list.setAdapter(mAdapter);

        setContent(false);
    }

    /**
     * The cached list first; only a successful one chains the refresh, as in the sponsor list.
     */
    private void setContent(final boolean refresh) {
        Call<List<FAQ>> call;
        if (refresh) {
            // Only the fresh call shows the spinner; the cached call loads without it.
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.getFaqRefresh(mEventId);
        } else {
            call = WebService.with(this).cached.getFaq(mEventId);
        }
        call.enqueue(new retrofit2.Callback<List<FAQ>>() {
            @Override
            public void onResponse(Call<List<FAQ>> call, Response<List<FAQ>> response) {
                mRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    Log.e("FAQActivity", response.message());
                    return;
                }
                mAdapter.replaceData(response.body());
                // Example: opening the screen runs getFaq, and on success getFaqRefresh follows.
                // The second reply replaces the first and, with refresh true, nothing follows it.
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<FAQ>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                // The activity itself is the toast context; the callback is an anonymous class,
                // hence FAQActivity.this.
                Toast.makeText(FAQActivity.this, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Static, because it reads nothing from the activity; its rows need no click handling.
     */
    private static class FAQAdapter extends DataHoldingAdapter<FAQ, FAQHolder> {
        @Override
        public FAQHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FAQHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_faq_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FAQHolder holder, int position) {
            FAQ faq = data.get(position);
            // The FAQ title fills the question view and desc fills the answer view.
            holder.mQuestion.setText(faq.title);
            holder.mAnswer.setText(faq.desc);
        }
    }

    private static class FAQHolder extends RecyclerView.ViewHolder {
        final TextView mQuestion;
        final TextView mAnswer;

        FAQHolder(View view) {
            super(view);
            mQuestion = view.findViewById(R.id.faq_question);
            mAnswer = view.findViewById(R.id.faq_answer);
        }
    }
}
