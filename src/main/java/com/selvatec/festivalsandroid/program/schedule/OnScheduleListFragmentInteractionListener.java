/*
 * The host's callback for a tapped schedule row; the favourite-switch callbacks come from the
 * interface it extends.
 */
package com.selvatec.festivalsandroid.program.schedule;

import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;

public interface OnScheduleListFragmentInteractionListener extends OnScheduleFavoriteInteractionListener {
    void onScheduleListFragmentInteraction(Schedule item);
}
