// Stand-in for the AppLovin ad SDK (outside service, not rebuilt): no network, no reward.
// showAndRender refuses a destroyed activity, as a dialog cannot show on one.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    private final Context context;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void showAndRender(AppLovinAd ad) {
        if(context instanceof Activity && ((Activity) context).isDestroyed()) {
            Log.e("AppLovin", "cannot show on a destroyed activity");
            return;
        }
        Log.i("AppLovin", "showAndRender");
    }
}
