// Stand-in for the AdBuddiz ad SDK (outside service, not rebuilt): each call is only logged.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public final class AdBuddiz {
    private static final String TAG = "AdBuddiz";

    public static void setLogLevel(AdBuddizLogLevel level) {
        Log.i(TAG, "setLogLevel " + level);
    }

    public static void setPublisherKey(String key) {
        Log.i(TAG, "setPublisherKey " + key);
    }

    public static void cacheAds(Activity activity) {
        Log.i(TAG, "cacheAds");
    }

    public static void showAd(Activity activity) {
        Log.i(TAG, "showAd");
    }
}
