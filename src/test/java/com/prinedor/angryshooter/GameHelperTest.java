/*
 * Checks the game helper's messages to the engine and how it picks between the two ad helpers.
 * Each test starts the activity and clears the log, then reads the messages written under each
 * helper's tag. showVideoAdsUntil repeats a request, idling the looper past the longest delay each
 * time, until the wanted message appears or 200 tries are used up.
 */
package com.prinedor.angryshooter;

import static com.prinedor.angryshooter.AngryShooterTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {
    private final SNSGameHelper helper = SNSGameHelper.getHelper();

    @Before
    public void startGame() {
        Robolectric.buildActivity(AngryShooter.class).setup();
        // Clearing drops the startup messages, so only this test's calls are counted.
        ShadowLog.clear();
    }

    // the ad is shown after 0-4 s, or not at all: ask until it is
    private void showVideoAdsUntil(int showType, String tag, String message) {
        for(int i = 0; i < 200 && !messages(tag).contains(message); i++) {
            helper.showVideoAds(showType);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        }
        assertTrue(messages(tag).contains(message));
    }

    @Test
    public void giftButtonStatusReachesTheEngine() {
        helper.missionComplete();
        helper.clickGiftButton();
        // missionComplete sends status 2 and clickGiftButton sends status 1, in call order.
        assertEquals(List.of("setGiftStatusNative 2", "setGiftStatusNative 1"), messages("game"));
    }

    @Test
    public void videoAdsComeFromAppLovinOrAdBuddiz() {
        helper.haveVideoAd();
        assertTrue(helper.haveVideoAd());

        SNSConfigManager.getConfigManager().setNSDefaultValue("kInstallTime", "1001");
        showVideoAdsUntil(11, "AppLovin", "show incentivized ad");
        // Showing the incentivized video leaves none ready, which sets up the no-video case below.
        assertFalse(ApplovinHelper.getHelper().haveVideoAd());
        // no video ready: preload one and show the offer wall
        showVideoAdsUntil(11, "AppLovin", "showAndRender");
        assertTrue(ApplovinHelper.getHelper().haveVideoAd());
        assertFalse(messages("AdBuddiz").contains("showAd"));

        // Type 5 goes to the other ad helper instead.
        showVideoAdsUntil(5, "AdBuddiz", "showAd");
    }

    @Test
    public void failedOfferWallLoadsAreLogged() {
        // Code 204 is logged as no ad and ignored; any other code is logged with its number.
        ApplovinHelper.getHelper().loadCallback.failedToReceiveAd(204);
        ApplovinHelper.getHelper().loadCallback.failedToReceiveAd(500);
        assertEquals(List.of("No ad returned, ignore", "Failed to receive ad with error code 500"),
                messages("AdLoadListener"));
    }
}
