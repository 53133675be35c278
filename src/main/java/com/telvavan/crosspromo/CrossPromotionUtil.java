package com.telvavan.crosspromo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvavan.tennisgs.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Static utility that fetches promo JSON, caches one promo image on disk, and shows it in a
 * dialog; all state lives in statics and in the "clapfootpromopref" preferences.
 */
public class CrossPromotionUtil
{
    // Check frequency for promos (only used if can't read frequency from JSON)
    private static long dayInMillis = 1000 * 60 * 60 * 24;
    /**
     * Used by shouldCheckPromo until a checkFrequency has been saved from JSON; one day is
     * 86,400,000 ms.
     */
    private static long defaultCheckFrequency = dayInMillis;
    
    // Filename of the promo image file on disk
    private static String imageFileName = "clapfootPromoImage";
    
    // URL for web-based (JSON) file containing promo information
    static String promoJsonUrl = "https://crosspromo.example/tennis_promo.json";
    
    // Name of preferences storage for promos
    static String prefsName = "clapfootpromopref";

    // Keys used in preferences file
    private static String timeCheckedKey = "timeChecked";
    /**
     * Reset to 0 on each new image download, so a fresh promo can show at once.
     */
    private static String timeDisplayedKey = "timeDisplayed";
    /**
     * Counts shows of the current promo; reset to 0 when a new image is cached and compared
     * against displayCountKey.
     */
    private static String currentDisplayCountKey = "currentDisplayCount";
    /**
     * Stored in milliseconds, already multiplied by 1000 in PromoInfo.
     */
    private static String checkFrequencyKey = "checkFrequency";
    private static String isImageCachedKey = "isImageCached";
    /**
     * Compared against the JSON promoVersion; a missing value reads as 0, so any positive version
     * triggers a download.
     */
    static String promoVersionKey = "promoVersion";
    /**
     * Stored in milliseconds; a missing value reads as 0, which allows a display every time.
     */
    private static String displayFrequencyKey = "displayFrequency";
    private static String displayCountKey = "displayCount";
    private static String storeUrlKey = "storeURL";

    // The dialog currently being displayed (if any)
    private static Dialog promoDialog = null;
    
    // A polymorphic object implementing the PromoListener interface that can be used to receive promo events from this object.
    // Set this to null once the caller is no longer interested in receiving notifications of promo actions
    static PromoListener promoListener = null;
    
    // The following two fields are used when making 'http' connections
    private static boolean connectionConfigured = false;
    /**
     * Single shared connection; downloadPromoJson and downloadPromoImage each clear it in finally
     * via disconnect().
     */
    private static HttpURLConnection activeConnection = null;

    // Handler used to post listener callbacks
    private static Handler handler = null;

    /**
     * Checks if a promo should be displayed to the user and, if so, displays it.  The promo is
     * only displayed while the network is available.
     * 
     * @param activity The activity of the calling context.
     */
    public static void checkAndShowPromo(Activity activity)
    {
        // Run the task on the UI thread.
        activity.runOnUiThread(new ShowPromoTask(activity));
    }

    /**
     * Checks the server for new promotion information for the given game and downloads
     * a new promo image if needed. The work is done on a separate thread.
     * 
     * @param activity The activity of the calling context.
     * @param gameId Identifier of the game to retrieve promotion information for.
     */
    public static void checkForNewPromo(Activity activity, String gameId)
    {
        // Posted to the UI thread only to check the network; the download itself runs in
        // PromoFetchThread.
        activity.runOnUiThread(new FetchPromoTask(activity, gameId));
    }

    /**
     * Sets the listener that receives promo events. Pass null to stop receiving them.
     * 
     * @param listener The listener to notify, or null.
     */
    public static void setPromoListener(PromoListener listener)
    {
        if (listener != null)
        {
            // A Handler built here binds to the calling thread's looper, so callbacks run on the
            // thread that set the listener.
            handler = new Handler();
        }
        else
        {
            // Clearing the handler makes postPromoAction and postPromoError drop events instead of
            // posting them.
            handler = null;
        }
        promoListener = listener;
    }
    
