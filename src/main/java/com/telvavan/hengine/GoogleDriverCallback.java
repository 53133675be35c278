/*
 * Receives a result, casts it to com.google.android.gms.b.e and hands its a() value to
 * GoogleDriver.handleStateLoaded. When that value is null, it hands a non-null b() value to
 * handleCloudConflict instead; with both null nothing happens.
 */
package com.telvavan.hengine;

class GoogleDriverCallback implements com.google.android.gms.common.api.s {
    final GoogleDriver driver;
    GoogleDriverCallback(GoogleDriver driver) {
        this.driver = driver;
    }

    public void handleResult(com.google.android.gms.b.e loadSnapshotsResult) {
        com.google.android.gms.b.c conflict = loadSnapshotsResult.b();
        com.google.android.gms.b.d loadedState = loadSnapshotsResult.a();

        // a loaded state is handled first
        if(loadedState != null){
            driver.handleStateLoaded(loadedState);

        }
        // otherwise the conflict is passed on to the driver
        else if(conflict != null){
            driver.handleCloudConflict(conflict);
        }
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        // A result of another type throws ClassCastException here.
        handleResult((com.google.android.gms.b.e) result);
    }

}
