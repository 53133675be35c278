// Stand-in for Google Play services' availability check: the services are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class h {
    // The services check: 0 when available
    public static int a(Context context) {
        return 0;
    }

    // The error dialog for a failed check
    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
    }
}
