package com.selvatec.festivalsandroid.program;

import com.selvatec.festivalsandroid.models.Schedule;

public interface OnScheduleFavoriteInteractionListener {
    void onFavoriteButtonSet(Schedule schedule);

    void onFavoriteButtonUnset(Schedule schedule);
}
