package com.selvatec.festivalsandroid.news;

import com.selvatec.festivalsandroid.models.News;

public interface OnNewsListFragmentInteractionListener {
    void onNewsListFragmentInteraction(News item);
}
