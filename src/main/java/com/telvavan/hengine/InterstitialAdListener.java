/*
 * Logs each of its three callbacks under the AdDriver tag; b() also passes a b_2 built by new
 * d_2().a() to AdDriver.interstitial, but only while AdDriver's activity and adBanner are both
 * set.
 */
package com.telvavan.hengine;

import android.util.Log;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

class InterstitialAdListener extends com.google.android.gms.ads.a_2 {
    @Override
    public void a() {
        Log.d("AdDriver","Interstitial: Loaded");
    }

    @Override
    public void a(int errorCode) {
        Log.d("AdDriver","Interstitial: Failed to load");
    }

    @Override
    public void b() {
        Log.d("AdDriver","Interstitial: Closed");
        // request the next interstitial once the current one is closed
        if(AdDriver.activity != null && AdDriver.adBanner !=null) {
            b_2 adRequest = new d_2().a();
            AdDriver.interstitial.a(adRequest);
        }
    }
}
