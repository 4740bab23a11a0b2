package com.selvatec.festivalsandroid.profile;

import com.selvatec.festivalsandroid.database.Favorite;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnFavoriteListFragmentInteractionListener {
    /**
     * Called when a favorite row is tapped, with the Favorite bound to that row at tap time.
     */
    void onFavoriteListFragmentInteraction(Favorite favorite);
}
