/*
 * Static helpers for JSON merging, date formatting, device and locale info, storage state checks
 * and zip extraction. Failures in merging and unzipping go to the config manager's logException
 * instead of being thrown.
 */
package com.prinedor.angryshooter;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class SNSMiscUtil {
    /**
     * Starts as null; getAdId returns whatever is stored here.
     */
    public static String adid = null;

    /**
     * Copies every key of obj2 into obj1, overwriting equal keys and skipping null or
     * JSONObject.NULL values. An empty obj2 has null names, and the resulting exception is logged.
     */
    public static void joinJSONObjects(JSONObject obj1, JSONObject obj2) {
        try {
            JSONArray names = obj2.names();
            for (int i = 0; i < names.length(); i++) {
                Object obj = obj2.opt(names.optString(i));
                if (obj != null && obj != JSONObject.NULL) {
                    obj1.put(names.optString(i), obj);
                }
            }
        } catch (Exception e) {
            SNSConfigManager.getConfigManager().logException(e);
        }
    }

    public static String convertTimestampToString(long timestamp, String fmtStr) {
        SimpleDateFormat fmt = new SimpleDateFormat(fmtStr);
        // timestamp is in seconds, hence the factor 1000; 86400 formats as the day after the epoch
        // in the default time zone.
        return fmt.format(new Date(1000 * timestamp));
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.US);
    }

    public static String getDeviceCountry() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean unzipFile(String zipFile, String destPath) {
        try {
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buf = new byte[4096];
            // Trailing separators on both sides stop a sibling such as /data/outx from matching
            // /data/out.
            String destDir = new File(destPath).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while((entry = zin.getNextEntry()) != null) {
                File file = new File(destPath, entry.getName());
                // An entry that resolves outside destPath, such as ../a.txt, aborts the extraction
                // and returns false; files already written are kept.
                if(!(file.getCanonicalPath() + File.separator).startsWith(destDir)) {
                    throw new IOException("zip entry outside " + destPath + ": " + entry.getName());
                }
                if(entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Zip files can list a file without its directory entries, so parents are created
                // before each file.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                int len;
                // read returns -1 at the end of the current entry, which ends this copy loop.
                while((len = zin.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
            }
            zin.close();
            return true;
        }
        catch(Exception e) {
            SNSConfigManager.getConfigManager().logException(e);
        }
        return false;
    }

    public static String getAdId() {
        return adid;
    }
}
