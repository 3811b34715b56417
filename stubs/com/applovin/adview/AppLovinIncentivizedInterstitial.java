// Stand-in for the AppLovin ad SDK (outside service, not rebuilt): no network, no reward.
// preload makes the video ad ready; show logs and uses it up, and refuses a destroyed activity.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd readyAd = null;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        readyAd = new AppLovinAd();
        // Always succeeds here; the real SDK loads remotely and may fail.
        listener.adReceived(readyAd);
    }

    public boolean isAdReadyToDisplay() {
        return readyAd != null;
    }

    public void show(Activity activity, AppLovinAdRewardListener listener) {
        if(activity.isDestroyed()) {
            Log.e("AppLovin", "cannot show on a destroyed activity");
            return;
        }
        Log.i("AppLovin", "show incentivized ad");
        readyAd = null;
    }
}
