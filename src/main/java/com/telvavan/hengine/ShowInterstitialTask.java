/*
 * Calls interstitial.b() only if AdDriver has an activity and an interstitial, and
 * interstitial.a() returns true.
 */
package com.telvavan.hengine;

class ShowInterstitialTask implements Runnable {
    @Override
    public void run() {
        if(AdDriver.activity != null && AdDriver.interstitial != null && AdDriver.interstitial.a()) {
            AdDriver.interstitial.b();
        }
    }
}
