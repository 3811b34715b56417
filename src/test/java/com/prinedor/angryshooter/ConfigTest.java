/*
 * Checks how the config manager merges its sources and what it derives from them. The bundled
 * system config has the game's block laid over it, and remote config wins over both and survives a
 * save and a restart. Server names, links, localized strings and the digest check of protected
 * files are read from those values. Each test starts a fresh game, and the locale is set back to
 * US afterwards because one test changes it.
 */
package com.prinedor.angryshooter;

import static com.prinedor.angryshooter.AngryShooterTest.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private SNSConfigManager mgr;

    @Before
    public void start() {
        startGame();
        mgr = SNSConfigManager.getConfigManager();
    }

    @After
    public void resetLocale() {
        // Locale is process-wide, so without this reset the Taiwan locale from the localization
        // test would change language and country results in later tests.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void systemConfigIsReadWithTheGameBlockLaidOver() {
        assertEquals("localhost", mgr.getSystemInfoValue("kGameServerGlobal"));
        assertEquals("landscape", mgr.getSystemInfoDict("angryshooterConfig").optString("kGameOrientation"));
        assertEquals("landscape", mgr.getSystemInfoValue("kGameOrientation"));
        assertEquals(1, mgr.getGameOrientation());
        // A value that isn't a number, such as localhost, reads as 0 through the int getter.
        assertEquals(0, mgr.getSystemInfoInt("kGameServerGlobal"));
        assertNull(mgr.getRemoteConfigFileNames());
    }

    @Test
    public void remoteConfigIsKeptAndSaved() throws Exception {
        assertEquals(0, mgr.remoteConfig.length());
        mgr.setRemoteConfigInfo(new JSONObject("{\"kTopStatAppID\":\"AngryAndroid\",\"hackTime\":2}"));
        mgr.setConfigValue("kHMACPrefix", "a,b");
        mgr.setConfigInt("level", 3);
        mgr.setCurrentUserID("42");
        mgr.saveConfigInfo();

        // onDestroy, then setActivity, then getConfigManager is the restart these tests use; the
        // checks below pass only if saveConfigInfo persisted the values and the new manager read
        // them back.
        mgr.onDestroy();
        SNSGameHelper.getHelper().setActivity(mgr.getContext());
        mgr = SNSConfigManager.getConfigManager();
        assertEquals("AngryAndroid", mgr.getConfigValue("kTopStatAppID"));
        assertEquals("a,b", mgr.getConfigValue("kHMACPrefix"));
        assertEquals(3, mgr.getConfigInt("level"));
        assertEquals("42", mgr.getConfigValue("userID"));
        assertTrue(mgr.isNetworkRequired());
    }

    @Test
    public void remoteValuesWinOverSystemOnes() throws Exception {
        mgr.setRemoteConfigInfo(new JSONObject("{\"kGameServerGlobal\":\"remote\"}"));
        assertEquals("remote", mgr.getConfigValue("kGameServerGlobal"));
        assertEquals("localhost", mgr.getConfigValue("kImageServerGlobal"));
        // Passing false leaves out the system layer, so a key that only the system config holds
        // gives null.
        assertNull(mgr.getConfigValue("kImageServerGlobal", false));
        mgr.setConfigInt("kSupportEmail", 5);
        assertEquals(5, mgr.getConfigInt("kSupportEmail"));
    }

    @Test
    public void serversAndLinks() throws Exception {
        // Both URLs are built from the server name localhost, with the http scheme and the fixed
        // suffixes /api/ and /item_files/.
        assertEquals("http://localhost/api/", mgr.getGameServerURL());
        assertEquals("http://localhost/item_files/", mgr.getImageServerURL());
        assertEquals("US", mgr.getOriginalCountryCode());
        assertEquals("google", mgr.getPlatformFlag());
        String store = "https://play.google.com/store/apps/details?id=com.prinedor.angryshooter";
        assertEquals(store, mgr.getDownloadLink());
        assertEquals(store, mgr.getAppRateLink());
        // Only kGoogleAppID maps to a store link here; the other store key gives null.
        assertEquals(store, mgr.getDownloadLinkForType("kGoogleAppID"));
        assertNull(mgr.getDownloadLinkForType("kiTunesAppID"));
        assertEquals("https://play.google.com/store/apps/details?id=other.app", mgr.getDownloadLink("other.app"));

        mgr.setRemoteConfigInfo(new JSONObject("{\"origCountry\":\"CN\",\"kDownloadServerList\":\"img1.local,img2.local\","
                + "\"kDownloadServerListCN\":\"cn.local\",\"kTopStatAppID\":\"AngryAndroid\",\"kHMACPrefix\":\"g,a\","
                + "\"kTopgameServiceRoot\":\"http://localhost/svc/\",\"kAndroidDownloadLink\":\"http://localhost/get\"}"));
        // With origCountry CN, the image server comes from the CN list, and getGameServerName then
        // gives an empty string.
        assertEquals("cn.local", mgr.getImageServerName());
        assertEquals("", mgr.getGameServerName());
        assertEquals("CN", mgr.getOriginalCountryCode());
        assertEquals("AngryAndroid", mgr.getKTopStatAppID());
        // Only the first comma-separated part is returned: g from g,a.
        assertEquals("g", mgr.getKHMACPrefix());
        assertEquals("http://localhost/svc/", mgr.getTopgameServiceRoot());
        assertEquals("http://localhost/get", mgr.getDownloadLink());
        mgr.setConfigValue("origCountry", "FR");
        // Outside CN, a name is picked from kDownloadServerList; the pick isn't fixed, so only the
        // shared img prefix is checked.
        assertTrue(mgr.getImageServerName().startsWith("img"));

        mgr.setConfigValue("kBackupDownloadServer", "backup.local");
        // Once a backup server is set, it is used instead of the list.
        assertEquals("backup.local", mgr.getImageServerName());
    }

    @Test
    public void localizedStringsComeFromTheLanguageFileThenTheTable() throws Exception {
        // GameName is in the table, but ok isn't; without a default the key itself comes back, and
        // with a default the default is returned.
        assertEquals("Angry Shooter", mgr.getLocalizedString("GameName"));
        assertEquals("OK", mgr.getLocalizedString("ok", "OK"));
        assertEquals("ok", mgr.getLocalizedString("ok"));

        mgr.setLanguageInfo(new JSONObject("{\"ok\":\"Fine\"}"));
        mgr.onDestroy();
        SNSGameHelper.getHelper().setActivity(mgr.getContext());
        mgr = SNSConfigManager.getConfigManager();
        // The value is read after a restart, so setLanguageInfo must have stored it; Fine from the
        // language file then wins over the OK default.
        assertEquals("Fine", mgr.getLocalizedString("ok", "OK"));
        assertEquals("Angry Shooter", mgr.getLocalizedString("GameName"));

        Locale.setDefault(Locale.TAIWAN);
        // The language code and country are joined with a hyphen, giving zh-TW for the Taiwan
        // locale.
        assertEquals("zh-TW", mgr.getLanguageEnv());
        mgr.onDestroy();
        SNSGameHelper.getHelper().setActivity(mgr.getContext());
        mgr = SNSConfigManager.getConfigManager();
        // no Chinese column: English
        assertEquals("Angry Shooter", mgr.getLocalizedString("GameName"));
    }

    @Test
    public void protectedFilesAreChecked() {
        assertTrue(mgr.verifyAllConfigFiles());
        assertTrue(mgr.checkConfigFileDigest("snssystemconfig"));
        assertFalse(mgr.checkConfigFileDigest("snslocalize"));
    }
}
