/*
 * Runs on the UI thread to send one ACTION_SEND intent to the chosen ShareDriver target, carrying
 * either a file-provider image URI or plain text. For target 4 it retries once with an explicit
 * activity if the first start fails.
 */
package com.telvavan.hengine;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareTask implements Runnable {
    private final String subject;
    private final String message;
    private final String text;
    private final String imagePath;
    private final int targetIndex;

    public ShareTask(int target, String msg_meta, String subject, String message, String text, String imgName) {
        this.subject = subject;
        this.message = message;
        this.text = text;
        this.imagePath = imgName;
        targetIndex = target;
    }

    @Override
    public void run() {
        Log.w("ShareDriver","Sharing message="+message);

        // The index isn't range-checked here; ShareDriver.share validated it before posting.
        ShareTarget target = ShareDriver.shareTargets[targetIndex];
        if (target == null) {
            Log.w("ShareDriver", "Error: no such share target");
            return;
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        // Every target ShareDriver.init creates has a null activityName, so those targets take the
        // setPackage branch.
        if (target.activityName != null)
            shareIntent.setClassName(target.packageName, target.activityName);
        else
            shareIntent.setPackage(target.packageName);

        // With an image, the URI authority is the package name plus .fileprovider, which must
        // match a declared FileProvider or getUriForFile throws IllegalArgumentException.
        if (imagePath != null) {
            // Points at the JPEG that ShareDriver wrote to internal storage, through the app's
            // file provider.
            Uri imageUri = FileProvider.getUriForFile(ShareDriver.activity, ShareDriver.activity.getPackageName() + ".fileprovider",
                    new File(FileManager.getInternalStoragePath(), imagePath));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
        }
        else
            shareIntent.setType("text/plain");


        // Target 1, the com.google.android.gm entry, gets message plus subject; every other target
        // gets text only.
        if (targetIndex == 1) {
            // gmail
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        }
        else {
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        }

        // execute the intent
        try {
            ShareDriver.activity.startActivity(shareIntent);
        }
        catch(Exception e) {
            try {
                // Only target 4, the com.twitter.android entry, gets a second try; other failures,
                // and a failed retry, are dropped silently.
                if (targetIndex == 4) {
                    shareIntent.setClassName("com.twitter.android", "com.twitter.android.PostActivity");
                    ShareDriver.activity.startActivity(shareIntent);
                }
            }
            catch(Exception e1) {
                /* No-op */
            }
        }
    }
}
