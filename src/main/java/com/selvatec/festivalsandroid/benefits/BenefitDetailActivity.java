/*
 * Shows the benefit from the "item" extra through data binding, under a toolbar coloured from the
 * "layout" extra. The icon is loaded apart from the binding with Picasso.
 */
package com.selvatec.festivalsandroid.benefits;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.databinding.ActivityBenefitDetailBinding;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.squareup.picasso.Picasso;

/**
 * One benefit: its icon, title and description.
 */
public class BenefitDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout, sets it as content and gets
        // ActivityBenefitDetailBinding through DataBinderMapper.
        ActivityBenefitDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_benefit_detail);

        // Both extras are required; a missing one leaves a null that is dereferenced below.
        Benefit benefit = (Benefit) getIntent().getSerializableExtra("item");
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                getString(R.string.bottom_title_benefits)
        ));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.setBenefit(benefit);
        // Without a detail icon, the image view keeps whatever the layout gives it.
        if (benefit.detailIcon != null) {
            // UrlDensityUtil adjusts the URL for the screen density before Picasso loads it
            // asynchronously into the view.
            Picasso.get().load(UrlDensityUtil.withDensity(benefit.detailIcon.url, this)).into(binding.benefitDetailIcon);
        }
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
