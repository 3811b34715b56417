/*
 * Holds app-wide configuration and helper state for the game in a single instance, which
 * getConfigManager creates on first use. setContext binds an Activity and loads two JSON sources:
 * a bundled raw system config, merged with a per-package sub-object, and a remoteConfig cached in
 * the app's private Conf directory. Lookups such as getConfigValue check remoteConfig first and
 * fall back to the system config. Other methods build server and store links, keep a clock offset
 * from a server time, resolve localized strings from layered tables, and keep small values in the
 * "prinedor" SharedPreferences. The startup flow picks a prize, version prompt, notice, rating
 * hint or offer and shows it through a dialog queued on a Handler; most methods use context, so
 * setContext must run first.
 */
package com.prinedor.angryshooter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is final, and one instance normally serves the whole process. Its instance fields are
 * shared by every caller of getConfigManager, while the public static ints are selector values
 * that callers compare against PLATFORM_CURRENT, popupWindowType and similar fields.
 */
public final class SNSConfigManager {
    public static final int kFacebookNotificationOnReceiveTicket = 0;

    /**
     * These are the values for PLATFORM_CURRENT. getPlatformFlag, both getDownloadLink methods,
     * getKTopStatAppID, isFreeCoinsVisible and the version check in showInGameNotice all branch on
     * them. PLATFORM_ITUNES stands apart from the 0 to 13 run.
     */
    public static final int PLATFORM_GOOGLE = 0;
    public static final int PLATFORM_AMAZON = 1;
    public static final int PLATFORM_ALIPAY = 2;
    public static final int PLATFORM_MM     = 3;
    public static final int PLATFORM_MAXIS  = 4;
    public static final int PLATFORM_CHANGYOU = 5;
    public static final int PLATFORM_MM_ALIPAY = 6;
    public static final int PLATFORM_MOL = 7;
    public static final int PLATFORM_PARBATFTM = 8;
    public static final int PLATFORM_PARBATTHAI = 9;
    public static final int PLATFORM_MM_TUYOO   = 10;
    public static final int PLATFORM_PAYPAL   = 11;
    public static final int PLATFORM_FRIDAY   = 12;
    public static final int PLATFORM_RANCH    = 13;
    public static final int PLATFORM_ITUNES = 99;

    /**
     * A feature type is what checkFeature receives, but checkFeature returns false for every
     * value, so these constants do not change behaviour here.
     */
    public static final int FEATURE_AD_VISIBLE = 1;
    public static final int FEATURE_FLURRY     = 2;
    public static final int FEATURE_TINYMOBI   = 3;
    public static final int FEATURE_TAPJOY     = 4;
    public static final int FEATURE_CHARTBOOST = 5;
    public static final int FEATURE_PLAYHAVEN = 6;

    public static final int kResChannelNone     = 0;
    public static final int kResChannelIAP      = 1;
    public static final int kResChannelTapjoy   = 2;
    public static final int kResChannelFlurry   = 3;
    public static final int kResChannelLiMei    = 4;
    public static final int kResChannelAppDriver= 5;
    public static final int kResChannelEmailGift= 6;    // e-mail gift

    /**
     * RESOURCE_TYPE_LEAF and RESOURCE_TYPE_GEM both have the value 2. Any comparison on a type
     * value therefore treats them as the same resource, and a switch cannot list both as separate
     * cases.
     */
    public static final int RESOURCE_TYPE_COIN = 1;
    public static final int RESOURCE_TYPE_LEAF = 2;
    public static final int RESOURCE_TYPE_GEM  = 2;
    public static final int RESOURCE_TYPE_EXP  = 3;
    public static final int RESOURCE_TYPE_LEVEL = 4;

    /**
     * These values are stored in popupWindowType. showSpecialIapOffer sets
     * POPUP_WINDOW_TYPE_SPECIALIAP, and the image-notice branch of showInGameNotice sets
     * POPUP_WINDOW_TYPE_IMAGENOTICE.
     */
    public static final int POPUP_WINDOW_TYPE_SPECIALIAP = 0;
    public static final int POPUP_WINDOW_TYPE_IMAGENOTICE = 1;

    public static final int GAMEGROUP_FARM   = 1;
    public static final int GAMEGROUP_SLOTS  = 2;
    public static final int GAMEGROUP_BINGO  = 3;

    public static final int DEVICE_KINDLE_HD_1280 = 0;
    public static final int DEVICE_KINDLE_HD_1920 = 1;

    /**
     * This field is static and mutable and is read at each call. Changing it after startup changes
     * the links, flags, version keys and prompts produced from then on.
     */
    public static int PLATFORM_CURRENT = PLATFORM_GOOGLE;

    public static boolean AMAZON_GAMECIRCLE_USE = true;

    public static int DEVICE_KINDLE_HD_CURRENT = DEVICE_KINDLE_HD_1280;

    public static String kFlurryRewardsSigKey = "FLURRY_REWARDS_SIG_KEY";

    /**
     * DEBUG_MODE gates all output from logException and logErrorInfo and adds a "D" suffix to
     * getPackageVersion. In showSpecialIapOffer it also skips the delay check and the start/end
     * date check. It is a boxed Boolean, unboxed wherever it is tested.
     */
    public static Boolean DEBUG_MODE = false;

    /**
     * A negative notice id, placed in the rate-hint notice object that addReviewHintNotice builds.
     */
    private static final int RESERVE_NOTICE_ID_RATE_HINT = -100;

    /**
     * The single shared instance. getConfigManager creates it lazily, and onDestroy clears it so
     * the next call builds a fresh instance that has no context.
     */
    private static SNSConfigManager gManager = null;
    /**
     * A static cache of the digest CSV. checkConfigFileDigest loads it once and keeps it across
     * instances, even after onDestroy.
     */
    private static JSONObject    configFileHash = null;

    public static int  popupWindowType  = 0;         // popup windows, 0-reserved for special iap offer, 1-reserved for image notice window

    /**
     * Holds the bundled system config after the per-package merge. It stays null until
     * loadSystemInfo parses the resource, and until then the getSystemInfo* methods return null or
     * 0. getRemoteConfigFileNames, getGameServerName, getImageServerName and verifyAllConfigFiles
     * read it directly, so they need setContext to have run.
     */
    private JSONObject  config = null; //system configs
    private Activity    context   = null;
    /**
     * Each Activity held here is finished by exitApplication after context, just before the
     * process exits.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    /**
     * remoteConfig starts as null, and loadConfigInfo replaces it with an empty or cached object.
     * setRemoteConfigInfo replaces it as a whole. The setters below do nothing while it is null,
     * and in-memory changes reach disk only through saveConfigInfo.
     */
    public  JSONObject  remoteConfig = null; // dynamic configurations

    /**
     * The number of seconds that getCurrentTime adds to the device clock. setCurrentTime sets it
     * to the given time minus the device time, and addCurrentTime adds to it.
     */
    private long        timeDelay = 0;
    /**
     * Device epoch seconds at the last setCurrentTime. It is only mirrored into remoteConfig as
     * "baseTime".
     */
    private long        baseTimestamp = 0;

    /**
     * Seconds since boot at the last setCurrentTime, taken from SystemClock.elapsedRealtime. It is
     * mirrored into remoteConfig as "bootTime".
     */
    private long        baseTimeSinceBoot = 0;

    /**
     * Holds the first positive value passed to setCurrentTime. Later calls never overwrite it, and
     * it is mirrored into remoteConfig as "insTime".
     */
    private long        _gInstallTime = 0;      // install time
    /**
     * The default "0" is also the uid that addFriend refuses. getUserSaveFile builds its file name
     * from this value.
     */
    private String      currentUserID = "0";     // current user ID.

    /**
     * The per-language string table, either downloaded and set by setLanguageInfo or read back
     * from its "lang.<language>" file. getLocalizedString checks it first.
     */
    private JSONObject  langInfo = null;
    /**
     * The bundled CSV string table, flattened to a map from ID to text for the current language.
     * It is consulted when langInfo has no value for a key.
     */
    private JSONObject  localLangInfo = null;

    /**
     * Maps each shown dialog to its listener. An entry is removed as soon as a button or the back
     * key delivers a click, so the size counts dialogs still waiting for input.
     */
    private HashMap<AlertDialog, SNSDialogListener> dialogListeners = null;
    
    public boolean m_bIsGrowMobileEnabled = false; 

    private String googleAdID = "";

    boolean isGetingADID = false;

