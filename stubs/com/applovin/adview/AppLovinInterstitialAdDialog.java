// Stand-in for the AppLovin ad SDK (outside service, not rebuilt): no network, no reward.
package com.applovin.adview;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    public void showAndRender(AppLovinAd ad) {
        Log.i("AppLovin", "showAndRender");
    }
}
