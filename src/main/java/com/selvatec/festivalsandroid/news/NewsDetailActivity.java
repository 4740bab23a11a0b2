package com.selvatec.festivalsandroid.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.databinding.ActivityNewsDetailBinding;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.squareup.picasso.Picasso;

/**
 * One news item: its image, date, hour, title and body, and for a special item a button that
 * opens its external URL. Shows the item it was given, then the server's current copy.
 */
public class NewsDetailActivity extends AppCompatActivity {

    private ActivityNewsDetailBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_news_detail);

        News news = (News) getIntent().getSerializableExtra("item");
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");
        Event event = (Event) getIntent().getSerializableExtra("event");

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(ToolbarUtil.setToolBar(
                toolbar,
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                getString(R.string.bottom_title_news)
        ));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        showNews(news);

        News.getNews(this, new News.GetNewsInterface() {
            @Override
            public void getNewCB(News news) {
                if (news != null) {
                    showNews(news);
                }
            }
        }, event._id, news._id, true);
    }

    private void showNews(final News news) {
        mBinding.setNews(news);

        if (news.mainImg != null && news.mainImg.url != null && !news.mainImg.url.isEmpty()) {
            Picasso.get().load(news.mainImg.url).into(mBinding.newsImage);
        }

        if (news.isSpecial && news.externalUrl != null) {
            mBinding.newsSpecialAction.setVisibility(View.VISIBLE);
            mBinding.newsSpecialAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.externalUrl.getUrl())));
                    } catch (ActivityNotFoundException e) {
                        // No installed app opens this link.
                    }
                }
            });
        } else {
            mBinding.newsSpecialAction.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow is handled here, and it acts like the back button.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
