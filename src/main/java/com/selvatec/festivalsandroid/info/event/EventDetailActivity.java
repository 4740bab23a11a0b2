/*
 * Shows one event, passed as "event", through data binding. Picasso loads its main picture, and a
 * SocialNetworksBarFragment shows its social links, all coloured with the LayoutColor passed as
 * "layout". The Up arrow behaves like Back.
 */
package com.selvatec.festivalsandroid.info.event;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.databinding.ActivityEventDetailBinding;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.socialNetworks.SocialNetworksBarFragment;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.squareup.picasso.Picasso;

/**
 * The event itself: its picture, description and social links.
 */
public class EventDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView sets the layout and returns the binding that setEvent
        // fills below.
        ActivityEventDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_event_detail);
        Event event = (Event) getIntent().getSerializableExtra("event");
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                event.name
        ));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.setEvent(event);
        // Picasso loads the picture off the main thread and puts it into the view once it arrives.
        Picasso.get().load(event.mainImg.url).into(binding.eventImage);

        // replace rather than add: on recreation onCreate runs again, and a restored bar in the
        // container is swapped out instead of having a second one stacked on it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.socialNetworks, SocialNetworksBarFragment.newInstance(
                        event.socialNetworks, LinearLayout.SHOW_DIVIDER_MIDDLE, layout))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
