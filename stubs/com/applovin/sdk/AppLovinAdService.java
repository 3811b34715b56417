// Stand-in for the AppLovin ad SDK (outside service, not rebuilt): no network, no reward.
// A load hands a new empty ad to the listener.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Never fails here; the real service can fail.
        listener.adReceived(new AppLovinAd());
    }
}
