/*
 * Drives the game activity through Robolectric and checks what its start, resume, pause and
 * recreate steps leave behind: the config manager's context, a stored install time, a ready video
 * ad, and the messages written under several log tags. Its static helpers are shared by the other
 * test classes. startGame gives a fresh activity. shownDialog and click flush the main looper so
 * posted dialog work runs before an assertion. messages turns the log of one tag into a list of
 * strings in log order.
 */
package com.prinedor.angryshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AngryShooterTest {
    // starts the game with a new config manager, as Android starts it
    static AngryShooter startGame() {
        SNSConfigManager.getConfigManager().onDestroy();
        return Robolectric.buildActivity(AngryShooter.class).setup().get();
    }

    static AlertDialog shownDialog() {
        // Idling first runs any show call posted to the main thread, so the latest dialog is the
        // one just asked for; the result is null when no dialog was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The second idle lets the button's listener, and anything it posts, finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> messages(String tag) {
        List<String> res = new ArrayList<String>();
        for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            res.add(item.msg);
        }
        return res;
    }

    @Test
    public void startsResumesAndPausesTheGame() {
        ActivityController<AngryShooter> controller = Robolectric.buildActivity(AngryShooter.class).setup();
        AngryShooter activity = controller.get();
        SNSConfigManager mgr = SNSConfigManager.getConfigManager();
        assertSame(activity, mgr.getContext());
        String installTime = mgr.getNSDefaultValue("kInstallTime");
        assertNotNull(installTime);
        assertTrue(ApplovinHelper.getHelper().haveVideoAd());
        // created: badge status 2; resumed: Giftiz's button status (naked, 1)
        assertEquals(List.of("setGiftStatusNative 2", "setGiftStatusNative 1"), messages("game"));
        assertEquals(List.of("setLogLevel Info", "setPublisherKey YOUR_ADBUDDIZ_PUBLISHER_KEY", "cacheAds", "cacheAds"),
                messages("AdBuddiz"));

        controller.pause();
        assertEquals(List.of("onResumeMainActivity", "onPauseMainActivity"), messages("Giftiz"));
        assertTrue(messages("AppLovin").contains("initializeSdk"));

        // the install time is stored once
        SNSGameHelper.getHelper().setActivity(activity);
        assertEquals(installTime, mgr.getNSDefaultValue("kInstallTime"));

        // recreated, as on rotation: the ads show on the new activity
        controller.recreate();
        // Clearing after the recreate keeps the new activity's startup messages out of the last
        // list, so it holds only the two show calls.
        ShadowLog.clear();
        ApplovinHelper.getHelper().showOfferWall();
        // Idling here lets any posted part of the offer wall log before the video ad is asked for,
        // which fixes the order the last assertion expects.
        shadowOf(Looper.getMainLooper()).idle();
        ApplovinHelper.getHelper().showVideoAd();
        assertEquals(List.of("showAndRender", "show incentivized ad"), messages("AppLovin"));
    }
}
