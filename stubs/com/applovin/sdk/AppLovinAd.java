// Stand-in for the AppLovin ad SDK (outside service, not rebuilt): no network, no reward.
package com.applovin.sdk;

public class AppLovinAd {
}
