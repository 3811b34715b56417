/*
 * Connects the game to ad and reward SDKs through one lazily created shared instance. setActivity
 * must run first: it stores the activity that later calls use for UI-thread work, and it records
 * an install time in the config manager's defaults. showVideoAds reads that install time back to
 * choose between Applovin and AdBuddiz.
 */
package com.prinedor.angryshooter;

import android.app.Activity;
import android.os.Handler;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.giftiz.sdk.GiftizSDK;

public final class SNSGameHelper {
    protected static SNSGameHelper gHelper = null;
    private Activity currentActivity = null;

    public static SNSGameHelper getHelper() {
        if (gHelper == null) {
            gHelper = new SNSGameHelper();
        }
        return gHelper;
    }

    public void setActivity(Activity act) {
        this.currentActivity = act;
        SNSConfigManager mgr = SNSConfigManager.getConfigManager();
        mgr.setContext(act);
        String sInstallTime = mgr.getNSDefaultValue("kInstallTime");
        // The install time is written only when the stored value is missing or shorter than three
        // characters, so later calls keep the first one.
        if (sInstallTime == null || sInstallTime.length() < 3) {
            mgr.setNSDefaultValue("kInstallTime", "" + mgr.getCurrentTime());
        }
    }

    public void showGameCenter() {
    }

    public void submitLeaderBoard(long score) {
    }

    public boolean haveVideoAd() {
        if (ApplovinHelper.getHelper().haveVideoAd()) {
            return true;
        }
        // Starts a preload when no video is ready, so a later call can report true.
        ApplovinHelper.getHelper().preLoadVideoAd();
        return false;
    }

    public void showVideoAds(final int showType) {
        // This is a whole number from 0 to 11, and only 0 to 4 continue. About five calls in
        // twelve show an ad, after that many seconds: for example, 0.3 gives 3 and a 3000 ms
        // delay.
        final int delaySeconds = (int) (12.0d * Math.random());
        if (delaySeconds <= 4) {
            this.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SNSConfigManager mgr = SNSConfigManager.getConfigManager();
                            String sInstallTime = mgr.getNSDefaultValue("kInstallTime");
                            if (sInstallTime == null || sInstallTime.length() < 3) {
                                // A missing or short value becomes 0, and 0 % 4 is 0, which routes
                                // to AdBuddiz.
                                sInstallTime = "0";
                            }
                            long lInstallTime = Long.parseLong(sInstallTime);
                            // Only a showType above 10 with an install time that is not a multiple
                            // of 4 uses Applovin. A ready video plays; otherwise a preload starts
                            // and the offer wall is shown instead.
                            if (showType > 10 && lInstallTime % 4 > 0) {
                                if (ApplovinHelper.getHelper().haveVideoAd()) {
                                    ApplovinHelper.getHelper().showVideoAd();
                                    return;
                                } else {
                                    ApplovinHelper.getHelper().preLoadVideoAd();
                                    ApplovinHelper.getHelper().showOfferWall();
                                    return;
                                }
                            }
                            AdBuddiz.showAd(SNSGameHelper.this.currentActivity);
                        }
                    }, delaySeconds * 1000);
                }
            });
        }
    }

    public void missionComplete() {
        this.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GiftizSDK.missionComplete(SNSGameHelper.this.currentActivity);
            }
        });
    }

    public void clickGiftButton() {
        this.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GiftizSDK.Inner.buttonClicked(SNSGameHelper.this.currentActivity);
            }
        });
    }

    public String getGoogleLicenseKey() {
        return "";
    }

    public native void setGiftStatusNative(int status);
}
