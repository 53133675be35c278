/*
 * One share destination; ShareDriver.init sets installed, and a null activityName means ShareTask
 * targets the package only.
 */
package com.telvavan.hengine;

class ShareTarget {
    final String packageName;
    final String activityName;
    boolean installed;

    public ShareTarget(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }
}