    /**
     * context must be set before the two loaders run, because both resolve resources and the Conf
     * directory through it. Calling this again reloads both configs and replaces remoteConfig with
     * the cached file, so setConfigValue changes not yet saved are dropped.
     */
    public void setContext(Activity ct) {
        context = ct;
        loadSystemInfo();
        loadConfigInfo();
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Looks the name up in the app's own package. The result is 0 when there is no context and
     * when Resources.getIdentifier finds no match, and callers treat 0 as "missing".
     */
    public int getResourceID(String name, String type) {
        if(context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Returns defValue whenever the name does not resolve to a string resource, including when
     * there is no context.
     */
    public String getResourceString(String name, String defValue) {
        int     id = getResourceID(name, "string");
        if(id != 0) {
            return context.getResources().getString(id);
        }
        return defValue;
    }

    /**
     * Reads the raw resource "snssystemconfig" as JSON. A per-package section whose key comes from
     * the package name is then joined onto it. Parse failures are only logged and leave config
     * unchanged.
     */
    private void loadSystemInfo() {
        int     resID;
        resID = getResourceID("snssystemconfig", "raw");
        // If the resource is absent, resID is 0 and openRawResource throws before the try, so the
        // exception reaches setContext.
        InputStream in = context.getResources().openRawResource(resID);

        String  text = SNSFileUtil.readTextFromInputStream(in);
        try {
            if(text != null) {
                config = new JSONObject(text);
                String pid = getPackageID();
                logErrorInfo("loadSystemInfo: pid="+pid);
                // The package id is split on literal dots, and the last part plus "Config" names
                // the section. For example, "com.prinedor.angryshooter" gives
                // "angryshooterConfig", and that object, when present, is passed with config to
                // SNSMiscUtil.joinJSONObjects.
                String[] parts = pid.split("\\.");
                logErrorInfo("loadSystemInfo: parts.length="+parts.length);
                pid = parts[parts.length-1] + "Config";
                logErrorInfo("loadSystemInfo: pid2="+pid);
                JSONObject obj = config.optJSONObject(pid);
                if(obj != null) {
                    SNSMiscUtil.joinJSONObjects(config, obj);
                	logErrorInfo("config:" + obj.toString());
                }
            }
            in.close();
        }
        catch(Exception e) {
        	logException(e);
        }
    }

    /**
     * Returns null only when config is null. For a missing key, optString yields "", so callers
     * must test the length as well as null.
     */
    public String getSystemInfoValue(String key) {
        String  res = null;
        if(config == null) {
            logErrorInfo("empty systemInfo:");
            return null;
        }
        // The extra log line below is written only for the kFlurryAppIdKeyAndroid key.
        res = config.optString(key);
        if(res == null || res.length() == 0) {
            if(key.equals("kFlurryAppIdKeyAndroid")) {
                logErrorInfo("kFlurryAppIdKeyAndroid not found:" + config.toString());
            }
        }
        return res;
    }

    /**
     * optInt returns 0 both for a missing key and for a value that cannot be read as a number.
     */
    public int getSystemInfoInt(String key) {
        if(config == null) {
            return 0;
        }
        return config.optInt(key);
    }

    public JSONObject getSystemInfoDict(String key) {
        if(config == null) {
            return null;
        }
        return config.optJSONObject(key);
    }

    public String getConfigValue(String key) {
    	return getConfigValue(key, true);
    }
    
    /**
     * A non-empty remote value wins. An empty remote string falls through: with remote {"k":""}
     * and system {"k":"a"} the result is "a". With checkSystemInfo false and no remote value, the
     * result is null.
     */
    public String getConfigValue(String key, boolean checkSystemInfo) {
        String  res;
        if(remoteConfig != null) {
            res = remoteConfig.optString(key);
            if(res != null && res.length() > 0) {
                return res;
            }
        }
        if(checkSystemInfo) {
        	res = getSystemInfoValue(key);
        } else {
        	res = null;
        }
        return res;
    }

    /**
     * Unlike getConfigValue, this method tests has(). Any remote entry for the key hides the
     * system value, even an entry that reads as 0; for example a remote "hackTime":"abc" gives 0.
     */
    public int  getConfigInt(String key) {
        if(remoteConfig != null && remoteConfig.has(key)) {
            return remoteConfig.optInt(key);
        }
        return getSystemInfoInt(key);
    }

    /**
     * Changes only the in-memory remoteConfig. The value survives a restart only after
     * saveConfigInfo writes the file.
     */
    public void setConfigValue(String key, Object val) {
        if(remoteConfig != null) {
            try {
                remoteConfig.put(key, val);
            }
            catch(Exception e) {
            	logException(e);
            }
        }
    }

    public void  setConfigInt(String key, int val) {
        if(remoteConfig != null) {
            try {
                remoteConfig.put(key, val);
            }
            catch(Exception e) {
            	logException(e);
            }
        }
    }

    /**
     * Prefers the copy in SharedPreferences. When that is absent or empty, it copies the config
     * value across. If the config has none, an empty value is stored and the next call repeats the
     * config lookup.
     */
    public String getSessionKey() {
        String  sessionKey = getNSDefaultValue("sessionKey");
        if(sessionKey == null || sessionKey.length() == 0) {
            sessionKey = getConfigValue("sessionKey");
            setNSDefaultValue("sessionKey", sessionKey);
        }
        return sessionKey;
    }

    /**
     * Empties the remote entry, removes the preference and writes the remote file. Because
     * getConfigValue falls through on an empty string, a later getSessionKey can still return a
     * sessionKey found in the system config.
     */
    public void clearSessionKey() {
        setConfigValue("sessionKey", "");
        setNSDefaultValue("sessionKey", null);
        saveConfigInfo();
    }
    
    /**
     * Needs a non-null context. Returns null when the key is absent from the "prinedor"
     * preferences.
     */
    public String getNSDefaultValue(String key) {
        if(key != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("prinedor", Activity.MODE_PRIVATE);
            return sharedPref.getString(key, null);
        }
        return null;
    }

    public int getNSDefaultInt(String key) {
        if(key != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("prinedor", Activity.MODE_PRIVATE);
            return sharedPref.getInt(key, 0);
        }
        return 0;
    }

    /**
     * A null val removes the key instead of storing it. commit writes synchronously before
     * returning, so a following read sees the change.
     */
    public void setNSDefaultValue(String key, String val) {
        if(key != null && context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("prinedor", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            if(val == null) {
                editor.remove(key);
            }
            else {
                editor.putString(key, val);
            }
            editor.commit();
        }
    }

    public void setNSDefaultInt(String key, int val) {
        if(key != null && context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("prinedor", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(key, val);
            editor.commit();
        }
    }

    // package info
    public String getPackageVersion() {
        // Reads versionName from PackageManager; a failed lookup is only logged. With DEBUG_MODE
        // on, "1.2" becomes "1.2D", and that string also feeds the version comparison in
        // showInGameNotice.
        String  ver = null;
        if(context == null) {
            return null;
        }

        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(Exception e) {
        	logException(e);
        }

        if(DEBUG_MODE) {
            ver += "D";
        }

        return ver;
    }

    public String getPackageID() {
        if(context == null) {
            return null;
        }
        return context.getPackageName();
    }

    /**
     * Prefers the SIM's ISO country, upper-cased. Any exception, such as a missing service or a
     * null ISO string, is swallowed and leaves code null, which triggers the device-country
     * fallback. An empty SIM value is not null, so it is returned as "".
     */
    public String getUserCountryCode() {
        String  code = null;
        TelephonyManager tm;
        try {
            tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            code = tm.getSimCountryIso().toUpperCase(Locale.US);
            
            logErrorInfo("getUserCountryCode ok from TelephonyManager:" + code);
        } catch (Exception x) {

        }

        // The fallback applies only to null, not to an empty string from TelephonyManager.
        if(code == null) {
        	code = SNSMiscUtil.getDeviceCountry();
        }

        return code;
    }

    /**
     * Reads the device id only when PLATFORM_CURRENT is PLATFORM_AMAZON. Other platforms, and any
     * failure, yield "" rather than null.
     */
    public String getIEMI() {
        String code = null;
        if(PLATFORM_CURRENT == PLATFORM_AMAZON) {
            try {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                code = tm.getDeviceId().toUpperCase(Locale.US);
                logErrorInfo("getIEMI ok from TelephonyManager:" + code);
            }
            catch(Exception e) {

            }
        }
        if(code == null) {
            code = "";
        }
        return code;
    }

    /**
     * Every path returns "", as do getEmailAccounts and getIDFA below, so callers must treat an
     * empty string as "unknown".
     */
    public String getPhoneNumber() {
        String code = null;
        if(code == null) {
            code = "";
        }
        return code;
    }

    public String getEmailAccounts() {
        String code = "";
        return code;
    }

    public String getIDFA( ) {
    	String code = "";
        return code;
    }

    /**
     * The order is: the cached "origCountry" in remoteConfig, then the system kUseSingleCountry,
     * then the live SIM or device country with "US" as the last default. Only the live branch
     * caches its result, and only in memory until saveConfigInfo runs. For example, with nothing
     * configured and SIM "tw", the result is "TW" and origCountry becomes "TW".
     */
    public String getOriginalCountryCode() {
        String  country = null;
        
        country = getConfigValue("origCountry");
        if(country == null || country.length() == 0) {
            country = getSystemInfoValue("kUseSingleCountry");
        }
        if(country == null || country.length() == 0) {
            country = getUserCountryCode().toUpperCase(Locale.US);
        	if(country == null || country.length() == 0) {
        		country = "US";
        	}
        	setConfigValue("origCountry", country); // this value should be cached
        }
        return country;
    }

    /**
     * Builds the device report used by callers. An exception partway through leaves the keys added
     * so far, and "hmac" is always "" because getLocalMacAddress returns "".
     */
    public JSONObject getDeviceInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put("model", SNSMiscUtil.getDeviceModel());
            result.put("brand", SNSMiscUtil.getDeviceBrand());
            result.put("osVer", SNSMiscUtil.getOSVersion());
            result.put("country", this.getUserCountryCode());
            result.put("lang", SNSMiscUtil.getDeviceLanguage());
            String udid = getLocalMacAddress();
            result.put("hmac", udid);
            result.put("type", "android");
            result.put("clientVer", getPackageVersion());
        }
        catch(Exception e) {
        	
        }
        return result;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    /**
     * Also mirrors the id into remoteConfig as "userID", in memory only. getUserSaveFile and the
     * support email read currentUserID.
     */
    public void setCurrentUserID(String userid) {
        this.currentUserID = userid;
        if(remoteConfig != null) {
            try {
                remoteConfig.put("userID", currentUserID);
            }
            catch(Exception e) {
            	logException(e);
            }
        }
    }

    /**
     * Both log helpers do nothing unless DEBUG_MODE is on. They use the package id as the log tag,
     * which is null when there is no context.
     */
    public void logException(Exception e) {
        if(SNSConfigManager.DEBUG_MODE) {
            Log.e(getPackageID(), "Got Exception", e);
        }
    }

    public void logErrorInfo(String mesg) {
        if(SNSConfigManager.DEBUG_MODE) {
            Log.d(getPackageID(), mesg);
        }
    }

    public String getLocalMacAddress() {
        return "";
    }

    /**
     * Replaces the whole remote config and writes it to disk at once. Passing null clears it in
     * memory, and saveConfigInfo then skips the write.
     */
    public void  setRemoteConfigInfo(JSONObject info) {
        remoteConfig = info;
        saveConfigInfo();
    }

    /**
     * Writes the whole object as JSON text to remoteConfig.json in the Conf directory, overwriting
     * the previous cache.
     */
    public void saveConfigInfo() {
        if(remoteConfig != null) {
            SNSFileUtil.writeTextToFile(getConfigPath() + "/remoteConfig.json", remoteConfig.toString());
        }
    }

    /**
     * remoteConfig is set to an empty object first, so a missing file or unparsable text leaves it
     * empty but never null after this call.
     */
    public void loadConfigInfo() {
        remoteConfig = new JSONObject();
        String  text = SNSFileUtil.readTextFromFile(getConfigPath() + "/remoteConfig.json");
        try {
            if(text != null) {
                remoteConfig = new JSONObject(text);
            }
        }
        catch(Exception e) {
            logException(e);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default time zone and converts milliseconds to seconds. The
     * result is truncated to int, and unparsable text returns 0.
     */
    public int  getTimeForValue(String val) {
        int time = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt = f.parse(val);
            time = (int)(dt.getTime() / 1000);
        } catch(ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * The first setCurrentTime(0) starts the clock at device time, because 0 is below the
     * threshold. It also sets checkUseDateTime, and since context is still null no ten-second
     * clock check is posted by this call.
     */
    public SNSConfigManager() {
        setCurrentTime(0);
    }

    /**
     * Lazy and unsynchronized. The Handler fields are built with the current thread's Looper, so
     * the first call must come from a thread that has one, normally the main thread, or
     * construction throws.
     */
    public static SNSConfigManager getConfigManager() {
        if(gManager == null) {
            gManager = new SNSConfigManager();
        }
        return gManager;
    }

    /**
     * Shifts the game clock by the given number of seconds; for example, 3600 makes getCurrentTime
     * report one hour later from then on.
     */
    public void  addCurrentTime(int time) {
        timeDelay += time;
    }

	/**
	 * Device epoch seconds plus timeDelay. For example, if the server sent a time 60 seconds ahead
	 * of the device, every result is the device time plus 60.
	 */
	public long getCurrentTime() {
		return (new Date().getTime()) / 1000 + timeDelay;
	}

	/**
	 * These fields track a one-time check of whether the elapsed-time clock advanced about 10
	 * seconds across a 10 second delay. When it did not, useDateTime becomes true.
	 */
	private boolean checkUseDateTime = false;
	private long    elapsedRealtimeStart = 0;
	private boolean useDateTime = false;

	/**
	 * Syncs the game clock to a server timestamp in seconds, records the base values in
	 * remoteConfig and, on the first call that has a context, schedules the elapsed-clock check.
	 */
	public void setCurrentTime(long now) {
        // This check runs on the raw argument, before the substitution below, so only a positive
        // caller-supplied time can become the install time.
        if(_gInstallTime == 0 && now > 0) {
            _gInstallTime = now;
        }

        baseTimestamp = new Date().getTime() / 1000;
        // Any value under 10000000 counts as "no server time" and gives timeDelay 0. For example,
        // now = device time + 300 gives timeDelay 300, while now = 0 gives 0.
        if (now < 10000000)
            now = baseTimestamp;

        // Seconds since boot, truncated, captured together with baseTimestamp so the two refer to
        // the same moment.
        baseTimeSinceBoot = SystemClock.elapsedRealtime() / 1000;
        timeDelay = now - baseTimestamp;

        // The values reach disk only if saveConfigInfo is called later.
        if(remoteConfig != null) {
            try {
                remoteConfig.put("timeDelay", timeDelay);
                remoteConfig.put("baseTime", baseTimestamp);
                remoteConfig.put("bootTime", baseTimeSinceBoot);
                remoteConfig.put("insTime", _gInstallTime);
            }
            catch(Exception e) {
            	logException(e);
            }
        }
        
        if(checkUseDateTime == false) {
            useDateTime = false;
            elapsedRealtimeStart = SystemClock.elapsedRealtime() / 1000;

            if(context != null) {
                // The Handler is created inside runOnUiThread so it binds to the main Looper. Its
                // runnable fires after 10000 ms.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Both readings are truncated to whole seconds. For example, a
                                // start at 100.9 s reads as 100 and a later 110.9 s reads as 110,
                                // giving 10, which is accepted. Results of 9 to 11 tolerate that
                                // rounding.
                                long delay = SystemClock.elapsedRealtime() / 1000 - elapsedRealtimeStart;
                                // a delay of about 10 seconds means the elapsed clock is trusted
                                if(delay != 9 && delay != 10 && delay != 11) {
                                    useDateTime = true;
                                }
                            }
                        }, 10000);
                    }
                });
            }
            // The flag is set even when context was null and nothing was posted, so the check is
            // attempted at most once per instance.
            checkUseDateTime = true;
        }
        
        logErrorInfo("setCurrentTime: currentTime:" + SNSMiscUtil.convertTimestampToString(getCurrentTime(), "yyyy-MM-dd HH:mm:ss"));
	}

    /**
     * Returns the values of kRemoteConfigFileDict, not its keys, in the order given by names(). An
     * empty dictionary yields null, because names() is null and toJSONArray(null) returns null.
     */
    public JSONArray getRemoteConfigFileNames() {
        JSONObject  obj = config.optJSONObject("kRemoteConfigFileDict");
        if(obj != null) {
            try {
                return obj.toJSONArray(obj.names());
            }
            catch(Exception e) {
            	logException(e);
            }
        }
        return null;
    }

    /**
     * Returns 2 for "portrait" in any letter case, and 1 for every other value, including a
     * missing key.
     */
    public int getGameOrientation() {
        String  direction = getSystemInfoValue("kGameOrientation");
        if(direction != null && direction.toLowerCase(Locale.US).compareTo("portrait") == 0) {
            return 2;
        }
        else {
            return 1;
        }
    }

    /**
     * The key is chosen by country first and backup flag second. For example, origCountry "CN"
     * with kUseBackupServer = 1 and a "kGameServerChinaBackup" entry selects that entry. The
     * backup key is used only when config has it; otherwise the plain key is used.
     */
    public String getGameServerName() {
        String  key = "kGameServerGlobal";

        if(getOriginalCountryCode().compareTo("CN") == 0) {
            key = "kGameServerChina";
        }
        // getNSDefaultInt returns 0 for a missing preference, so the backup servers are used only
        // when the preference is exactly 1.
        int  useBackup = getNSDefaultInt("kUseBackupServer");
        if(useBackup == 1) {
            String  key2 = key.concat("Backup");
            if(config.has(key2)) {
                key = key2;
            }
        }
        return config.optString(key);
    }

    /**
     * kBackupDownloadServer wins when it is longer than 3 characters. Otherwise a comma list is
     * used, with a CN-only list replacing the main list for China. The per-country image server
     * key is the last resort, following the same backup rule as getGameServerName.
     */
    public String getImageServerName() {
        String  sName;

        // check the backup server
        sName = getConfigValue("kBackupDownloadServer");
        if(sName == null || sName.length() <= 3) {
            // select server from the list
            String  serverList = getConfigValue("kDownloadServerList");
            String  country    = getOriginalCountryCode();
            if(country.equals("CN")) {
                String  svr2 = getConfigValue("kDownloadServerListCN");
                if(svr2 != null && svr2.length() > 3) {
                    serverList = svr2;
                }
            }
            // A list must be longer than 5 characters to count. For "a.com,b.com", each host is
            // picked with probability 1/2, because Math.random is below 1 and idx stays in 0 to
            // length-1.
            if(serverList != null && serverList.length() > 5) {
                String[] arr = serverList.split(",");
                if(arr.length == 1) {
                    return arr[0];
                }
                // Empty entries from consecutive commas stay in the array and can be picked.
                int idx = (int)(arr.length * Math.random());
                return arr[idx];
            }

            String  key = "kImageServerGlobal";

            if(country.compareTo("CN") == 0) {
                key = "kImageServerChina";
            }
            int  useBackup = getNSDefaultInt("kUseBackupServer");
            if(useBackup == 1) {
                String  key2 = key.concat("Backup");
                if(config.has(key2)) {
                    key = key2;
                }
            }
            return config.optString(key);
        }
        return sName;
    }

    // return app download link from server
    public String getDownloadLink() {
        // Uses remoteConfig without a null check, so setContext must have run. On PLATFORM_AMAZON
        // the store link is always built from the package id. Play-store platforms use the remote
        // link unless it is shorter than 5 characters. PLATFORM_ALIPAY reads its own key, and the
        // MM platforms use fixed fallbacks. Any other platform returns the remote
        // kAndroidDownloadLink as is, possibly "".
        String  link = remoteConfig.optString("kAndroidDownloadLink");
        if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_AMAZON) {
            link = "http://www.amazon.com/gp/mas/dl/android?p="+getPackageID();
        }
        else if(PLATFORM_CURRENT == PLATFORM_GOOGLE || PLATFORM_CURRENT == PLATFORM_RANCH) {
            if(link == null || link.length() < 5) {
                link = "https://play.google.com/store/apps/details?id="+getPackageID();
            }
        }
        else if(PLATFORM_CURRENT == PLATFORM_ALIPAY) {
            link = remoteConfig.optString("kAlipayDownloadLink");
            if(link == null || link.length() < 5) {
                link = "http://downloads.example:8001/farmfamily.html?v=1";
            }
        }
        else if(PLATFORM_CURRENT == PLATFORM_MM || PLATFORM_CURRENT == PLATFORM_MM_ALIPAY) {
            if(link == null || link.length() < 5) {
                link = "http://downloads.example:8001/jellymania.html?v=1";
            }
        }
        return link;
    }

