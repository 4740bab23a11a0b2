package com.selvatec.festivalsandroid.info.commodities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.databinding.ActivityCommodityDetailBinding;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.socialNetworks.SocialNetworksBarFragment;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.squareup.picasso.Picasso;

/**
 * One commodity: picture, texts, social links, a favourite switch kept in the local favourites of
 * the signed-in user, and a button that locates it on the event's map.
 */
public class CommodityDetailActivity extends AppCompatActivity {
    private Commodity mCommodity;
    private Event mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityCommodityDetailBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_commodity_detail);
        mEvent = (Event) getIntent().getSerializableExtra("event");
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");
        // The list and the favourites send the commodity; a map marker sends only its id, looked
        // up in the commodities the event home has loaded.
        mCommodity = (Commodity) getIntent().getSerializableExtra("commodity");
        if (mCommodity == null) {
            mCommodity = UserFavoritesHelper.with(this).getCommodity(getIntent().getStringExtra("commodity-id"));
        }

        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                mCommodity.getCategory()
        ));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.setCommodity(mCommodity);
        if (mCommodity.getMainImg() != null) {
            Picasso.get().load(mCommodity.getMainImg().url).into(binding.commodityDetailImageView);
        }
        // Everything shown comes with the screen, so there is nothing to pull for.
        binding.commodityDetailSwipeContainer.setEnabled(false);

        final UserSession session = UserSession.with(this);
        if (session.isSignedIn()) {
            binding.commodityDetailFavoriteSwitch.setChecked(session.hasCommodityFavorite(mCommodity));
        }
        // The switch has toggled itself when this runs. Favourites need the user's e-mail, so
        // nothing is kept while signed out.
        binding.commodityDetailFavoriteSwitch.setOnClickListener((View v) -> {
            if (!session.isSignedIn()) return;
            if (binding.commodityDetailFavoriteSwitch.isChecked()) {
                UserFavoritesHelper.with(this).addFavorite(mCommodity, session.currentUser(), mEvent._id);
            } else {
                UserFavoritesHelper.with(this).removeFavorite(mCommodity, session.currentUser());
            }
        });

        // The event home reads these extras in onCreate only; CLEAR_TOP makes it start anew.
        binding.locationImageButton.setOnClickListener((View v) -> {
            Intent intent = new Intent(this, NavigationDrawActivity.class);
            intent.putExtra("selection", R.id.menu_map);
            intent.putExtra("item-id", mCommodity.get_id());
            intent.putExtra("category", mCommodity.getCategory());
            intent.putExtra("feature", TAGS.Feature.COMMODITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.commodity_detail_social_container, SocialNetworksBarFragment.newInstance(
                        mCommodity.getSocialNetworks(), LinearLayout.SHOW_DIVIDER_MIDDLE, layout))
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
