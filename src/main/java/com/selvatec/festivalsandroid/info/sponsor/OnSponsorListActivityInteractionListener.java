package com.selvatec.festivalsandroid.info.sponsor;

import com.selvatec.festivalsandroid.models.Sponsor;

/**
 * Implemented by the activity hosting the sponsor list to handle
 * clicks on sponsor items.
 */
interface OnSponsorListActivityInteractionListener {
    /**
     * Called with the tapped sponsor; the activity opens its link, if the sponsor has one.
     */
    void onSponsorListActivityInteraction(Sponsor item);
}
