package com.selvatec.festivalsandroid.program.artistDetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;

public class ArtistDetailActivity extends AppCompatActivity {
    public static Intent newIntent(Context context, Artist artist, Event event, LayoutColor layout) {
        return new Intent(context, ArtistDetailActivity.class);
    }
}
