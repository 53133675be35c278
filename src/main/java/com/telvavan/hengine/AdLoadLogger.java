/*
 * Only logs, under the AdDriver tag, which of its two callbacks ran: a() or a(int).
 */
package com.telvavan.hengine;

import android.util.Log;

class AdLoadLogger extends com.google.android.gms.ads.a_2 {

    @Override
    public void a() {
        Log.d("AdDriver","Ad loaded");
    }

    @Override
    public void a(int errorCode) {
        Log.d("AdDriver","Failed to load");
    }
}
