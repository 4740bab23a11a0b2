/*
 * Hosts a BenefitFragment for the event in the "event-id" extra, under a toolbar coloured from the
 * "layout" extra. The fragment calls back into onListFragmentInteraction, which passes the tapped
 * benefit and the same colours on to BenefitDetailActivity. The up arrow acts as back.
 */
package com.selvatec.festivalsandroid.benefits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;

/**
 * The benefit list of one event as a screen of its own. A tap opens the benefit.
 */
public class BenefitActivity extends AppCompatActivity implements OnBenefitListFragmentInteractionListener {
    /**
     * Kept from the intent so the detail screen gets the same colours.
     */
    private LayoutColor mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit);

        // The "layout" extra is required: without it the toolbar setup below dereferences null.
        mLayout = (LayoutColor) getIntent().getSerializableExtra("layout");
        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                mLayout.bottomBar.toColor(),
                mLayout.over.toColor(),
                this,
                getString(R.string.bottom_title_benefits)
        ));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // No banner URL is passed, so the list shows without one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.benefit_container, BenefitFragment.newInstance(getIntent().getStringExtra("event-id"), null))
                    .commit();
        }
    }

    @Override
    public void onListFragmentInteraction(Benefit item) {
        Intent intent = new Intent(this, BenefitDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("layout", mLayout);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; other items go to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
