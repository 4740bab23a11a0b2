package com.selvatec.festivalsandroid.benefits;

import android.support.v4.app.Fragment;

public class BenefitFragment extends Fragment {
    public static BenefitFragment newInstance(String eventId, String bannerUrl) {
        return new BenefitFragment();
    }
}
