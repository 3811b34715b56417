// Stand-in for the AppLovin ad SDK (outside service, not rebuilt): no network, no reward.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {
    private static AppLovinSdk instance = null;
    private final AppLovinAdService adService = new AppLovinAdService();

    public static AppLovinSdk getInstance(Context context) {
        if(instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk() {
        Log.i("AppLovin", "initializeSdk");
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
