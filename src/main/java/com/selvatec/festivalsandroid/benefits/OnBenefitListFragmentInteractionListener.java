/*
 * Callback a host implements to receive a Benefit from a list fragment.
 */
package com.selvatec.festivalsandroid.benefits;

import com.selvatec.festivalsandroid.models.Benefit;

public interface OnBenefitListFragmentInteractionListener {
    void onListFragmentInteraction(Benefit item);
}
