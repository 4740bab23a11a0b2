package com.selvatec.festivalsandroid.info.venues;

import com.selvatec.festivalsandroid.models.Venue;

/**
 * Implemented by the activity hosting the venue list to handle
 * clicks on venue items.
 */
interface OnVenueListFragmentInteractionListener {
    /**
     * Called with the tapped venue; the activity opens its location as a geo URI.
     */
    void onVenueListFragmentInteraction(Venue item);
}
