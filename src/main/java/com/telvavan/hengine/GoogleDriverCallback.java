package com.telvavan.hengine;

/**
 * Passes a snapshot load result on to the GoogleDriver.
 */
class GoogleDriverCallback implements com.google.android.gms.common.api.s {
    final GoogleDriver driver;
    GoogleDriverCallback(GoogleDriver driver) {
        this.driver = driver;
    }

    public void handleResult(com.google.android.gms.b.e loadSnapshotsResult) {
        com.google.android.gms.b.c mLoadIssue = loadSnapshotsResult.b();
        com.google.android.gms.b.d mLoadedGame = loadSnapshotsResult.a();

        // a loaded state is handled first
        if(mLoadedGame != null){
            driver.handleStateLoaded(mLoadedGame);

        }
        // otherwise the conflict is passed on to the driver
        else if(mLoadIssue != null){
            driver.handleCloudConflict(mLoadIssue);
        }
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        handleResult((com.google.android.gms.b.e) result);
    }

}
