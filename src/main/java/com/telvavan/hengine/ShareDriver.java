/*
 * Shares text and an optional image to one of six fixed apps. init records the activity and marks
 * which target packages are installed. share checks the target, writes any pixel buffer as a JPEG
 * 800 pixels high into the app's private files, then posts a ShareTask to the UI thread. shutdown
 * clears the activity, after which share does nothing.
 */
package com.telvavan.hengine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class ShareDriver {
    final static String LOG_TAG = "ShareDriver";
    static Activity activity = null;
    static ShareTarget[] shareTargets = new ShareTarget[6];
    private static View view = null;

    public static void init(Activity a) {
        activity = a;
        List<ApplicationInfo> packages;

        // The index of each entry is its public id; ShareTask treats ids 1 and 4 specially.
        shareTargets[0] = new ShareTarget("com.facebook.katana", null);
        shareTargets[1] = new ShareTarget("com.google.android.gm", null);
        shareTargets[2] = new ShareTarget("com.google.android.apps.plus", null);
        shareTargets[3] = new ShareTarget("com.instagram.android", null);
        shareTargets[4] = new ShareTarget("com.twitter.android", null);
        shareTargets[5] = new ShareTarget("com.tumblr", null);

        packages = activity.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo v : packages) {
            for (ShareTarget st : shareTargets) {
                if (v.packageName.equals(st.packageName)) {
                    st.installed = true;
                    break;
                }
            }
        }
    }

    public static boolean isShareTargetAvailable(int id) {
        // Ids outside 0 to 5, unfilled slots and uninstalled apps all give false, e.g. id 6 or -1.
        return 0 <= id && id < shareTargets.length && shareTargets[id] != null && shareTargets[id].installed;
    }

    public static void share(int target, String msg_meta, String subject, String message, String text,
                             int width, int height, ByteBuffer image) {
        if (activity != null) {
            if (!isShareTargetAvailable(target)) {
                Log.w(LOG_TAG,"Error: share target not available");
            } else {
                String imgName = null;
                if (image != null) {
                    // image must hold at least width*height 4-byte pixels or copyPixelsFromBuffer
                    // throws, and width and height must be positive.
                    Bitmap capture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    capture.copyPixelsFromBuffer(image);
                    // The height becomes 800 and the width keeps the aspect ratio: 1280x720 gives
                    // 1280/720*800 = 1422.2, truncated to 1422.
                    Bitmap scaled = Bitmap.createScaledBitmap(capture, (int) ((float) width / (float) height * 800.0f), 800, true);
                    capture.recycle();
                    try {
                        // The fixed name means each share overwrites the previous image.
                        imgName = "shareImgTmp.jpg";
                        FileOutputStream fop;
                        // The file stays private; ShareTask grants the receiving app read access
                        // to it alone.
                        fop = activity.openFileOutput(imgName, Context.MODE_PRIVATE);
                        scaled.compress(Bitmap.CompressFormat.JPEG, 90, fop);
                        fop.close();
                    } catch (Exception e) {
                        Log.w(LOG_TAG,"Error: opening file");
                        // A failed write returns without posting any ShareTask; the finally block
                        // still recycles the scaled bitmap.
                        return;
                    }
                    finally {
                        scaled.recycle();
                    }
                }
                activity.runOnUiThread(new ShareTask(target, msg_meta, subject, message, text, imgName));
            }
        }
    }

    public static void showPlusOneDialog() {
        activity.runOnUiThread(new NoOpTask());
    }

    public static void shutdown() {
        activity = null;
    }
}
