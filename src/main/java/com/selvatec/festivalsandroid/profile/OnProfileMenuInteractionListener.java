package com.selvatec.festivalsandroid.profile;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnProfileMenuInteractionListener {
    /**
     * The id identifies the chosen menu action; the logout menu item passes 1.
     */
    void onProfileMenuInteraction(int selectedId);
}
