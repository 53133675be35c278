package com.telvavan.hengine;

import android.util.Log;

/**
 * Adds the banner back when the ad driver is still active; the position is kept but never read.
 */
class RollDownBannerTask implements Runnable {
    private final String position;

    public RollDownBannerTask(String position) {
        this.position = position;
    }

    @Override
    public void run() {

        if(AdDriver.activity != null && AdDriver.adBanner !=null) {
            AdDriver.addBannerView();

            Log.d("AdDriver","Rolling down banner Ad");
        }
    }
}
