// Stand-in for the ad service's banner view, which no reachable registry serves: an empty View
// that takes the calls the activities make and fetches no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Makes no check here, while the library's loadAd throws IllegalStateException if the ad size
     * or unit id was not set first.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