    /**
     * Builds the dialog in code: image sized to 80% of display height, with no and yes buttons
     * below it. Overwrites any earlier promoDialog reference.
     */
    static void showPromoDialog(Activity activity, Bitmap bitmap)
    {
        Log.d("CrossPromotionUtil", "Showing Promo Image");
        
        promoDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        promoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back-press cancel goes through dismissPromo, so it counts as a display like the No
        // button does.
        promoDialog.setOnCancelListener(new PromoCancelListener());
        
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Example: on a 480 px tall display the image row is 384 px high, while its width wraps
        // the bitmap.
        int height = (int)(display.getHeight() * 0.8F);
        
        // Create image view
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new ImageClickListener());
        
        // Yes button
        ImageButton yesButton = new ImageButton(activity);
        yesButton.setBackgroundColor(Color.TRANSPARENT);
        yesButton.setImageResource(R.drawable.crosspromo_yes);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yesButton.setLayoutParams(buttonParams);
        yesButton.setOnClickListener(new YesClickListener());
        
        // No button
        ImageButton noButton = new ImageButton(activity);
        noButton.setBackgroundColor(Color.TRANSPARENT);
        noButton.setImageResource(R.drawable.crosspromo_no);
         buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noButton.setLayoutParams(buttonParams);
        noButton.setOnClickListener(new NoClickListener());
        
        // Create horizontal layout for 'yes' and 'no' buttons
        LinearLayout buttonLayout = new LinearLayout(activity);
        buttonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        // Added first, so "no" sits to the left of "yes".
        buttonLayout.addView(noButton);
        buttonLayout.addView(yesButton);