    /**
     * Builds a store page link for another package, choosing the PLATFORM_AMAZON form or the
     * default form from PLATFORM_CURRENT.
     */
    public String getDownloadLink(String packageName)
    {
        String  link = "https://play.google.com/store/apps/details?id=" + packageName;
        if (PLATFORM_CURRENT == SNSConfigManager.PLATFORM_AMAZON){
            link = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
        }
        return link;
    }

    /**
     * The type is itself the system-config key that holds the app id. A missing or empty id
     * returns null, which writeInviteEmailToFriends uses to drop that store's line. Types with no
     * matching branch get the default store link.
     */
    public String getDownloadLinkForType(String type)
    {
        String  appid = getSystemInfoValue(type);
        if (appid == null || appid.length() == 0)
        {
            return null;
        }

        if (type.equals("kiTunesAppID") || type.equals("kiTunesAppID_HD"))
        {
            return "http://itunes.apple.com/us/app/id" + appid +"?ls=1&amp;mt=8";
        }
        else if (type.equals("kGoogleAppID") || type.equals("kGoogleAppID_HD"))
        {
            return "https://play.google.com/store/apps/details?id=" + appid;
        }
        else if (type.equals("kAmazonAppID") || type.equals("kAmazonAppID_HD"))
        {
            return "http://www.amazon.com/gp/mas/dl/android?p=" + appid;
        }

        return "https://play.google.com/store/apps/details?id=" + appid;
    }

    public String getAppRateLink() {
        return getDownloadLink();
    }

    public String getGameServerURL() {
        return "http://" + getGameServerName() + "/api/";
    }

    public String getImageServerURL() {
        return "http://" + getImageServerName() + "/item_files/";
    }

