/*
 * Checks the in-game notice queue and the rules that accept or reject a single notice. Remote
 * config supplies a prize, a newer version, an offer list and a notice list, and each
 * showInGameNotice call shows at most one of them. Validity rules are checked through the numeric
 * codes isNoticeValid returns. Country lists are matched against the SIM country.
 */
package com.prinedor.angryshooter;

import static com.prinedor.angryshooter.AngryShooterTest.click;
import static com.prinedor.angryshooter.AngryShooterTest.shownDialog;
import static com.prinedor.angryshooter.AngryShooterTest.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.prinedor.angryshooter";
    private SNSConfigManager mgr;
    private ShadowActivity activity;

    @Before
    public void start() {
        activity = shadowOf(startGame());
        mgr = SNSConfigManager.getConfigManager();
    }

    private static JSONObject notice(int id, int type) throws Exception {
        // Builds a notice with fixed window, version and popup fields; with country GENERAL and no
        // other conditions, noticeRules finds it valid, code 0.
        return new JSONObject().put("id", id).put("os", 1).put("startTime", 0).put("endTime", 4102444800L)
                .put("noticeVer", 1).put("type", type).put("popup", 1);
    }

    private AlertDialog nextNotice() {
        // Without the reset, the previous call's dialog would still be the latest, and a call that
        // shows nothing could not be told apart by a null result.
        ShadowAlertDialog.reset();
        mgr.showInGameNotice();
        return shownDialog();
    }

    @Test
    public void inGameNoticesComeOneAtATime() throws Exception {
        JSONObject info = new JSONObject().put("kAndroidOnlineVersion", "9.0").put("kPopupOfferList", "offer1")
                .put("kPopupOfferEnable", "1")
                .put("gmPrize", new JSONObject().put("coin", 10).put("hint", "A bonus for you"))
                .put("noticeInfo", new org.json.JSONArray()
                        .put(notice(5, 3).put("message", "Hello").put("action", "https://localhost/news"))
                        .put(notice(6, 4).put("picVer", 2).put("country", "GENERAL").put("action", "https://localhost/img")));
        mgr.setRemoteConfigInfo(info);

        // The order is prize, new version, text notice, then image notice; the prize is removed
        // from remote config once shown, so it can't come up again.
        assertEquals("A bonus for you", shadowOf(nextNotice()).getMessage());
        assertFalse(mgr.remoteConfig.has("gmPrize"));
        assertEquals("New Version Available", shadowOf(nextNotice()).getTitle());
        // Showing the update dialog stores the online version.
        assertEquals("9.0", mgr.getNSDefaultValue("kLatestVer"));

        AlertDialog text = nextNotice();
        assertEquals("Hello", shadowOf(text).getMessage());
        // The text notice ID is kept while the dialog is open and reset to 0 after its button
        // opens the action link.
        assertEquals(5, mgr.getNSDefaultInt("kPopupWindowTextNoticeID"));
        click(text, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://localhost/news", activity.getNextStartedActivity().getDataString());
        assertEquals(0, mgr.getNSDefaultInt("kPopupWindowTextNoticeID"));

        // The image notice counts only once its file exists, under the name built from ID, picture
        // version and country.
        String image = mgr.getNoticeImagePath() + "/" + mgr.getLocalNoticeImageFileName(6, 2, "GENERAL");
        assertTrue(new File(image).createNewFile());
        // An image notice shows no alert dialog; it sets the popup image path, link and notice ID
        // instead.
        assertNull(nextNotice());
        assertEquals(image, mgr.getPopupWindowImagePath());
        assertEquals("https://localhost/img", mgr.getPopupWindowImageLink());
        assertEquals(6, mgr.getNSDefaultInt("kPopupWindowImageNoticeID"));

        assertNull(nextNotice());
        // The last call shows nothing at once; after 15 seconds on the looper, the offer time has
        // been stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(mgr.getNSDefaultInt("lastShowOfferTime") > 0);
    }

    @Test
    public void theEighthCallShowsTheRatingHintOnly() throws Exception {
        mgr.setRemoteConfigInfo(new JSONObject().put("kAndroidOnlineVersion", "9.0"));
        // With rateTimes at 7, the next call shows the rating hint instead of the update and
        // leaves kLatestVer unset; the hint's positive button opens the store, and the following
        // call shows the update.
        mgr.setNSDefaultInt("rateTimes", 7);
        AlertDialog hint = nextNotice();
        assertEquals("Are you enjoying this game?", shadowOf(hint).getTitle());
        assertNull(mgr.getNSDefaultValue("kLatestVer"));
        click(hint, DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, activity.getNextStartedActivity().getDataString());
        assertEquals("New Version Available", shadowOf(nextNotice()).getTitle());
    }

    @Test
    public void noticeRules() throws Exception {
        // Codes seen here: 1 for null, 2 for another os value, 3 for that startTime, and 4 when
        // the stored version for ID 1 is 1.
        assertEquals(1, mgr.isNoticeValid(null));
        assertEquals(2, mgr.isNoticeValid(notice(1, 1).put("os", 2)));
        assertEquals(3, mgr.isNoticeValid(notice(1, 1).put("startTime", 4102444800L)));
        mgr.setNSDefaultInt("noticeVer-1", 1);
        assertEquals(4, mgr.isNoticeValid(notice(1, 1)));
        mgr.setNSDefaultInt("noticeVer-1", mgr.getTodayDate());
        // The code is 5 once today's date is stored for the ID and auto_update is set; a country
        // list without the device country gives 7.
        assertEquals(5, mgr.isNoticeValid(notice(1, 1).put("auto_update", 1)));
        assertEquals(7, mgr.isNoticeValid(notice(2, 3).put("country", "DE")));
        String self = "com.prinedor.angryshooter://open";
        // A URL scheme starting with the game's own package counts as installed; an unknown
        // package does not.
        assertTrue(mgr.checkAppIsInstalled(mgr.getContext(), self));
        assertFalse(mgr.checkAppIsInstalled(mgr.getContext(), "com.absent.app"));
        // An install prize for an app already present gives 10, and an open prize for an absent
        // app gives 11.
        assertEquals(10, mgr.isNoticeValid(notice(2, 1).put("prizeCond", "install").put("urlScheme", self)));
        assertEquals(11, mgr.isNoticeValid(notice(2, 1).put("prizeCond", "open").put("urlScheme", "com.absent.app://")));
        assertEquals(0, mgr.isNoticeValid(notice(2, 3).put("country", "GENERAL")));
    }

    @Test
    public void noticeCountryCodes() {
        TelephonyManager tm = (TelephonyManager) mgr.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("fr");
        // The upper-cased SIM country is returned when listed, otherwise GENERAL when listed,
        // otherwise null, as with a null list.
        assertEquals("FR", mgr.getNoticeCountryCode("DE,FR"));
        assertEquals("GENERAL", mgr.getNoticeCountryCode("DE,GENERAL"));
        assertNull(mgr.getNoticeCountryCode("DE"));
        assertNull(mgr.getNoticeCountryCode(null));
    }
}