        // Create a vertical layout containing the image and the 'yes' and 'no'
        // buttons/layout and add that to the dialog
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(imageView);
        rootLayout.addView(buttonLayout);
        promoDialog.setContentView(rootLayout);
        promoDialog.show();
    }
    
    /**
     * Parses cross-promotion information from the given JSON stream for the given gameId.
     * 
     * @param json The JSON stream containing information about the promotions available for the application.
     * @param gameId Identifier of the game to retrieve promotion information for.
     * @return Returns an object containing the promotion information for the game specified in the JSON data.
     *         Returns null if there is a problem retrieving information for the specified game.
     */
    static PromoInfo parsePromoInfo(JSONObject json, String gameId)
    {
        // Returns null if fileVersion is missing, if gameId differs, or if any required field is
        // absent. Out-of-range numbers are only logged and still returned.
        Log.d("CrossPromotionUtil", "Reading JSON stream for game: " + gameId);
        
        String fileVersion = null;
        try
        {
            // Required only as a format marker; its value is logged but never compared.
            fileVersion = json.getString("fileVersion");
        }
        catch (Exception e)
        {
            // Ignore error (checked for null later)
            e.printStackTrace();
        }
        if (fileVersion == null)
        {
            Log.d("CrossPromotionUtil", "Error: failed to read 'fileVersion' from JSON");
            return null;
        }
        Log.d("CrossPromotionUtil", "    fileVersion: " + fileVersion);
        
        PromoInfo promoInfo = null;
        try
        {
            // Ignore other data in stream if gameID doesn't match
            String actualGameId = json.getString("gameId");
            // A mismatched gameId leaves promoInfo null, which the caller reports as a JSON error.
            if (actualGameId.equals(gameId))
            {
                // Get data from the JSON
                int promoVersion = json.getInt("promoVersion");
                if (promoVersion <= 0)
                {
                    Log.d("CrossPromotionUtil", "Error: invalid 'promoVersion' value");
                }
                Log.d("CrossPromotionUtil", "    Promo version: " + promoVersion);

                int displayCount = json.getInt("displayCount");
                if (displayCount < 0)
                {
                    Log.d("CrossPromotionUtil", "Error: invalid 'displayCount' value");
                }
                Log.d("CrossPromotionUtil", "    Display Count: " + displayCount);
                
                // Seconds in the JSON; PromoInfo converts it to milliseconds.
                long checkFrequency = json.getLong("checkFrequency");
                if (checkFrequency <= 0)
                {
                    Log.d("CrossPromotionUtil", "Error: invalid 'checkFreq' value");
                }
                Log.d("CrossPromotionUtil", "    Check Frequency: " + checkFrequency);
                
                long displayFrequency = json.getLong("displayFrequency");
                if (displayFrequency <= 0)
                {
                    Log.d("CrossPromotionUtil", "Error: invalid 'displayFrequency' value");
                }
                Log.d("CrossPromotionUtil", "    Display Frequency: " + displayFrequency);
                
                String imageUrl = json.getString("imageurl");
                if (imageUrl == null)
                {
                    Log.d("CrossPromotionUtil", "Error: 'imageurl' not found in JSON");
                }
                Log.d("CrossPromotionUtil", "    Image URL: " + imageUrl);
                
                String storeUrl = json.getString("storeurl");
                if (storeUrl == null)
                {
                    Log.d("CrossPromotionUtil", "Error: 'storeurl' not found in JSON");
                }
                Log.d("CrossPromotionUtil", "    Store URL: " + storeUrl);
                
                promoInfo = new PromoInfo(promoVersion, displayCount, checkFrequency,
                        displayFrequency, imageUrl, storeUrl);
            }
        }
        catch (Exception e)
        {
            // Ignore error (checked for null later)
            e.printStackTrace();
        }
        if (promoInfo == null)
        {
            Log.d("CrossPromotionUtil", "Error: failed to retrieve promotion info for this game");
        }
        return promoInfo;
    }
    
    /**
     * If the promoListener is not null, this function posts a call to its
     * onPromoAction function through the saved handler.
     * 
     * @param action 'true' to indicate that an action was taken (or 'false' if action was not taken)
     * @param promoVersion The version of the promotion associated with this action
     */
    static void postPromoAction(boolean action, int promoVersion)
    {
        // Both must be set; setPromoListener always sets or clears them together.
        if (promoListener != null && handler != null)
        {
            handler.post(new PromoActionTask(action, promoVersion));
        }
    }
    
    /**
     * If the promoListener is not null, this function posts a call to its
     * onPromoError function through the saved handler.
     * 
     * @param message The error that occurred.
     */
    static void postPromoError(String message)
    {
        if (promoListener != null && handler != null)
        {
            handler.post(new PromoErrorTask(message));
        }
    }
    
    /**
     * Opens an 'http' stream to the given URL.
     * 
     * @param url The URL of the promo file to be opened.
     * @return Returns an InputStream to the given URL. Returns null if the response code is not 200.
     * @throws IOException
     */
    private static InputStream openPromoStream(String url) throws IOException
    {
        // Runs once per process, the first time any promo URL is opened.
        if (!connectionConfigured)
        {
            // Disable keep-alive on old API levels
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
            {   
               // Keep-alive is switched off process-wide, for every HTTP client, on SDK levels
               // below 8.
               System.setProperty("http.keepAlive", "false");
            }
            connectionConfigured = true;
        }

        URL feedUrl = new URL(url);
        URLConnection connection = feedUrl.openConnection();
        if (!(connection instanceof HttpURLConnection))
        {
            throw new IOException("Not an HTTP connection");
        }
        
        try
        {
            // Stored before connecting so disconnect() in the caller's finally can close it even
            // if connect() throws.
            activeConnection = (HttpURLConnection)connection;
            activeConnection.setAllowUserInteraction(false);
            activeConnection.setInstanceFollowRedirects(true);
            activeConnection.setRequestMethod("GET");
            activeConnection.connect();
            
            InputStream stream = null;
            int response = activeConnection.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK)
            {
                stream = activeConnection.getInputStream();
            }
            else
            {
                Log.d("CrossPromotionUtil", "Error: unexpected HTTP response code: " + response);
            }
            // A null return means non-200; callers treat it as failure, but the connection stays
            // open until disconnect().
            return stream;
        }
        catch (Exception ex)
        {
            throw new IOException("Error connecting: " + ex.toString());
        }
    }
    
    /**
     * Downloads the promo image and caches it on disk, then saves the promotion information
     * in the preferences.
     * 
     * @param context Context of the calling application.
     * @param promoInfo Information about the promotion to be displayed to the user.
     */
    static void downloadPromoImage(Context context, PromoInfo promoInfo)
    {
        // Writes the image, then updates preferences. The cached flag and new version are
        // committed only after the whole file is written.
        Log.d("CrossPromotionUtil", "Downloading promo image from " + promoInfo.getImageUrl() + "...");

        try
        {
            InputStream stream = openPromoStream(promoInfo.getImageUrl());
            if (stream == null)
            {
                Log.d("CrossPromotionUtil", "...failed to download image");
                postPromoError("Error downloading image");
                return;
            }
            
            // MODE_PRIVATE overwrites the previous promo image under the same fixed file name, so
            // the old image no longer counts as cached once writing starts.
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            prefs.edit().putBoolean(isImageCachedKey, false).commit();
            OutputStream output = context.openFileOutput(imageFileName, Context.MODE_PRIVATE);

            byte[] buffer = new byte[1024];
            int numBytesRead;
            for (;;)
            {
                numBytesRead = stream.read(buffer);
                if (numBytesRead == -1)
                {
                    break;
                }
                output.write(buffer, 0, numBytesRead);
            }

            stream.close();
            output.flush();
            output.close();

            // Update preferences for promotion information
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(isImageCachedKey, true);
            editor.putInt(promoVersionKey, promoInfo.getPromoVersion());
            editor.putLong(displayFrequencyKey, promoInfo.getDisplayFrequency());
            editor.putInt(displayCountKey, promoInfo.getDisplayCount());
            editor.putString(storeUrlKey, promoInfo.getStoreUrl());
            // A new promo starts with zero displays and no last display time, so it can show right
            // away.
            editor.putInt(currentDisplayCountKey, 0);
            editor.putLong(timeDisplayedKey, 0);
            
            Log.d("CrossPromotionUtil", "...Image download complete");
            // A failure before this commit leaves the old version stored, so the next check tries
            // the download again.
            editor.commit();
        }
        catch (IOException e)
        {
            Log.d("CrossPromotionUtil", "...failed to download image");
            postPromoError("Error downloading image");
            e.printStackTrace();
        }
        finally
        {
            disconnect();
        }
    }
    
    /**
     * Downloads and parses the promo JSON at the given URL. Returns null in the event of an error.
     * 
     * @param url The URL of the promo JSON file.
     */
    static JSONObject downloadPromoJson(String url)
    {
        JSONObject json = null;

        try
        {
            InputStream stream = openPromoStream(url);
            if (stream == null)
            {
                // A non-200 response returns null without posting an error; only exceptions notify
                // the listener.
                return json;
            }
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null)
            {
                // Rebuilds the body one line at a time for JSONObject; line breaks inside strings
                // become "\n".
                builder.append(line + "\n");
            }
            json = new JSONObject(builder.toString());

            reader.close();
            stream.close();
        }
        catch (Exception e)
        {
            postPromoError("Error downloading JSON (" + e.toString() + ")");
            e.printStackTrace();
        }
        finally
        {
            disconnect();
        }
        return json;
    }
    
    /**
     * Disconnects and cleans up the 'http' connection if it exists (in the case of an exception,
     * it may not).
     */
    private static void disconnect()
    {
        if (activeConnection != null)
        {
            activeConnection.disconnect();
            activeConnection = null;
        }
    }
    
    /**
     * Returns true only when displayCount is positive and the JSON version is higher than the
     * cached one. Equal versions never re-download.
     */
    static boolean shouldDownloadPromo(Context context, PromoInfo newPromoInfo)
    {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int newPromoVersion = newPromoInfo.getPromoVersion();
        
        // Don't display a promo if the display count is <= 0
        int newDisplayCount = newPromoInfo.getDisplayCount();
        if (newDisplayCount <= 0)
        {
            Log.d("CrossPromotionUtil", "Display count is 0 so don't download any promo");
            return false;
        }
        
        // Compare current promo version to new promo version to see if update is needed
        int curPromoVersion = prefs.getInt(promoVersionKey, 0);
        if (curPromoVersion >= newPromoVersion)
        {
            Log.d("CrossPromotionUtil", "No new version found (current version is " + curPromoVersion + ")");
            return false;
        }
        
        return true;
    }
    
    /**
     * Saved before the version check, so a new interval applies even when no new image is fetched.
     */
    static void saveCheckFrequency(Context context, PromoInfo promoInfo)
    {
        // Save the 'checkFrequency' value for later use.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(checkFrequencyKey, promoInfo.getCheckFrequency());
        editor.commit();
    }
    
    static Bitmap loadCachedImage(Context context)
    {
        // Decode cached image data into 'Bitmap'
        Bitmap bitmap = null;
        try
        {
            FileInputStream stream = context.openFileInput(imageFileName);
            // openFileInput throws FileNotFoundException, an IOException, rather than returning
            // null when the file is missing.
            if (stream == null)
            {
                return bitmap;
            }
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (bitmap == null)
        {
            Log.d("CrossPromotionUtil", "Error: failed to create bitmap from cached image file");
        }
        return bitmap;
    }
    
    /**
     * Returns true only if enough time has passed since the last time the promo info was checked.
     * If so, the current time is saved as the last check time.
     * 
     * @param context Context of the calling application. 
     * @return Returns 'true' if enough time has passed.
     */
    static boolean shouldCheckPromo(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long checkFrequency = prefs.getLong(checkFrequencyKey, defaultCheckFrequency);

        // Check the current time to see if enough time has passed and we should grab the latest info
        // from the server to try to display the user a promo
        long currentTime = System.currentTimeMillis();
        long lastCheckTime = prefs.getLong(timeCheckedKey, 0);
        long elapsedTime = currentTime - lastCheckTime;

        // If the time elapsed since the last check exceeds the current check interval then it's time
        // to check for a new promo
        if (elapsedTime > checkFrequency)
        {
            // Enough time has passed... promo should be checked
            Log.d("CrossPromotionUtil", "Enough time has passed... promo should be checked" + " (elapsedTime=" + (elapsedTime / 1000) + " secs)");
            
            // Update the last check time to the current time
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(timeCheckedKey, currentTime);
            editor.commit();

            return true;
        }

        Log.d("CrossPromotionUtil", "Too soon to check for promo" + " (elapsedTime=" + (elapsedTime / 1000) + " secs)");
        return false;
    }
    
    /**
     * Returns true only if the promo should be displayed to the user. There are conditions
     * which must be met before the promo should be displayed - based on time elapsed since last
     * viewing/dismissing/etc. and based on the display frequency and count.
     * 
     * @param context Context of the calling application.
     * @return Returns 'true' if the promo should be displayed.
     */
    static boolean shouldDisplayPromo(Context context)
    {
        // See if image is saved and ready to display
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        boolean isImageCached = prefs.getBoolean(isImageCachedKey, false);
        if (!isImageCached)
        {
            Log.d("CrossPromotionUtil", "No image cached.. promo will not be displayed");
            return false;
        }
        
        // Return false if the current display count has already reached the promo display count
        int currentDisplayCount = prefs.getInt(currentDisplayCountKey, 0);
        int promoDisplayCount = prefs.getInt(displayCountKey, 0);
        if (currentDisplayCount >= promoDisplayCount)
        {
            Log.d("CrossPromotionUtil", "Display count limit reached (" + currentDisplayCount + ").. promo will not be displayed");
            return false;
        }
        
        // Don't display a promo if not enough time has elapsed since the promo was last displayed
        long lastTimeDisplayed = prefs.getLong(timeDisplayedKey, 0);
        long displayFrequency = prefs.getLong(displayFrequencyKey, 0);
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastTimeDisplayed;
        // A clock set backwards gives a negative elapsed time, which blocks display until the
        // clock passes the saved time again.
        if (elapsedTime < displayFrequency)
        {
            Log.d("CrossPromotionUtil", "Not enough time has passed... promo will not be displayed" + " (elapsedTime=" + (elapsedTime / 1000) + " secs)");
            return false;
        }

        return true;
    }

    /**
     * Updates the display count and saves the time displayed so that all future displays
     * can be controlled. Closes the promo dialog.
     * 
     * @param context Context of the calling application.
     */
    static void dismissPromo(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long currentTime = System.currentTimeMillis();
        editor.putLong(timeDisplayedKey, currentTime);
        int currentDisplayCount = prefs.getInt(currentDisplayCountKey, 0);
        editor.putInt(currentDisplayCountKey, currentDisplayCount + 1);
        
        editor.commit();
        
        Log.d("CrossPromotionUtil", "Saving preferences: " +
                "timeDisplayed=" + currentTime + " " +
                "curDisplayCount=" + (currentDisplayCount+1));
        
        promoDialog.dismiss();
        promoDialog = null;
    }
    
    /**
     * With a non-empty store URL, opens it and reports a positive action; it always dismisses and
     * counts the display.
     */
    static void handlePromoClick(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String storeUrl = prefs.getString(storeUrlKey, null);
        if (storeUrl != null && storeUrl.length() > 0)
        {
            // Start activity for specified URL
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
            context.startActivity(intent);
            
            // Notify the listener that the store was opened
            postPromoAction(true, prefs.getInt(promoVersionKey, -1));
        }
        
        // Dismiss the promo
        dismissPromo(context);
    }
    
    static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null active network means no connection at all.
        return networkInfo == null ? false : networkInfo.isConnected();
    }
}