    public String  getDocumentRootPath() {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Context.getDir creates the directory if needed and returns app_Conf under the app's private
     * data, where remoteConfig.json lives. The Items, Report and Notice directories follow the
     * same pattern.
     */
    public String  getConfigPath() {
        return context.getDir("Conf", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public String  getItemImagePath() {
        return context.getDir("Items", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * Creates the app_Items directory under external storage if it is missing. The path string is
     * returned whatever mkdirs reports.
     */
    public String getItemImageSDCardPath() {
        File sdDir = Environment.getExternalStorageDirectory();
        String  path = sdDir.toString() + "/data/" + context.getPackageName() + "/app_Items";
        File  dir = new File(path);
        if(dir.exists() == false) {
            dir.mkdirs();
        }
        return path;
    }

    public String  getReportPath() {
        return context.getDir("Report", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * The Notice directory lives in the cache directory, which the system may clear, so
     * showInGameNotice checks that each image file exists before using it.
     */
    public String  getNoticeImagePath() {
        File path = new File(context.getCacheDir(), "Notice");
        if(path.exists() == false) {
            path.mkdir();
        }
        return path.getAbsolutePath();
    }

    /**
     * Produces names such as noticeID 12 and ver 3 giving "12-3.png".
     */
    public String getLocalNoticeImageFileName(int noticeID, int ver) {
    	String path = "";
        path += noticeID;
        path += "-";
        path += ver;
        path += ".png";
        return path;
    }

    /**
     * Adds the country between id and version: 12, 3, "US" gives "12-US-3.png". A null country
     * gives the same name as the two-argument form.
     */
    public String getLocalNoticeImageFileName(int noticeID, int ver, String country) {
        String path = "";
        path += noticeID;
        if(country != null) {
            path += "-";
            path += country;
        }
        path += "-";
        path += ver;
        path += ".png";
        return path;
    }

    public boolean isRemoteFileUpdated(String file, int ver) {
        String  path = getItemImagePath();
        File  fp = new File(path, file);
        if(fp.exists()) {
            int ver2 = getNSDefaultInt("remoteFile-"+file);
            if(ver2 == ver) {
                return true;
            }
        }
        return false;
    }

    public boolean isUserFileExists(String fileName) {
        File fp = new File(context.getFilesDir(), fileName);
        return fp.exists();
    }

    public void removeUserFileAtPath(String filePath) {
        File fp = new File(filePath);
        if(fp.exists()) {
            fp.delete();
        }
    }

    /**
     * Loads "lang.<device language>" from private files, as written by setLanguageInfo, once per
     * instance. A read or parse error only logs and leaves langInfo null, so the next
     * getLocalizedString tries again.
     */
    private void loadLanguageInfo() {
        if(langInfo == null) {
            String  fileName = "lang." + SNSMiscUtil.getDeviceLanguage();
            if(isUserFileExists(fileName) == true) {
                try {
                    FileInputStream fis = context.openFileInput(fileName);
                    String  text = SNSFileUtil.readTextFromInputStream(fis);
                    fis.close();
                    if(text != null) {
                        langInfo = new JSONObject(text);
                    }
                }
				catch(Exception e) {
					logException(e);
				}
            }
        }
    }

    /**
     * Reads the bundled ';'-separated CSV once into rows keyed by the CSV reader. Each row is then
     * reduced to one string for the current language. A load failure sets an empty object, so the
     * file is not read again.
     */
    private void loadDefaultLanguageInfo() {
        if(localLangInfo == null && context != null) {
            int     resID;
            resID = getResourceID("snslocalize", "raw");
            InputStream in = context.getResources().openRawResource(resID);
            try {
                InputStreamReader isr = new InputStreamReader(in, "UTF-8");
                localLangInfo = CSVReader.readCSVFileIntoDictionary(isr, ';');
                isr.close();
                in.close();
            }
            catch (Exception e) {
            }
            // convert to default language info.
            if(localLangInfo != null) {
                JSONObject  info2 = new JSONObject();
                Iterator<String> it = localLangInfo.keys();
                String  lang = getLanguageEnv();
                // When the app_name resource equals this exact literal, the table is built for
                // "zh-TW" whatever the device locale is.
                if(this.getResourceString("app_name", null).equals("幸運農場")) {
                    lang = "zh-TW";
                }
                // Two-letter fallback: for "zh-TW" a row without a "zh-TW" column uses "zh", and
                // if that is empty it uses "en".
                String  lang2  = lang.substring(0, 2);
                while (it.hasNext()) {
                    String key = it.next();
                    JSONObject  rec = localLangInfo.optJSONObject(key);
                    String  val = rec.optString(lang);
                    if(val == null || val.length() == 0) {
                        val = rec.optString(lang2);
                    }
                    if(val == null || val.length() == 0) {
                        val = rec.optString("en");
                    }
                    try {
                        // The flattened table is keyed by each row's "ID" column, not by the CSV
                        // reader's row key, so getLocalizedString must look up ID values.
                        info2.put(rec.optString("ID"), val);
                    }
                    catch(Exception e) {}
                }
                localLangInfo = info2;
            }
            else {
                localLangInfo = new JSONObject();
            }
        }
    }

    /**
     * Replaces the in-memory table at once and stores it under the current device language. Later
     * runs read it through loadLanguageInfo unless the device language changes.
     */
    public void  setLanguageInfo(JSONObject info) {
        langInfo = info;
        String  fileName = "lang." + SNSMiscUtil.getDeviceLanguage();
        try {
            FileOutputStream f = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            SNSFileUtil.writeTextToOutputStream(f, info.toString());
            f.close();
        }
        catch(Exception e) {
        	logException(e);
        }
    }

    public String getLocalizedString(String key) {
        return getLocalizedString(key, null);
    }

    /**
     * Lookup order: downloaded langInfo, then the bundled table, then a string resource, then
     * defVal, which defaults to the key. For example, getLocalizedString("ok") with no entry
     * anywhere returns "ok", and an empty string in a table counts as missing.
     */
    public String getLocalizedString(String key, String defVal) {
        String  val = null;

        if(langInfo == null) {
            loadLanguageInfo();
        }
        loadDefaultLanguageInfo();

        if(defVal == null) {
            defVal = key;
        }

        if(langInfo != null) {
            val = langInfo.optString(key);
        }

        if(val == null || val.length() == 0){
            if(localLangInfo != null) {
                val = localLangInfo.optString(key);
            }
        }

        if(val == null) {
            int     id = getResourceID(key, "string");
            if(id > 0) {
                val = context.getResources().getString(id);
            }
        }

        if(val == null || val.length() == 0) {
            val = defVal;
        }

        return val;
    }

    /**
     * Only Chinese is split by region: zh_CN gives "zh-CN" and zh_TW gives "zh-TW". Other regions
     * such as zh_HK stay "zh", and every other language returns its bare code, for example "en".
     */
    public String getLanguageEnv() {  
        Locale l = Locale.getDefault(); 
        String language = l.getLanguage(); 
        String country = l.getCountry().toLowerCase(); 
        if("zh".equals(language)) {  
            if("cn".equals(country)) {  
                language = "zh-CN"; 
            }
            else if("tw".equals(country)) { 
                language = "zh-TW"; 
            } 
        }
        return language; 
    }

    /**
     * Loads the "digest" CSV once into the static cache. The result is true when the file has a
     * row with a Hash column and its content can be read, from assets or a raw resource. It is
     * false when the file is unlisted or unreadable.
     */
    public boolean checkConfigFileDigest(String file) {
        boolean valid = false;
        String  hashCode = null;

        if(configFileHash == null) {
            int     resID;
            resID = getResourceID("digest", "raw");
            InputStream in = context.getResources().openRawResource(resID);
            try {
                InputStreamReader isr = new InputStreamReader(in, "UTF-8");
                configFileHash = CSVReader.readCSVFileIntoDictionary(isr, ';');
                isr.close();
                in.close();
            }
            catch (Exception e) {
            }
        }

        if(configFileHash != null) {
            String  text = null;
            JSONObject  hashInfo = configFileHash.optJSONObject(file);
            if(hashInfo != null) {
                hashCode = hashInfo.optString("Hash");
                if(hashCode != null) {
                    // "assets/" is 7 characters, so "assets/a.json" is read from assets as
                    // "a.json". Any other name is treated as a raw resource name.
                    if(file.startsWith("assets/")) {
                        text = getFromAssets(file.substring(7));
                    }
                    else {
                        int     resID;
                        resID = getResourceID(file, "raw");
                        InputStream in = context.getResources().openRawResource(resID);
                        text = SNSFileUtil.readTextFromInputStream(in);
                        try {
                            in.close();
                        }
                        catch(Exception e) {}
                    }
                    if(text != null) {
                        valid  = true;
                    }
                }
            }
        }

        return valid;
    }

    /**
     * Checks every entry and does not stop at the first failure, so each failing file is logged.
     * This Log.d is not gated by DEBUG_MODE, and the "protectedFiles" array must exist in config.
     */
    public boolean verifyAllConfigFiles()
    {
    	JSONArray files = config.optJSONArray("protectedFiles");
    	boolean res = true;
    	for (int i = 0; i < files.length(); i++)
    	{
    		if (false == checkConfigFileDigest(files.optString(i)))
    		{
    			Log.d("digest", "AAA save/correct file digest failed:" + files.optString(i));
    			res = false;
    		}
    	}

    	return res;
    }

    /**
     * Lines are joined without separators, so a file holding "a" and "b" on two lines returns
     * "ab". Any failure returns null, with a stack trace only in DEBUG_MODE.
     */
    public String getFromAssets(String fileName){
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
            	Result += line;
            return Result;
        } catch (Exception e) {
        	try 
        	{
                if(SNSConfigManager.DEBUG_MODE) e.printStackTrace();
                return null;                 
            } catch (Exception e1) {
            	e.printStackTrace();
            }           
        }    
        return null;    
    }

    /**
     * True whenever the effective "hackTime" integer, remote first, is positive.
     */
    public boolean isNetworkRequired() {
        int hack = getConfigInt("hackTime");
        if(hack > 0) {
            return true;
        }
        return false;
    }

    public boolean checkFeature(int type) {
        return false;
    }

    public boolean isAdVisible() {
        return true;
    }
    
    /**
     * True only when the platform is one of the eight listed and getLanguageEnv returns exactly
     * "zh-TW". Every other combination returns false.
     */
    public boolean isFreeCoinsVisible() {
    	if (PLATFORM_CURRENT == SNSConfigManager.PLATFORM_GOOGLE || 
    			PLATFORM_CURRENT == SNSConfigManager.PLATFORM_CHANGYOU || 
    			PLATFORM_CURRENT == SNSConfigManager.PLATFORM_PARBATFTM ||
    			PLATFORM_CURRENT == SNSConfigManager.PLATFORM_PARBATTHAI || 
    			PLATFORM_CURRENT == PLATFORM_MOL || 
    			PLATFORM_CURRENT == PLATFORM_PAYPAL || 
    			PLATFORM_CURRENT == PLATFORM_RANCH || 
    			PLATFORM_CURRENT == PLATFORM_MAXIS)
    	{
    		if("zh-TW".equals(getLanguageEnv())) {
                return true;
            }
    	}
        return false;
    }

    /**
     * Formats the adjusted clock as yyMMdd and parses it as an int, so a year starting with 0
     * loses its leading digit. isNoticeValid and showInGameNotice store this value to mark
     * auto-update notices as shown today.
     */
    public int getTodayDate() {
    	String  date = SNSMiscUtil.convertTimestampToString(getCurrentTime(), "yyMMdd");
		int n = Integer.valueOf(date);
		return n;
    }
    
    /**
     * Same pattern as getTodayDate for one field; for example, "07" parses to 7. getCurrentHour
     * and getCurrentSecond below do the same for hours and seconds.
     */
    public int getCurrentMinute() {
        String  minute = SNSMiscUtil.convertTimestampToString(getCurrentTime(), "mm");
        int n = Integer.valueOf(minute);
        return n;
    }

    public int getCurrentHour() {
        String  hour = SNSMiscUtil.convertTimestampToString(getCurrentTime(), "HH");
        int n = Integer.valueOf(hour);
        return n;
    }

    public int getCurrentSecond() {
        String second = SNSMiscUtil.convertTimestampToString(getCurrentTime(), "ss");
        int n = Integer.valueOf(second);
        return n;
    }

    /**
     * Weeks start on Monday, and the first week must be a full seven days. Days before the year's
     * first Monday therefore count in the previous year's last week, 52 or 53.
     */
    public int getCurrentWeekIndexInYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTime() * 1000);
        calendar.setMinimalDaysInFirstWeek(7);      // first week of a year must have 7 days
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    // return 1 for Sunday, 7 for Saturday
    public int getCurrentWeekDay() {
        // Uses the adjusted game clock in the default time zone, not the raw device time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTime() * 1000);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public void runCommand(String cmd) {
        if(cmd.length() > 7 && (cmd.substring(0, 7).equalsIgnoreCase("http://") ||
                cmd.substring(0, 7).equalsIgnoreCase("https:/"))) {
            openURLByBrowser(cmd);
        }
    }

    public void showInGameLoadingView() {

    }
    
    public void hideInGameLoadingView() {
    	
    }

    public String parseMultiLangStrForCurrentLang(String text) {
        return text;
    }

    public int getSaveID() {
        return this.getNSDefaultInt("saveID");
    }

    public void setSaveID(int val) {
        setNSDefaultInt("saveID", val);
    }

    /**
     * For example, user "42" gives "<files dir>/42.save", and before any login the default user
     * gives "0.save".
     */
    public String getUserSaveFile() {
        return getDocumentRootPath() + "/" + currentUserID + ".save";
    }

    /**
     * Accepts every text; the result is true whatever is passed.
     */
    public boolean  verifySaveDataWithHash(String text) {
        boolean res = true;

        return res;
    }

    /**
     * Parses a repeated "|key|length|value" format in which the value is length-prefixed and may
     * contain '|'. For example, "|a|3|xyz|b|1|q" gives {"a":"xyz","b":"q"}. Parsing stops at the
     * first malformed or truncated part and returns the pairs read so far.
     */
    public JSONObject parseSaveDataFromServer(String text) {
        JSONObject  info = new JSONObject();
        int     lastPos = 0;
        int     pos;
        String  key;

        int saveLen = text.length();
        while(lastPos < saveLen) {
            if(text.charAt(lastPos) != '|') {
                break;
            }
            lastPos += 1;
            pos = lastPos;
            while(pos < saveLen && text.charAt(pos) != '|') {
                pos += 1;
            }
            if(pos >= saveLen) break;
            key = text.substring(lastPos, pos);
            pos += 1;
            lastPos = pos;
            while(pos < saveLen && text.charAt(pos) != '|') {
                pos += 1;
            }
            if(pos >= saveLen) break;

            // A length that is not a number throws NumberFormatException, which this method does
            // not catch.
            int len = Integer.valueOf(text.substring(lastPos, pos));
            pos += 1;
            if(pos + len > saveLen) break;
            lastPos = pos;
            String  val = text.substring(lastPos, lastPos+len);
            try {
                info.put(key, val);
            }
            catch (Exception e) {
            	logException(e);
            }
            lastPos += len;
        }
        return info;
    }

    /**
     * Returns the first failing check: 0 valid, 1 null, 2 os not 1, 3 outside the start/end
     * window, 4 already seen at this noticeVer, 5 auto-update notice already shown today. After
     * those come 7 for a country not targeted (types 3 to 5), 10 for an "install" prize whose app
     * is installed, and 11 for any other prize condition whose app is missing.
     */
    public int isNoticeValid(JSONObject info) {
        if(info == null) {
            return 1;
        }

        // check OS version
        int     os = info.optInt("os");
        if(os != 1) {
            return 2;
        }
        // check start-end time
        long edTime, stTime;
        long now = getCurrentTime();

        stTime = info.optLong("startTime");
        edTime = info.optLong("endTime");

        if(stTime > now || edTime < now) {
            return 3;
        }

        // check notice version
        int     noticeID = info.optInt("id");
        int     noticeVer = info.optInt("noticeVer");
        String  key = "noticeVer-"+noticeID;
        int     oldVer = getNSDefaultInt(key);

        // check auto update or not
        int autoUpdate = info.optInt("auto_update");
        // The "noticeVer-<id>" preference holds either a version or a yyMMdd date, depending on
        // auto_update, as written by showInGameNotice. For example, stored 2 with noticeVer 2
        // gives 4.
        if(autoUpdate == 0) {
           if(oldVer == noticeVer) {
                return 4;
           }
        }
        else {
            if(oldVer == this.getTodayDate()) {
                return 5;
            }
        }

        int level, maxGold, minGold;
        level = info.optInt("level");

        // check country
        int type = info.optInt("type");
        // Only types 3, 4 and 5 are country-filtered. getNoticeCountryCode returns null when
        // neither the user's country nor "GENERAL" is listed.
        if(type == 3 || type == 4 || type == 5) {
            String  country = getNoticeCountryCode(info.optString("country"));
            if(country == null) {
                return 7;
            }
        }

        maxGold = info.optInt("maxMoney");
        minGold = info.optInt("minMoney");

        String  prizeCond = info.optString("prizeCond");
        String  urlScheme = info.optString("urlScheme");

        // The install check runs only when both prizeCond and urlScheme are non-empty. urlScheme
        // is taken as a package name, with everything from "://" removed.
        if(prizeCond != null && prizeCond.length() > 0 && (urlScheme != null & urlScheme.length() > 0)) {
            // check install/uninstall app
            boolean installed = checkAppIsInstalled(context, urlScheme);
            if(prizeCond.equals("install")) {
                if(installed == true) {
                    return 10;
                }
            }
            else {
                if(installed == false) {
                    return 11;
                }
            }

            key = "prizeClick_"+noticeID;
        }
        // valid.
        return 0;
    }

    /**
     * Compares, ignoring case, against every installed package that PackageManager reports. An
     * empty or scheme-only name returns false.
     */
    public boolean checkAppIsInstalled(Context context, String packageName) {
        PackageManager packageManager;
        List<PackageInfo> pinfo;


        if(packageName == null || packageName.length() == 0) {
            return false;
        }

        int idx = packageName.indexOf("://");
        if(idx > -1) {
            packageName = packageName.substring(0, idx);
        }
        if(packageName == null || packageName.length() == 0) {
            return false;
        }

        packageManager = context.getPackageManager();
        pinfo = packageManager.getInstalledPackages(0);

        for(int i = 0; i < pinfo.size(); i++) {
            if(pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Splits a comma list. It returns the user's country when that country is listed, "GENERAL"
     * when it is not listed but "GENERAL" is, and otherwise null. For example, "US,GENERAL" with
     * user "JP" gives "GENERAL", and "US,FR" gives null.
     */
    public String getNoticeCountryCode(String countryList) {
        boolean hasCountry, isGeneral;
        String  country;

        logErrorInfo("countryList:"+countryList);
        if(countryList == null) {
            return null;
        }

        isGeneral = false;
        hasCountry = false;
        country = getUserCountryCode();
        logErrorInfo("country:"+country);
        String  arr[] = countryList.split(",");
        if(arr != null) {
            for(int i=0; i<arr.length; i++) {
                String ch = arr[i];
                if(ch.equals(country)) {
                    hasCountry = true;
                }
                else if(ch.equals("GENERAL")) {
                    isGeneral = true;
                }
            }
            if(hasCountry == false) {
                if(isGeneral) {
                    country = "GENERAL";
                }
                else {
                    country = null;
                }
            }
            return country;
        }
        if(country.equals(countryList) == false) {
            if(countryList.equals("GENERAL")) {
                country = "GENERAL";
            }
            else {
                country = null;
            }
        }
        return country;
    }

    /**
     * Shown only on PLATFORM_GOOGLE, PLATFORM_RANCH and PLATFORM_AMAZON. Button 0 opens the
     * download link, while "No thanks" and back do nothing further.
     */
    public void showRatingHint() {
        String  title;
        String  mesg;
        String[] buttons;

        if(PLATFORM_CURRENT == PLATFORM_GOOGLE ||
                PLATFORM_CURRENT == PLATFORM_RANCH ||
                PLATFORM_CURRENT == PLATFORM_AMAZON) {
            title = getLocalizedString("rate_hint_title", "Are you enjoying this game?");
            mesg  = getLocalizedString("rate_hint_content", "Greetings, if you enjoy this game, Please take a minute to rate us!");

            buttons = new String[]{
                    getLocalizedString("rate_now", "Rate now"),
                    getLocalizedString("no_thanks", "No thanks")
            };
            
            SNSDialogListener handle = new SNSDialogListener()
            {
            	@Override
            	public void onButtonClick(int idx)
            	{
            		if(idx == 0) {
            			openDownloadLink();
            		}
            	}
            };
            showAlertDialog(title, mesg, buttons, handle);
        }
    }

    /**
     * Builds a notice-shaped object with the download link as action, the joined title and
     * message, and the reserved negative id.
     */
    public void addReviewHintNotice() {
        String title = getLocalizedString("rate_hint_title", "Are you enjoying this game?");
        String mesg  = getLocalizedString("rate_hint_content", "Greetings, if you enjoy this game, Please take a minute to rate us!");
        String noticeMesg = title + "\n" + mesg;
        
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", this.getDownloadLink());
            obj.put("message", noticeMesg);
            obj.put("id", RESERVE_NOTICE_ID_RATE_HINT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one startup prompt per call. A pending gmPrize is shown first and ends the call. Then a
     * launch counter may trigger the rating hint. Otherwise a newer store version is offered, else
     * the first valid server notice, and if no notice was shown the offer timestamp logic runs.
     */
    public void showInGameNotice() { 
    	String  title;
        String  mesg;
        String  action;
        int     noticeID;
        int     noticeVer;
        int     prizeGold, prizeLeaf;
        int     type;
        String  key;
        String  countryCode;
        int     res;
        String  buttons[];
        SNSDialogListener  handle;

        JSONObject  gmPrize = remoteConfig.optJSONObject("gmPrize");
        if(gmPrize != null) {
        	int coin = gmPrize.optInt("coin");
        	int leaf = gmPrize.optInt("leaf");
        	int exp  = gmPrize.optInt("exp");
        	int level= gmPrize.optInt("level");
        	mesg = gmPrize.optString("hint");
        	String items = gmPrize.optString("items");
        	// A gmPrize is shown only with a hint longer than 5 characters and at least one
        	// positive coin, leaf or exp, or non-empty items; level alone does not qualify. It is
        	// removed and saved either way, so it can appear at most once.
        	if (!(mesg != null && mesg.length() > 5 && (coin > 0 || leaf > 0 || exp > 0 || items.length() > 0))) {
        		// invalid gmPrize, just remove it and give up
                remoteConfig.remove("gmPrize");
                this.saveConfigInfo();
        	} else {
		        title = getLocalizedString("bonus_from_developer", "You Receive A Bonus");
		        buttons = new String[] { getLocalizedString("ok", "OK") };
		        handle = new SNSPrizeDialogHandler(coin, leaf, exp, null, items, level);
		        showAlertDialog(title, mesg, buttons, handle);
		        remoteConfig.remove("gmPrize");
		        this.saveConfigInfo();
		        return;
        	}
        }
        
        // check rating hint
        int rateTimes = getNSDefaultInt("rateTimes");
        if(rateTimes == 8) {
            logErrorInfo("show rate hint:"+rateTimes);
        }
        // The counter stops at 10. It becomes 8 on exactly one call, the eighth counted call, when
        // stored 7 is incremented to 8, and that call shows the rating hint instead of any notice.
        if(rateTimes < 10) {
            rateTimes += 1;
            setNSDefaultInt("rateTimes", rateTimes);
        }
        if(rateTimes != 8) {
            boolean showNotice = false;

            // check version first
            String  rVer = getConfigValue("kAndroidOnlineVersion");
            // A platform-specific "online version" key replaces kAndroidOnlineVersion. Platforms
            // not listed, such as PLATFORM_GOOGLE, PLATFORM_RANCH and the MM variants, keep the
            // default key.
            String  cVer;
            String  lastVer="";
            cVer = getPackageVersion();
            if(PLATFORM_CURRENT == PLATFORM_AMAZON) {
                rVer = getConfigValue("kAmazonOnlineVersion");
            }
            else if(PLATFORM_CURRENT == PLATFORM_MAXIS) {
                rVer = getConfigValue("kMaxisOnlineVersion");
            }
            else if(PLATFORM_CURRENT == PLATFORM_MOL) {
                rVer = getConfigValue("kMolOnlineVersion");
            }
            else if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_CHANGYOU){
                rVer = getConfigValue("kChangYouOnlineVersion");
            }
            else if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_PARBATFTM){
                rVer = getConfigValue("kParbatFtmOnlineVersion");
            }
            else if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_PARBATTHAI){
                rVer = getConfigValue("kParbatThaiOnlineVersion");
            }
            else if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_ALIPAY){
                rVer = getConfigValue("kAlipayOnlineVersion");
            }
            else if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_PAYPAL){
                rVer = getConfigValue("kPaypalOnlineVersion");
            }

            // "kLatestVer" remembers the last version offered, so each remote version is prompted
            // at most once.
            lastVer = getNSDefaultValue("kLatestVer");
            if(rVer != null && rVer.length() > 0) {

                // Versions are compared as plain strings, so "1.10" sorts before "1.9". For
                // example, cVer "1.2", rVer "1.3" and an empty lastVer prompt once and store
                // "1.3"; the next start finds "1.3" not below "1.3" and skips the prompt.
                if(rVer.compareTo(cVer) > 0) {
                    if(lastVer == null || lastVer.length() == 0 || lastVer.compareTo(rVer) < 0) {
                        showNotice = true;
                        setNSDefaultValue("kLatestVer", rVer);
                    }
                }
            }

            if(showNotice) {
                title = getLocalizedString("new_version_available", "New Version Available");
                mesg  = getLocalizedString("new_version_hint", "Please upgrade to play with new features!");

                buttons = new String[]{
                        getLocalizedString("update_now", "Update Now"),
                        getLocalizedString("no_thanks", "No, Thanks")
                };
                handle = new SNSDialogListener()
                {
                	@Override
                	public void onButtonClick(int idx)
                	{
                		if(idx == 0) {
                			openDownloadLink();
                		}
                	}
                };
                showAlertDialog(title, mesg, buttons, handle);
            }
            else
            {
                // check version notice
                JSONArray   noticeList = remoteConfig.optJSONArray("noticeInfo");
                // Walks "noticeInfo" in order and skips entries that are not objects or fail
                // isNoticeValid. The loop ends after the first notice that is actually shown.
                if(noticeList != null) {
                    for(int i = 0; i < noticeList.length(); i++) {
                        JSONObject  notice = noticeList.optJSONObject(i);
                        if(notice == null) {
                            continue;
                        }
                        noticeID = notice.optInt("id");
                        res = isNoticeValid(notice);
                        if(res != 0) {
                            logErrorInfo("invalid notice #"+noticeID+", error="+res);
                            continue;
                        }
                        noticeVer = notice.optInt("noticeVer");
                        key = "noticeVer-"+noticeID;
                        mesg = notice.optString("message");
                        type = notice.optInt("type");
                        action = notice.optString("action");
                        prizeGold = notice.optInt("prizeGold");
                        prizeLeaf = notice.optInt("prizeLeaf");
                        // Type 3 with popup 1 shows a text dialog with a prize handler and records
                        // its id under "kPopupWindowTextNoticeID". Type 3 without popup is logged
                        // but does not count as shown.
                        if(type == 3) {
                            int showPopup = notice.optInt("popup");
                            if(showPopup == 1) {
                                title = getLocalizedString("system_notice", "System Notice");
                                buttons = new String[]{
                                        getLocalizedString("ok", "OK"),
                                        getLocalizedString("no_thanks", "No, Thanks")
                                };
                                handle = new SNSPrizeDialogHandler(prizeGold, prizeLeaf, 0, action, null, 0);
                                showAlertDialog(title, mesg, buttons, handle);
                                this.setNSDefaultInt("kPopupWindowTextNoticeID", noticeID);
                                showNotice = true;
                            }
                            logErrorInfo("show notice "+noticeID);
                        }

                        // Type 4 is shown only when its image was already cached. Its name
                        // combines id, country result and picVer; for example, id 5, picVer 2 and
                        // "GENERAL" give "5-GENERAL-2.png" in the Notice directory. Only the popup
                        // fields are set here.
                        if(type == 4) {
                            int picVer;
                            String imageFileName;
                            String  imageFilePath;

                            picVer = notice.optInt("picVer");
                            countryCode = getNoticeCountryCode(notice.optString("country"));
                            // countryCode may be null here, and then the file name has no country
                            // part.
                            imageFileName = getLocalNoticeImageFileName(noticeID, picVer, countryCode);
                            imageFilePath = getNoticeImagePath() + "/" + imageFileName;
                            if((new File(imageFilePath)).exists() == true) {
                                int showPopup = notice.optInt("popup");
                                if(showPopup == 1) {
                                    this.popupWindowImagePath = imageFilePath;
                                    this.popupWindowType = POPUP_WINDOW_TYPE_IMAGENOTICE;
                                    this.popupWindowImageLink = action;
                                    new Handler().postDelayed(new Runnable()
       	    					    {
       	    							@Override
       	    							public void run()
       	    							{
       	    							}
       	    							
       	    					    }, 10000);
                                    this.setNSDefaultInt("kPopupWindowImageNoticeID", noticeID);
                                    showNotice = true;
                                }
                            }
                        }
                        // An auto_update notice stores today's yyMMdd, so code 5 blocks it until
                        // the date changes. Any other notice stores its noticeVer, which blocks it
                        // until the server raises the version.
                        if(showNotice) {
                            int autoUpdate = notice.optInt("auto_update");
                            if(autoUpdate == 1) {
                                this.setNSDefaultInt(key, this.getTodayDate());
                            }
                            else {
                                this.setNSDefaultInt(key, noticeVer);
                            }
                            break;
                        }
                    }
                }
                // The offer path runs only when nothing else was shown. kPopupOfferList2 replaces
                // kPopupOfferList when it is longer than 2 characters. kPopupOfferEnable must
                // parse as an int, and a non-numeric value throws NumberFormatException.
                if(showNotice == false) {
                    String  offerList = this.getConfigValue("kPopupOfferList");
                    String  offer2 = this.getConfigValue("kPopupOfferList2");
                    if(offer2 != null && offer2.length() > 2) {
                        offerList = offer2;
                    }
					int offerEnable = 0;
					String enable = this.getConfigValue("kPopupOfferEnable");
					if (enable != null && enable.length() > 0)
	                {
						offerEnable = Integer.parseInt(enable);
	                }
					int lastOfferTime = this.getNSDefaultInt("lastShowOfferTime");
					int nowTime       = (int)this.getCurrentTime();
					boolean adEnabled = this.isAdVisible();
                    // An offer shown within the last 3600 seconds blocks another. For example,
                    // last 10000 and now 12000 clears offerList.
                    if(lastOfferTime > nowTime-3600) {
                        offerList = null;
                    }
                    // When every condition holds, only the timestamp is written, 15 seconds later.
                    // nowTime is captured by the runnable, so the stored value is the time of this
                    // call, not of the write.
                    if(adEnabled && offerList != null && offerEnable == 1) {
                        new Handler().postDelayed(new Runnable()
                        {
							@Override
							public void run() {
								setNSDefaultInt("lastShowOfferTime", nowTime);
							}
                        }, 15000);	// 15 seconds	
                    }
                }
            }
        }
        else {
            // Reached only on the call where the counter became 8.
            showRatingHint();
        }
    }

    /**
     * The single button opens the download link and then exits the process. The dialog is not
     * cancelable, so the user can only leave through that path or the back key.
     */
    public void  showConfigFileCorrupt() {
        String  title = getLocalizedString("package_corrupt", "Package Corrupt");
        String  mesg  = getLocalizedString("data_file_is_corrupt", "The data file is corrupt, please re-install this application.");

        String  ok = getLocalizedString("ok", "OK");
        SNSDialogListener handle = new SNSDialogListener()
        {
        	@Override
        	public void onButtonClick(int idx)
        	{
        		openDownloadLink();
                exitApplication(); 
        	}
        };
        String buttons[] = {ok};
        showAlertDialog(title, mesg, buttons, handle);
    }
    /**
     * Only one pending request is held. A second showAlertDialog before the queued message is
     * handled replaces these values, and each message shows whatever is held when it runs.
     */
    private String dialogTitle = null;
    private String dialogContent = null;
    private String[] dialogBtns = null;
    private SNSDialogListener dialogListener = null;
    private String  popupWindowImagePath = null; // image file name
    private String  popupWindowCloseImagePath = null;
    private String  popupWindowImageLink = null; // same as notice link, for image popup window
    /**
     * Flags read from data.dat on external storage. readSDFlags loads them once, and writeSDFlags
     * saves the whole object back.
     */
    JSONObject  sdcardFlags = null;


    /**
     * Stores the request and returns at once. The dialog appears later, after dialogHandler
     * processes the message and posts to the UI thread.
     */
    public void showAlertDialog(String title, String content, String[] button, SNSDialogListener handle) {
    	dialogTitle = title;
    	dialogContent = content;
    	dialogBtns = button;
    	dialogListener = handle;
    	dialogHandler.sendEmptyMessage(0);
    }
    
    /**
     * Bound to the Looper of the thread that built this instance. It then hops to the UI thread
     * through runOnUiThread, and without a context the request is dropped.
     */
    private Handler dialogHandler = new Handler()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{
    		if (context != null) {
    			context.runOnUiThread(new Runnable()
    			{
    				@Override
    				public void run()
    				{
    					showAlertDialogInternal(dialogTitle, dialogContent, dialogBtns, dialogListener);
    				}
    			});
    		}
    	}
    };
    
    /**
     * Counts dialogs that were shown with a non-null listener and have not yet reported a click.
     */
    public int getDialogListenerCount() {
        return dialogListeners == null ? 0 : dialogListeners.size();
    }
    /**
     * Must run on the UI thread. button needs at least one entry, and at most three are used.
     * Positive reports 0, negative 1, neutral 2 and the back key -1. Each report dismisses the
     * dialog and then removes its map entry.
     */
    public void showAlertDialogInternal(String title, String content, String[] button, final SNSDialogListener handle) {
        if(this.dialogListeners == null) {
            this.dialogListeners = new HashMap<AlertDialog, SNSDialogListener>();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setTitle(title);
        // The back key is honoured only once the whole-second game clock has moved past its value
        // at creation. A back press in the same second the dialog opens is therefore ignored.
        long curtime = this.getCurrentTime();
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0
                        && getCurrentTime() > curtime) {
                    dialog.dismiss();
                    SNSDialogListener hand = dialogListeners.get(dialog);
                    if(hand != null) {
                        hand.onButtonClick(-1);
                        dialogListeners.remove(dialog);
                    }
                }

                // Returning false leaves the key to default handling. Since the dialog is not
                // cancelable, that default does not close it.
                return false;
            }
        });

        builder.setPositiveButton(button[0], new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which) {
                                          dialog.dismiss();
                                          SNSDialogListener hand = dialogListeners.get(dialog);
                                          if(hand != null) {
                                              hand.onButtonClick(0);
                                              dialogListeners.remove(dialog);
                                          }
                                      }
                                  }
        );
        // A second label adds a negative button and a third adds a neutral one; further labels are
        // ignored.
        if(button.length > 1) {
            builder.setNegativeButton(button[1], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SNSDialogListener hand = dialogListeners.get(dialog);
                    if(hand != null) {
                        hand.onButtonClick(1);
                        dialogListeners.remove(dialog);
                    }
                }
            });
        }
        if(button.length > 2) {
            builder.setNeutralButton(button[2], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SNSDialogListener hand = dialogListeners.get(dialog);
                    if(hand != null) {
                        hand.onButtonClick(2);
                        dialogListeners.remove(dialog);
                    }
                }
            });
        }
        try {
            AlertDialog dlg = builder.create();
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            // A null handle adds no map entry, so the buttons only dismiss the dialog.
            if(handle != null) {
                dialogListeners.put(dlg, handle);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "kSpecialIAPOffer" holds JSON text rather than a nested object, so it is parsed here. A
     * missing key gives null, as does text that is not valid JSON.
     */
    public JSONObject   getSpecialIAPInfo() {
        String  text = remoteConfig.optString("kSpecialIAPOffer");
        if(text == null || text.length() == 0) {
            return null;
        }
        JSONObject info = null;
        try {
            info = new JSONObject(text);
        }
        catch (Exception e) {

        }
        return info;
    }

    /**
     * Non-zero only when the "kSpecialIapItem" preference is set, an offer exists and its product
     * id, with "iapAndroid" preferred over "iap", equals iapID. The amount is bonusRate times
     * count, truncated.
     */
    public int  getSpecialIapBonusAmount(String iapID, int count) {
        int amount = 0;

        if(iapID == null || iapID.length() == 0) {
            return 0;
        }
        // check if we are buying special iap
        String  iapItem = getNSDefaultValue("kSpecialIapItem");
        if(iapItem == null || iapItem.length() == 0) {
            return 0;
        }
        JSONObject  info = this.getSpecialIAPInfo();
        if(info == null) {
            return 0;
        }

        String iap = info.optString("iapAndroid");
        if(iap == null || iap.length() == 0) {
            iap = info.optString("iap");
        }

        if(iap == null || iap.length() == 0) {
            return 0;
        }

        if(iap.equals(iapID) == false) {
            return 0;
        }
        // matched, get bonus amount
        double rate = info.optDouble("bonusRate");
        // For example, a rate of 0.5 and a count of 25 give 12. A missing bonusRate reads as NaN,
        // and casting NaN to int gives 0.
        amount = (int)(rate * count);

        // The marker is cleared only on a match, so one purchase marking yields at most one bonus.
        this.setNSDefaultValue("kSpecialIapItem", "");
        
        return amount;
    }

    public String  getPopupWindowImagePath() {
        return popupWindowImagePath;
    }

    public String  getPopupWindowCloseImagePath() {
        return popupWindowCloseImagePath;
    }

    public String  getPopupWindowImageLink() {
        return popupWindowImageLink;
    }

    /**
     * Returns true at once when the flags are already cached. Otherwise it needs mounted external
     * storage, creates the data directory and parses data.dat, with a missing file giving empty
     * flags. Invalid JSON returns false and leaves the cache null, so the next call retries.
     */
    private boolean readSDFlags() {
        String path;
        File sdDir = null;
        boolean sdCardExist = false;

        if(null != sdcardFlags)
            return true;

        sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            path = sdDir.toString() + "/data/" + context.getPackageName();
            File  dir = new File(path);
            if(dir.exists() == false) {
                dir.mkdirs();
            }

            try {
                String json = SNSFileUtil.readTextFromFile(path + "/data.dat");
                if(null != json) {
                    sdcardFlags = new JSONObject(json);
                } else {
                    sdcardFlags = new JSONObject();
                }
                return true;

            } catch(JSONException e) { 
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns true whenever storage is mounted, even when there are no flags to write.
     */
    private boolean writeSDFlags() {
        String path;
        File sdDir = null;
        boolean sdCardExist = false;
        sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            path = sdDir.toString() + "/data/" + context.getPackageName();
            File  dir = new File(path);
            if(dir.exists() == false) {
                dir.mkdirs();
            }
            path = path + "/data.dat";

            if(null != sdcardFlags) {
                SNSFileUtil.writeTextToFile(path, sdcardFlags.toString());
            }

            return true;
        }
        return false;
    }

    /**
     * Loads the flags if needed, sets the name to true and rewrites the whole file. It returns
     * false when the flags could not be loaded.
     */
    public boolean setSDFlag(String name) {
        readSDFlags();
        if(null != sdcardFlags) {
            try {
                sdcardFlags.put(name, true);
                writeSDFlags();
                return true;
            }
            catch(JSONException e) { 
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * getBoolean throws for a missing key, and that exception is caught, so a flag never set reads
     * as false.
     */
    public boolean getSDFlag(String name) {
        readSDFlags();
        if(null != sdcardFlags) {
            try {
                return sdcardFlags.getBoolean(name);
            }
            catch(JSONException e) { 
                e.printStackTrace();
            }
        } 

        return false;   
    }

    /**
     * Decides whether the special IAP popup can appear, checking in order: platform, offer
     * presence, the "delay" hours since the last showing (outside DEBUG_MODE), the date window
     * (outside DEBUG_MODE), and the image file. On success it fills the popup fields and returns
     * true for the caller to open the window.
     */
    public boolean  showSpecialIapOffer() {
        if(PLATFORM_CURRENT != PLATFORM_GOOGLE && PLATFORM_CURRENT != PLATFORM_AMAZON && PLATFORM_CURRENT != PLATFORM_RANCH) {
            return false;
        }
        logErrorInfo("start showSpecialIapOffer");
        // check if iap offer exists and is valid
        JSONObject  offerInfo = this.getSpecialIAPInfo();
        if(offerInfo == null) {
            return false;
        }
        long    now = this.getCurrentTime();
        if(SNSConfigManager.DEBUG_MODE == false) {
            int delayHours = offerInfo.optInt("delay");
            int lastTime = this.getNSDefaultInt("kSpecialIapOfferTime");
            // For example, delay 24 and a last showing at T block the offer until now reaches T +
            // 86400. A missing delay reads as 0, which allows the offer at once.
            if(lastTime > now - delayHours * 3600) {
                return false;
            }
        }
        String          startStr, endStr;
        startStr = offerInfo.optString("start");
        endStr   = offerInfo.optString("end");
        Date stDate = SNSStringUtil.convertStringToDate(startStr);
        Date edDate = SNSStringUtil.convertStringToDate(endStr);
        if(stDate == null || edDate == null) {
            logErrorInfo("invalid date: stDate:" + startStr + " edDate:" + edDate);
            return false;
        }
        if(SNSConfigManager.DEBUG_MODE == false) {
            if(stDate.getTime() > now * 1000 || edDate.getTime() < now * 1000) {
                logErrorInfo("iapOffer expired: stDate:" + startStr + " edDate:" + edDate);
            return false;
            }
        }
        
        String imgName = offerInfo.optString("imageName");
        if(imgName == null || imgName.length() < 1) {
            logErrorInfo("invalid image:"+imgName);
            return false;
        }
        
        // check image resource (should be "@2x" version).
        String imageFile = getItemImagePath() + "/" + imgName + "@2x.png";
        File  f = new File(imageFile);
        if(f.exists() == false) {
            logErrorInfo("image not found:" + imageFile);
            return false;
        }
        // now everything is ok, show popup window
        logErrorInfo("call startPopupWindow");
        popupWindowImagePath = imageFile;
        String closeBtnImage = getItemImagePath() + "/" + imgName + "-close@2x.png";
        File  f1 = new File(closeBtnImage);
        if(f1.exists() == false) {
            closeBtnImage = null;
        }
        popupWindowCloseImagePath = closeBtnImage;
        popupWindowType = POPUP_WINDOW_TYPE_SPECIALIAP;
        // The time is stored truncated to int, matching the getNSDefaultInt read in the delay
        // check above.
        this.setNSDefaultInt("kSpecialIapOfferTime", (int)now);
        return true;
    }

    public void  buySpecialIAP() {

    }

    public void showFacebookLikePopup()
    {
    	
    }
    
    /**
     * Opens the link with an ACTION_VIEW intent. A null link is ignored, and a failure such as no
     * handling app is caught and printed.
     */
    public void openURLByBrowser(String link) {
        if(link != null) {
            try {
                logErrorInfo("openURLByBrowser: " + link);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openDownloadLink() {
        String  link = getDownloadLink();
        openURLByBrowser(link);
    }

    /**
     * The button opens the update link and then exits the process. The link comes from
     * kForceUpdateLinkAmazon on PLATFORM_AMAZON and from kForceUpdateLinkGoogle on every other
     * platform.
     */
    public void showForceUpdateDialog() {
        String  title, mesg, ok;

        title = getLocalizedString("update_required", "Update Required");
        mesg = getLocalizedString("version_too_old", "This version is too old, you must update to the latest version.");

        ok = getLocalizedString("ok", "OK");
        SNSDialogListener handle = new SNSDialogListener()
        {
        	@Override
        	public void onButtonClick(int idx)
        	{
        		String  updateLink;

                updateLink = getConfigValue("kForceUpdateLinkGoogle");
                if(PLATFORM_CURRENT == PLATFORM_AMAZON) {
                    updateLink = getConfigValue("kForceUpdateLinkAmazon");
                }

                openURLByBrowser(updateLink);
                exitApplication();            		
        	}
        };
        String buttons[] = {ok};
        showAlertDialog(title, mesg, buttons, handle);
    }

    /**
     * Several payment platforms share "ranch". PLATFORM_MM, PLATFORM_MM_ALIPAY, PLATFORM_MM_TUYOO,
     * PLATFORM_FRIDAY and PLATFORM_ITUNES have no case and give "". The flag appears in the
     * support email's "ver:" field.
     */
    public String   getPlatformFlag() {
        String  flag = "";
        switch(PLATFORM_CURRENT) {
            case PLATFORM_GOOGLE:
                flag = "google";
                break;
            case PLATFORM_AMAZON:
                flag = "amazon";
                break;
            case PLATFORM_ALIPAY:
                flag = "alipay";
                break;
            case PLATFORM_MAXIS:
            case PLATFORM_CHANGYOU:
            case PLATFORM_MOL:
            case PLATFORM_PARBATFTM:
            case PLATFORM_PARBATTHAI:
            case PLATFORM_PAYPAL:
            case PLATFORM_RANCH:
                flag = "ranch";
                break;
        }

        return flag;
    }

    /**
     * Prefers a mailto ACTION_SENDTO intent when any activity can handle it. Otherwise it falls
     * back to ACTION_SEND with plain-text extras. Both paths go through a chooser titled with the
     * localized "send_email".
     */
    public void sendEmail(String email, String title, String body) {
        String[] TO = { email };
        String dlgTitle = getLocalizedString("send_email", "Send Email");
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        String uriText = "mailto:" + Uri.encode(TO[0]) + 
                "?subject=" + Uri.encode(title) + 
                "&body=" + Uri.encode(body);
        Uri uri = Uri.parse(uriText);
        sendIntent.setData(uri);
        // Apps that can handle the mailto URI make the first branch run. The fallback is used only
        // when none is found.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(sendIntent, 0);
        if (!resolveInfos.isEmpty()) {
            context.startActivity(Intent.createChooser(sendIntent, dlgTitle));
        }else {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            i.putExtra(android.content.Intent.EXTRA_TEXT, body);
            i.setType("text/plain");
            context.startActivity(Intent.createChooser(i, dlgTitle));
        }
    }

    /**
     * Addresses kSupportEmail. The subject format, localized "support_email_title" defaulting to
     * the system kSupportEmailTitle, takes the game name through one %s. User, country, OS,
     * platform, version, model and brand are appended. The kakao part is added only when
     * "kakaouid" is stored, and its gold and level are 0.
     */
    public void writeEmailToSupport() {
        String exStr = "";
        String uid = this.getNSDefaultValue("kakaouid");
        int gold = 0;
        int level = 0;
        if (uid != null && uid.length() > 0){
            exStr = " kakao ID:" + uid + " gold:" + gold + " level:" + level;
        }
        String fmt = getLocalizedString("support_email_title", getSystemInfoValue("kSupportEmailTitle"));
        String gameName = getLocalizedString("GameName", "AppName");
        // For example, format "%s Help" with game "X" starts the subject "X Help - UID:0
        // country:US".
        String  title = String.format(fmt, gameName)+" - UID:"+currentUserID + exStr + " country:"+getUserCountryCode()
                + " android:"+SNSMiscUtil.getOSVersion()+ " ver:"+getPlatformFlag()+"_"+getPackageVersion()
                + " model:" + SNSMiscUtil.getDeviceModel()
                + " brand:" + SNSMiscUtil.getDeviceBrand()
                + " udid:" + getLocalMacAddress();
        String email = getSystemInfoValue("kSupportEmail");
        String[] TO = { email };
        String dlgTitle = getLocalizedString("send_email", "Send Email");
        String body = "";
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        String uriText = "mailto:" + Uri.encode(TO[0]) + 
                "?subject=" + Uri.encode(title) + 
                "&body=" + Uri.encode(body);
        Uri uri = Uri.parse(uriText);
        sendIntent.setData(uri);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(sendIntent, 0);
        if (!resolveInfos.isEmpty()){
            context.startActivity(Intent.createChooser(sendIntent, dlgTitle));
        }else {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            i.putExtra(android.content.Intent.EXTRA_TEXT, body);
            i.setType("text/plain");
            context.startActivity(Intent.createChooser(i, dlgTitle));
        }
    }

    /**
     * The gift count comes from kGiftEmailPrizeCount and the coin name from kGiftEmailPrizeType.
     * The title format takes (count, game name). An empty or null address array leaves the
     * recipients unset in the intent.
     */
    public void writeInviteEmailToFriends(JSONArray email) {
        int count = 0;
        String coinName;

        String tmp1 = this.getConfigValue("kGiftEmailPrizeCount");
        if (tmp1 != null && tmp1.length() > 0)
        {
            count = Integer.parseInt(tmp1);
        }

        coinName = this.getConfigValue("kGiftEmailPrizeType");
        String  fmt = getSystemInfoValue("kGiftEmailTitle");
        String gameName = getLocalizedString("GameName", "AppName");
        String title = String.format(fmt, count, gameName);
        String[] TO = null;
        if (email != null && email.length() > 0)
        {
            TO = new String[email.length()];
            for (int i = 0; i < TO.length; i++)
            {
                TO[i] = email.optString(i);
            }
        }
        String dlgTitle = getLocalizedString("send_email", "Send Email");

        // Positional specifiers in the template: %1$s is the count, %2$s the coin name, %3$s the
        // gift link and %4$s the game name. They are filled by the String.format call further
        // down.
        String body = "<HTML>"
                + "<HEAD>"

                + "<META HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=UTF-8\">"

                + "<TITLE>%4$s</TITLE>"

                + "</HEAD>"

                + "<BODY>"

                + "<p>Hi, there,</p>"

                + "<p>Running out of %2$s in %4$s? Here is <strong>%1$s %2$s</strong> for you, come to enjoy the amazing %4$s game together!</p>"

                + "<p><a href=\"%3$s\">Click here to receive your %1$s %2$s!</a></p>"

                + "<p>If you haven't installed %4$s, please download it now:</p>";

                // Each store line appears only when its app id key exists in the system config,
                // because getDownloadLinkForType returns null otherwise.
                body += getDownloadLinkForType("kiTunesAppID") == null ? "" : "<p>iPhone/iPod Touch: <a href=\"" + getDownloadLinkForType("kiTunesAppID") + "\">" + getDownloadLinkForType("kiTunesAppID") + "</a></p>";

                body += getDownloadLinkForType("kiTunesAppID_HD") == null ? "" : "<p>iPad: <a href=\"" + getDownloadLinkForType("kiTunesAppID_HD") + "\">" + getDownloadLinkForType("kiTunesAppID_HD") + "</a></p>";

                body += getDownloadLinkForType("kGoogleAppID") == null ? "" : "<p>Google Play for Android: <a href=\"" + getDownloadLinkForType("kGoogleAppID") + "\">" + getDownloadLinkForType("kGoogleAppID") + "</a></p>";

                body += getDownloadLinkForType("kGoogleAppID_HD") == null ? "" : "<p>Google Play for Android HD: <a href=\"" + getDownloadLinkForType("kGoogleAppID_HD") + "\">" + getDownloadLinkForType("kGoogleAppID_HD") + "</a></p>";

                body += getDownloadLinkForType("kAmazonAppID") == null ? "" : "<p>Amazon Appstore for Android: <a href=\"" + getDownloadLinkForType("kAmazonAppID") + "\">" + getDownloadLinkForType("kAmazonAppID") + "</a></p>";

                body += getDownloadLinkForType("kAmazonAppID_HD") == null ? "" : "<p>Amazon Appstore for Android HD: <a href=\"" + getDownloadLinkForType("kAmazonAppID_HD") + "\">" + getDownloadLinkForType("kAmazonAppID_HD") + "</a></p>";           

                body += "</BODY>"

                + "</HTML>";

                body = body.replaceAll("__APP_NAME__", gameName);

                String uid = getCurrentUserID();
                // The gift id is "<yyMMdd>-<uid>", which ties a gift to the sender and the day.
                String gid = String.format("%s-%s", getTodayDate(), uid);
                String sig = "";

                String topAppID = getSystemInfoValue("kFlurryCallbackAppID");
                String scheme = "";

                // The whole query is URL-encoded as one value, so '&', '=' and '?' become percent
                // escapes inside the gift parameter of the link.
                String gift = String.format("emailgift?type=%1$s&amp;count=%2$s&amp;uid=%3$s&amp;sig=%4$s&amp;gid=%5$s", coinName, count, uid, sig, gid);
                String encoderGift = null;
                try {

                    encoderGift = URLEncoder.encode(gift, "UTF-8");

                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();

                }

                String giftLink = String.format("http://www.gamestudio.example/gm/email-gift.php?appID=%s&scheme=%s&gift=%s", topAppID, scheme, encoderGift);

                // The text goes through String.format after the store links are appended, so any
                // literal '%' in those links or in the game name would be read as a format
                // specifier.
                body = String.format(body, count, coinName, giftLink, gameName, getDownloadLink());

                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
                i.setType("text/html");
                // The second setType replaces the first, so the intent is sent as
                // "message/rfc822", with the HTML body converted to a Spanned by Html.fromHtml.
                i.setType("message/rfc822");
                context.startActivity(Intent.createChooser(i, dlgTitle));
    }

    /**
     * Derives the stats app id by replacing every "Android" in kTopStatAppID with a platform word.
     * For example, "GameAndroid" on PLATFORM_AMAZON gives "GameAmazon". Unlisted platforms return
     * the value unchanged.
     */
    public String getKTopStatAppID() {
        String  appID = getConfigValue("kTopStatAppID");
        if(appID == null) {
            return null;
        }
        if(PLATFORM_CURRENT == PLATFORM_AMAZON) {
            appID = appID.replace("Android", "Amazon");
            return appID;
        }
        if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_ALIPAY) {
            appID = appID.replace("Android", "Top");
            return appID;
        }
        if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_MM
                || PLATFORM_CURRENT == SNSConfigManager.PLATFORM_MM_ALIPAY) {
            appID = appID.replace("Android", "MM");
        }
        else if(PLATFORM_CURRENT == SNSConfigManager.PLATFORM_MM_TUYOO) {
            appID = appID.replace("Android", "Tuyoo");
        }
        else if(PLATFORM_CURRENT == PLATFORM_MAXIS) {
            appID = appID.replace("Android", "Maxis");
        }
        else if(PLATFORM_CURRENT == PLATFORM_CHANGYOU) {
            appID = appID.replace("Android", "Mobo");
        }else if(PLATFORM_CURRENT == PLATFORM_PARBATFTM)
        {
            appID = appID.replace("Android", "ParbatFtm");
        }
        else if(PLATFORM_CURRENT == PLATFORM_PARBATTHAI)
        {
            appID = appID.replace("Android", "ParbatThai");
        }
        else if(PLATFORM_CURRENT == PLATFORM_MOL)
        {
            appID = appID.replace("Android", "Mol");
        }
        else if(PLATFORM_CURRENT == PLATFORM_PAYPAL)
        {
            appID = appID.replace("Android", "Paypal");
        }
        
        
        
        return appID;
    }

    /**
     * A comma list holds per-platform prefixes: PLATFORM_AMAZON takes the second entry and every
     * other platform the first. For example, "a,b" gives "b" on PLATFORM_AMAZON. split drops
     * trailing empty strings, so "," gives "" and "a," gives "a".
     */
    public String getKHMACPrefix() {
        String  prefix = getConfigValue("kHMACPrefix");
        if(prefix == null) {
            return null;
        }
        if(prefix.indexOf(",") >= 0) {
            String[] prefixs = prefix.split(",");
            if(prefixs.length <= 0) {
                prefix = "";
            }
            else if(prefixs.length == 1) {
                prefix = prefixs[0];
            }
            else {
                if(PLATFORM_CURRENT == PLATFORM_AMAZON) {
                    prefix = prefixs[1];
                }
                else {
                    prefix = prefixs[0];
                }
            }
        }
        return prefix;
    }
    
    public boolean isGrowMobileEnabled()
    {
		return m_bIsGrowMobileEnabled;
    }

    /**
     * Finishes the bound activity and every tracked one, then System.exit(0) ends the process
     * immediately, so no code after a call to this method runs.
     */
    public void exitApplication() {
        if(context != null) {
            context.finish();
        }
        for(Activity act : activities) {
            act.finish();
        }
        System.exit(0);
    }

    /**
     * Launches the package's launcher activity when one exists. If there is none, or starting it
     * throws, the store page from getDownloadLink(packageName) opens instead.
     */
    public void startAppOrDownloadIt(String packageName) {
        boolean start = false;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if(intent != null) {
                context.startActivity(intent);
                start = true;
            }
        }
        catch(Exception e) {}
        if(start == false) {
            openURLByBrowser(getDownloadLink(packageName));
        }
    }

    /**
     * Splits on '&' and then '='. Each value is URL-encoded, not decoded, so "a=b c" gives "b+c".
     * A pair without '=' throws inside the try, and the loop stops with the pairs parsed so far.
     */
    public static JSONObject parseURLParams(String query) {
        String[] pairs = query.split("&");

        JSONObject  params = new JSONObject();

        try {
            for (int i = 0; i < pairs.length; i++) {
                String[] kv = pairs[i].split("=");
                // Only the text between the first and second '=' is kept; for example, "y=a=b"
                // stores "a" under "y".
                String val = URLEncoder.encode(kv[1],"UTF-8");
                params.put(kv[0], val);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Returns the SHA-1 of the text as 40 lowercase hex characters, or "unknown" on failure.
     */
    public static String sha1(String text) {
        return hashAlgorithm("SHA-1", text);
    }

    /**
     * Hashes the text's ISO-8859-1 bytes and renders them as lowercase hex. Characters outside
     * that charset are encoded as '?' before hashing.
     */
    private static String hashAlgorithm(String algorithm, String text) {
        try {
            MessageDigest md;

            // Create md object
            md = MessageDigest.getInstance(algorithm);

            // ISO-8859-1 gives one byte per character, so text.length() equals the byte count
            // passed to update.
            md.update(text.getBytes("iso-8859-1"), 0, text.length());
            byte[] hash = md.digest();

            //Converting the byte array in to Hex format
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < hash.length; i++)
            {
                // Each byte becomes two hex digits, high nibble first. The do-while runs twice,
                // driven by two_halfs. For example, byte 0xAF gives "a", then "f". The unsigned
                // shift and the mask keep negative bytes in the range 0 to 15.
                int halfbyte = (hash[i] >>> 4) & 0x0F;
                int two_halfs = 0;
                do
                {
                    if ((0 <= halfbyte) && (halfbyte <= 9))
                        buf.append((char) ('0' + halfbyte));
                    else
                        buf.append((char) ('a' + (halfbyte - 10)));
                    halfbyte = hash[i] & 0x0F;
                }
                while(two_halfs++ < 1);
            }
            //Return the Hex format string
            return buf.toString();

        } catch (Exception e) {
            try {
                e.printStackTrace();
                return "unknown";
            } catch (Exception e1){
                e.printStackTrace();
            }
        }
        return "unknown";
    }

    /**
     * Appends the friend to the "kFriendList" preference unless the uid is "0" or already present,
     * then rewrites the whole list as JSON text.
     */
    public void addFriend(JSONObject info) {
        String  uid = info.optString("uid");
        if(uid != null && uid.equals("0") == false) {
            JSONArray arr = this.getFriends();
            if(arr == null) {
                arr = new JSONArray();
            }
            // The list is capped: once it holds 100 entries, new friends are dropped silently.
            if(arr != null && arr.length() < 100) {
                String  uid2;
                for(int i = 0; i < arr.length(); i++) {
                    try {
                        uid2 = arr.getJSONObject(i).optString("uid");
                        if(uid2 != null && uid.equals(uid2)) {
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                arr.put(info);
                this.setNSDefaultValue("kFriendList", arr.toString());
            }
        }
    }

    /**
     * Returns null when nothing is stored or the stored text does not parse, and addFriend then
     * starts a new array.
     */
    public JSONArray   getFriends() {
        String  text = getNSDefaultValue("kFriendList");
        if(text != null) {
            try {
                return new JSONArray(text);
            }
            catch(Exception e) {
                logException(e);
            }
        }
    	return null;
    }

    public String  getTopgameServiceRoot() {
        return getConfigValue("kTopgameServiceRoot");
    }

    public String  getFlurryRewardServerName() {
        String  server = getSystemInfoValue("kFlurryCallbackServer");
        if(server == null) {
            server = getSystemInfoValue("kGameServerGlobal");
        }
        return server;
    }

    public void sendNotification(Message msg) {
        messageHandler.sendMessage(msg);
    }

    /**
     * Clears only the shared slot. The instance itself keeps its state for any code still holding
     * a reference.
     */
    public void onDestroy() {
        gManager = null;
    }
    
    public boolean isUseHDResource() {
    	return false;
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
    	
            }
        }
    };

    private String showDialogEditTextValue = "";
    
	public String getShowDialogEditTextValue() {
		return showDialogEditTextValue;
	}

	public void setShowDialogEditTextValue(String showDialogEditTextValue) {
		this.showDialogEditTextValue = showDialogEditTextValue;
	}
    
    public void showDialog(String title, String message, String noString, String yesString, final DialogInterface.OnClickListener listner) {
    	showDialog(title, message, noString, yesString, false, listner);
    }
    
    /**
     * Shows an AlertDialog on the calling thread, which must be the UI thread because it creates
     * an EditText. With both labels, "yes" is the neutral button and "no" the negative one; with
     * only "yes", a neutral button; otherwise a negative button labelled noString or "Ok".
     */
    public void showDialog(String title, String message, String noString, String yesString, final boolean input, final DialogInterface.OnClickListener listner) {
		final EditText et = new EditText(getContext());
		final DialogInterface.OnClickListener lsn = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				String str = et.getText().toString();
				if (input) setShowDialogEditTextValue(str);
				if (listner != null) listner.onClick(arg0, arg1);
				arg0.dismiss();
			}
		};
		AlertDialog dlg;
		// All buttons share one listener. When input is true it stores the typed text for
		// getShowDialogEditTextValue before forwarding, and callers tell the buttons apart by the
		// which argument.
		if (yesString != null && yesString.length() > 0 && noString != null && noString.length() > 0) {
			dlg = new AlertDialog.Builder(getContext())
			.setTitle(title == null ? "" : title)
			.setMessage(message == null ? "" : message)
			.setNeutralButton(yesString == null ? "Yes" : yesString, lsn)
			.setNegativeButton(noString == null ? "No" : noString, lsn).create();
		}
		else if (yesString != null && yesString.length() > 0) {
			dlg = new AlertDialog.Builder(getContext())
			.setTitle(title == null ? "" : title)
			.setMessage(message == null ? "" : message)
			.setNeutralButton(yesString == null ? "Yes" : yesString, lsn)
			.create();
		}
		else {
			dlg = new AlertDialog.Builder(getContext())
			.setTitle(title == null ? "" : title)
			.setMessage(message == null ? "" : message)
			.setNegativeButton(noString == null ? "Ok" : noString, lsn).create();			
		}
		dlg.setCancelable(false);
		if (input) dlg.setView(et);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
    }
    
    /**
     * Prefixes a fixed package name to className and calls the named static method through
     * SNSClassCaller. The result is cast to SNSPluginInterface, so a non-plugin result throws
     * ClassCastException.
     */
    public static SNSPluginInterface getPlugin(String className, String instanceMethodName)
    {
    	SNSPluginInterface plugin = (SNSPluginInterface)SNSClassCaller.callStaticMethod("com.topgame.snsutils." + className, instanceMethodName);
    	return plugin;
    }
    
    /**
     * Returns null when the plugin lookup gives null. Otherwise it forwards methodName and args to
     * the plugin's callObjectMethod.
     */
    public static Object callPluginMethod(String className, String instanceMethodName, String methodName, Object... args)
    {
    	SNSPluginInterface plugin = getPlugin(className, instanceMethodName);
    	return plugin == null ? null : plugin.callObjectMethod(methodName, args);
    }
    
    public void logPaymentInfo(int cash, String itemName)
    {
    }
    
    public void addUpResource(int type, int method, int count)
    {
    }
    
    public void logResourceChange(int type, int method, String name, int count)
    {
    }
    
    public void logItemBuy(int type, String id)
    {
    }
    
    public void logPlayMiniGame(int gameID, int seconds)
    {
    }
    
    public String   getSaveFileName() {
        return "save.dat";
    }

    /**
     * Writes "save.dat" in private files through openFileOutput, replacing the previous contents.
     * It returns false and logs when the write fails.
     */
    public boolean  saveToLocalFile(String saveStr)
    {
        boolean ret = false;
        String fileName = this.getSaveFileName();
        try {
            OutputStream out = this.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            SNSFileUtil.writeTextToOutputStream(out, saveStr);
            out.close();
            ret = true;
        } catch (Exception e) {
            logException(e);
        }
        return ret;
    }

    /**
     * Reads the same "save.dat" from the files directory that saveToLocalFile writes to, and
     * returns "" when the file is missing or unreadable.
     */
    public String  getSaveDataFromLocalFile()
    {
        String text = SNSFileUtil.readTextFromFile(getDocumentRootPath() + "/" + this.getSaveFileName());
        return text == null ? "" : text;
    }
    
    /**
     * Reports sizes in KiB, from block size times block count divided by 1024. The "sdcard" keys
     * appear only when external storage is mounted, while the "system" keys are always added.
     */
    public JSONObject getDeviceStatFs()
    {
    	JSONObject  statObj = new JSONObject();
    	String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	File sdcardDir = Environment.getExternalStorageDirectory();
            //取得sdcard文件路径
            StatFs sf = new StatFs(sdcardDir.getPath());
            //获取单个数据块的大小
            long blockSize = sf.getBlockSize();

            long blockCount = sf.getBlockCount();

            long availCount = sf.getAvailableBlocks();

            try {
				// For example, a 4096-byte block size and 1000 blocks give 4000. The products are
				// computed in long, so large volumes do not overflow int.
				statObj.put("sdcardTotal", blockSize * blockCount / 1024);
				 
				statObj.put("sdcardAvail", availCount*blockSize/1024);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

        
        // The system partition is measured the same way, from Environment.getRootDirectory.
        File root = Environment.getRootDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        
        try {
			statObj.put("systemTotal", blockSize * blockCount / 1024);
			 
			statObj.put("systemAvail", availCount*blockSize/1024);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
    	return statObj;
    }
}
