/*
 * Removes the banner through AdDriver.removeBannerView and logs, only while AdDriver's activity
 * and adBanner are both set.
 */
package com.telvavan.hengine;

import android.util.Log;

class RollUpBannerTask implements Runnable {
    @Override
    public void run() {
        if(AdDriver.activity != null && AdDriver.adBanner !=null) {
            AdDriver.removeBannerView();

            Log.d("AdDriver","Rolling up banner Ad");
        }
    }
}
