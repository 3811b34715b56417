/*
 * Checks the config manager's local storage: the key-value settings and session key, the save file
 * and the pipe-separated save format from the server, and flags kept on external storage. It also
 * covers the friends list, device and package details, file paths and remote file checks, and zip
 * extraction. Each test starts a fresh game, and newManager swaps in a manager on the same context
 * so a test can see what survives a restart.
 */
package com.prinedor.angryshooter;

import static com.prinedor.angryshooter.AngryShooterTest.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private SNSConfigManager mgr;

    @Before
    public void start() {
        startGame();
        mgr = SNSConfigManager.getConfigManager();
    }

    private void newManager() {
        // onDestroy, then setActivity, then getConfigManager is the restart these tests use; the
        // manager read afterwards must rebuild its state from storage.
        mgr.onDestroy();
        SNSGameHelper.getHelper().setActivity(mgr.getContext());
        mgr = SNSConfigManager.getConfigManager();
    }

    @Test
    public void settingsStore() throws Exception {
        mgr.setNSDefaultValue("name", "Robin");
        assertEquals("Robin", mgr.getNSDefaultValue("name"));
        // Storing null removes the key, so the next read gives null.
        mgr.setNSDefaultValue("name", null);
        assertNull(mgr.getNSDefaultValue("name"));
        mgr.setNSDefaultInt("level", 4);
        assertEquals(4, mgr.getNSDefaultInt("level"));
        mgr.setSaveID(9);
        assertEquals(9, mgr.getSaveID());

        // A session key from remote config is also copied into the settings store.
        mgr.setRemoteConfigInfo(new JSONObject().put("sessionKey", "s1"));
        assertEquals("s1", mgr.getSessionKey());
        assertEquals("s1", mgr.getNSDefaultValue("sessionKey"));
        // Clearing gives an empty string, not null; a later remote key takes effect again, and a
        // cleared key stays empty after a restart.
        mgr.clearSessionKey();
        assertEquals("", mgr.getSessionKey());
        mgr.setRemoteConfigInfo(new JSONObject().put("sessionKey", "s2"));
        assertEquals("s2", mgr.getSessionKey());
        mgr.clearSessionKey();
        newManager();
        assertEquals("", mgr.getConfigValue("sessionKey"));
    }

    @Test
    public void saveDataRoundTrip() {
        // With no save file yet, the read gives an empty string.
        assertEquals("", mgr.getSaveDataFromLocalFile());
        assertTrue(mgr.saveToLocalFile("|coins|2|10"));
        assertEquals("|coins|2|10", mgr.getSaveDataFromLocalFile());
        // Each record is pipe, key, pipe, length, pipe, value: coins with length 2 takes 10, and
        // name with length 5 takes the next five characters.
        JSONObject save = mgr.parseSaveDataFromServer("|coins|2|10|name|5|Robin");
        assertEquals("10", save.optString("coins"));
        assertEquals("Robin", save.optString("name"));
        mgr.setCurrentUserID("7");
        // The per-user save file is the document root, then the user ID plus .save.
        assertEquals(mgr.getDocumentRootPath() + "/7.save", mgr.getUserSaveFile());
    }

    @Test
    public void saveDataStopsAtABrokenRecord() {
        // cut off: the second record is shorter than it says
        assertEquals("{\"coins\":\"10\"}", mgr.parseSaveDataFromServer("|coins|2|10|name|9|Robin").toString());
        // wrong length: the rest no longer starts a record
        assertEquals("{\"coins\":\"1\"}", mgr.parseSaveDataFromServer("|coins|1|10|name|5|Robin").toString());
        // Data that doesn't begin with a pipe yields an empty object.
        assertEquals("{}", mgr.parseSaveDataFromServer("coins|2|10").toString());
    }

    @Test
    public void sdCardFlagsAreKeptOnExternalStorage() throws Exception {
        // Without mounted external storage the flag can't be written, so setSDFlag gives false.
        assertFalse(mgr.setSDFlag("tutorial"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(mgr.setSDFlag("tutorial"));
        newManager();
        assertTrue(mgr.getSDFlag("tutorial"));
        assertFalse(mgr.getSDFlag("shop"));
        // Flags are kept as one JSON object in data.dat under the package's folder on external
        // storage; a flag never set reads as false.
        File data = new File(Environment.getExternalStorageDirectory(), "data/com.prinedor.angryshooter/data.dat");
        assertEquals("{\"tutorial\":true}", new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void friendsListHasNoRepeats() throws Exception {
        // Before any friend is added, the list is null.
        assertNull(mgr.getFriends());
        mgr.addFriend(new JSONObject().put("uid", "1"));
        mgr.addFriend(new JSONObject().put("uid", "2"));
        mgr.addFriend(new JSONObject().put("uid", "2").put("name", "again"));
        mgr.addFriend(new JSONObject().put("uid", "0"));
        // A friend whose uid is already present is skipped, keeping the first entry, and uid 0 is
        // not added.
        assertEquals("[{\"uid\":\"1\"},{\"uid\":\"2\"}]", mgr.getFriends().toString());
    }

    @Test
    public void deviceAndPackageInfo() throws Exception {
        // Mounting storage lets getDeviceStatFs report the sd card figures along with the system
        // ones.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject device = mgr.getDeviceInfo();
        assertEquals("android", device.getString("type"));
        assertEquals("1.0", device.getString("clientVer"));
        assertEquals("en", device.getString("lang"));
        assertEquals(SNSMiscUtil.getDeviceModel(), device.getString("model"));
        assertTrue(mgr.getDeviceStatFs().has("systemTotal"));
        assertTrue(mgr.getDeviceStatFs().has("sdcardAvail"));
        assertTrue(SNSMiscUtil.isExternalStorageWritable() && SNSMiscUtil.isExternalStorageReadable());
        assertEquals("US", SNSMiscUtil.getDeviceCountry());
        assertEquals("com.prinedor.angryshooter", mgr.getPackageID());
        assertEquals("1.0", mgr.getPackageVersion());
        assertNotEquals(0, mgr.getResourceID("app_name", "string"));
        assertEquals("Angry Shooter", mgr.getResourceString("app_name", null));
        // A name that isn't a string resource falls back to the given default.
        assertEquals("none", mgr.getResourceString("no_such_string", "none"));
    }

    @Test
    public void filesAndPaths() throws Exception {
        assertEquals(mgr.getContext().getFilesDir().getAbsolutePath(), mgr.getDocumentRootPath());
        assertTrue(mgr.getConfigPath().endsWith("app_Conf"));
        assertTrue(new File(mgr.getNoticeImagePath()).isDirectory());
        // Notice image names are ID, hyphen, version and .png, with the country placed between
        // them when given: 3-US-4.png.
        assertEquals("3-4.png", mgr.getLocalNoticeImageFileName(3, 4));
        assertEquals("3-US-4.png", mgr.getLocalNoticeImageFileName(3, 4, "US"));

        // A remote file counts as updated only when it exists in the item image path and its
        // stored version equals the one asked for: no file gives false, version 2 true, version 3
        // false.
        assertFalse(mgr.isRemoteFileUpdated("items.plist", 2));
        assertTrue(new File(mgr.getItemImagePath(), "items.plist").createNewFile());
        mgr.setNSDefaultInt("remoteFile-items.plist", 2);
        assertTrue(mgr.isRemoteFileUpdated("items.plist", 2));
        assertFalse(mgr.isRemoteFileUpdated("items.plist", 3));

        // saveToLocalFile writes save.dat in the document root, which isUserFileExists then finds
        // by name.
        mgr.saveToLocalFile("x");
        assertTrue(mgr.isUserFileExists("save.dat"));
        mgr.removeUserFileAtPath(mgr.getDocumentRootPath() + "/save.dat");
        assertFalse(mgr.isUserFileExists("save.dat"));
    }

    @Test
    public void unzipWritesTheArchivesFiles() throws Exception {
        File zip = new File(mgr.getDocumentRootPath(), "items.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The archive holds a directory entry, a file inside it and a top-level file, so
        // extraction has to create the folder before writing into it.
        out.putNextEntry(new ZipEntry("icons/"));
        out.putNextEntry(new ZipEntry("icons/coin.txt"));
        out.write("coin".getBytes(StandardCharsets.UTF_8));
        out.putNextEntry(new ZipEntry("items.txt"));
        out.write("items".getBytes(StandardCharsets.UTF_8));
        out.close();

        String dest = mgr.getItemImagePath();
        assertTrue(SNSMiscUtil.unzipFile(zip.getPath(), dest));
        assertEquals("coin", SNSFileUtil.readTextFromFile(dest + "/icons/coin.txt"));
        assertEquals("items", SNSFileUtil.readTextFromFile(dest + "/items.txt"));
        // A missing archive makes unzipFile return false.
        assertFalse(SNSMiscUtil.unzipFile(dest + "/missing.zip", dest));

        // an entry may not leave destPath
        out = new ZipOutputStream(new FileOutputStream(zip));
        // A parent-directory step in an entry name makes the whole extraction return false, and no
        // file is written outside the destination.
        out.putNextEntry(new ZipEntry("../outside.txt"));
        out.write("outside".getBytes(StandardCharsets.UTF_8));
        out.close();
        assertFalse(SNSMiscUtil.unzipFile(zip.getPath(), dest));
        assertFalse(new File(dest, "../outside.txt").exists());
    }
}
