/*
 * Holds app-wide constants and small static helpers shared by the screens: the API endpoint
 * strings, the story image resource list, the post currently chosen for viewing, and helpers that
 * build plain-text share intents, check connectivity, toggle mobile data by reflection and shift a
 * time string into the device's time zone. The tab fragments write selectedPost just before
 * opening ViewPostActivity, so that field carries the tapped post from a list to the detail
 * screen. The helpers share no state with each other; each works only from its arguments and the
 * system services it looks up.
 */
package com.britelor.banglajokes.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britelor.banglajokes.R;
import com.britelor.banglajokes.bean.Post;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Common {
    public static final String APP_MAIN_COLOR="#0066CC";
    /**
     * BASE_URL is not final, but POST_URL and LIKE_URL are built from it once, when the class is
     * initialised, so assigning BASE_URL later leaves them pointing at the old address.
     */
    public static  String BASE_URL = "https://jokes-api.example/apps/BanglaJokes/Api/";
    public static  String POST_URL = BASE_URL + "post";
    public static  String LIKE_URL = BASE_URL + "Like/";
    public static  String IMG_URL = "";
    public static final String POST_CONST = "Post";
    /**
     * Shared between screens: each fragment sets it from the tapped row right before starting
     * ViewPostActivity, and it stays null until the first tap.
     */
    public static Post selectedPost;
    private static String email = null;
    public static final String HORNY_CONST = "Story";

    /**
     * Drawable ids for the ten story images, in order st1 to st10; the trailing comma adds no
     * element.
     */
    public static int[] resStoryImgs = new int[]{
            R.drawable.st1,
            R.drawable.st2,
            R.drawable.st3,
            R.drawable.st4,
            R.drawable.st5,
            R.drawable.st6,
            R.drawable.st7,
            R.drawable.st8,
            R.drawable.st9,
            R.drawable.st10,

    };

    private String[] storyTexts;

    // Toggles mobile data through the hidden setMobileDataEnabled method via reflection
    public static boolean dataEnabled(Context context, boolean enabled) {
        // Each step, from finding the mService field to invoking the method, can throw; any
        // exception ends in false, and true means only that the invoke call returned without
        // throwing.
        try {
            final ConnectivityManager dataManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            final Field iConnectivityManagerField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(dataManager);
            final Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            final Method setDataEnabled = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setDataEnabled.setAccessible(true);
            setDataEnabled.invoke(iConnectivityManager, enabled);
        } catch (final Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds a send intent with no target app, so any activity that accepts plain text can handle
     * it; the caller decides how to start it.
     */
    public static Intent sharePost(String postTxt) {
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mailIntent.setType("text/plain");
        mailIntent.putExtra(Intent.EXTRA_TEXT, postTxt);
        return mailIntent;
    }

    /**
     * Returns a send intent bound to the first installed text-sharing activity whose package or
     * class name contains packageName, or null when no activity accepts plain text or none
     * matches. For example, packageName "mail" matches an activity in package "com.example.mail";
     * the loop stops at the first hit, so later matches are ignored.
     */
    public static Intent getShareIntent(Context context, String packageName, String postTxt) {
        Intent shareFBIntent = new Intent(Intent.ACTION_SEND);
        shareFBIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resinfo = pm.queryIntentActivities(shareFBIntent, 0);
        System.out.println("resinfo: " + resinfo);
        boolean flag = false;
        if (!resinfo.isEmpty()) {
            for (ResolveInfo ri : resinfo) {
                // Both the installed names and packageName are lowercased, so any case matches.
                if(ri.activityInfo.packageName.toLowerCase().contains(packageName.toLowerCase())
                        || ri.activityInfo.name.toLowerCase().contains(packageName.toLowerCase())) {
                    shareFBIntent.putExtra(Intent.EXTRA_TEXT, postTxt);
                    shareFBIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Restricts resolution of the intent to the matched activity's package.
                    shareFBIntent.setPackage(ri.activityInfo.packageName);
                    flag = true;
                    break;
                }
            }
            if(flag) return shareFBIntent; else return null;
        } else {
            return null;
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it parses with the default time zone and
     * then shifts by the zone's offset at the parsed time.
     */
    public static String convertGMTToLocal(String gmtTime, String inputFormat) throws ParseException {
        if (gmtTime == null || "".equals(gmtTime)) return null;
        // The same formatter parses and formats, so the result has the layout given by
        // inputFormat; text it cannot parse raises ParseException to the caller.
        SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
        Date tempDate = inputFormatter.parse(gmtTime);
        long millis = tempDate.getTime();
        // The offset is taken at the parsed time, so summer time counts. For example, at +6h,
        // "10:00" becomes "16:00".
        int timeZoneOffset = TimeZone.getDefault().getOffset(millis);
        Date postTime = new Date(millis + timeZoneOffset);
        return inputFormatter.format(postTime);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
