/*
 * Shows every event the web service returns in a plain one-line list and lets the user pick one.
 * onCreate connects the RecyclerView to an EventAdapter and calls setContent(false). That loads
 * the cached list and, on success, calls itself with true to load the fresh list into the same
 * adapter. A tap on a row goes through onEventSelected, which saves the event id in AppPreferences
 * under "key-event-id", starts NavigationDrawActivity and closes this screen.
 */
package com.selvatec.festivalsandroid.events;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the events. A tap stores the event as the chosen one and opens its home.
 */
public class EventListActivity extends AppCompatActivity {
    /**
     * Created once in onCreate; the cached response and the fresh response each replace its whole
     * data set.
     */
    private EventAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);

        RecyclerView list = findViewById(R.id.event_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EventAdapter();
        list.setAdapter(mAdapter);

        // false starts with the cached call. The fresh call is issued only from that call's
        // callback, so the two requests never run at the same time.
        setContent(false);
    }

    /**
     * The cached list first; once it has come, the fresh one.
     */
    private void setContent(final boolean refresh) {
        Call<List<Event>> call;
        if (refresh) {
            call = WebService.with(this).cached.getEventListRefresh();
        } else {
            call = WebService.with(this).cached.getEventList();
        }
        call.enqueue(new retrofit2.Callback<List<Event>>() {
            @Override
            public void onResponse(Call<List<Event>> call, Response<List<Event>> response) {
                if (!response.isSuccessful()) {
                    Log.e("EventListActivity", response.message());
                    return;
                }
                mAdapter.replaceData(response.body());
                // The refresh flag stops the chain after one fresh load: cached, then fresh, then
                // nothing more. An unsuccessful or failed cached call returns before this point,
                // so no fresh call follows it.
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<Event>> call, Throwable t) {
                // The application context is used for the toast, so it does not depend on this
                // activity.
                Toast.makeText(getApplicationContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void onEventSelected(Event event) {
        // Written before startActivity, so the id is already stored when NavigationDrawActivity
        // starts.
        AppPreferences.with(this).putString("key-event-id", event._id);
        startActivity(new Intent(this, NavigationDrawActivity.class));
        // finish takes this list off the back stack, so Back from the event home does not come
        // back here.
        finish();
    }

    private class EventAdapter extends DataHoldingAdapter<Event, EventAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // mItem is reset on every bind and the click listener reads it at click time, so a
            // recycled holder opens the event it now shows.
            holder.mItem = data.get(position);
            holder.mName.setText(holder.mItem.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEventSelected(holder.mItem);
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView mName;
            Event mItem;

            ViewHolder(View view) {
                super(view);
                // android.R.layout.simple_list_item_1 holds a single TextView with the id text1.
                mName = view.findViewById(android.R.id.text1);
            }
        }
    }
}
