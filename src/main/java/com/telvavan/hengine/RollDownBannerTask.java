package com.telvavan.hengine;

import android.util.Log;

/**
 * Adds the banner back when the ad driver is still active; the label is kept but never read.
 */
class RollDownBannerTask implements Runnable {
    private final String label;

    public RollDownBannerTask(String label) {
        this.label = label;
    }

    @Override
    public void run() {

        if(AdDriver.activity != null && AdDriver.adBanner !=null) {
            AdDriver.addBannerView();

            Log.d("AdDriver","Rolling down banner Ad");
        }
    }
}
