/*
 * String helpers: English pluralizing through the Evo Inflector, array membership, lenient date
 * parsing and SHA-1 hex digests.
 */
package com.prinedor.angryshooter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.GregorianCalendar;

import org.atteo.evo.inflector.English;

public class SNSStringUtil {
    public static String getPluralWord(String word, int count) {
        if (count == 1) {
            return word;
        }
        // After the loop ch holds the last character; it stays 0 for an empty word, which is then
        // returned unchanged.
        char ch = 0;
        int i = 0;
        while (i < word.length()) {
            ch = word.charAt(i);
            // Any character other than an ASCII letter or space leaves the word as is, so "HP+" is
            // never pluralized.
            if ((ch < 'a' || ch > 'z') && ((ch < 'A' || ch > 'Z') && ch != ' ')) {
                return word;
            }
            i++;
        }
        // Only words ending in a lowercase letter are pluralized: "gold coin" with count 3 goes to
        // the inflector, while "XP" is returned unchanged.
        if (ch >= 'a' && ch <= 'z') {
            return English.plural(word, count);
        }
        return word;
    }

    public static boolean stringArrayExists(String[] arr, String keyword) {
        if (arr != null && keyword != null) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null && arr[i].equals(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts "7", "07" and "12", giving 7, 7 and 12; an empty string throws
     * StringIndexOutOfBoundsException.
     */
    public static int parseTwoDigitString(String str) {
        if (str.length() == 1) {
            return str.charAt(0) - '0';
        } else if (str.charAt(0) == '0') {
            return str.charAt(1) - '0';
        } else {
            return Integer.parseInt(str);
        }
    }

    /**
     * Parses a year-month-day part with optional hour, minute and second after a space, in the
     * default time zone. Null, empty input or a date part with fewer than three dash fields gives
     * null.
     */
    public static Date convertStringToDate(String dateStr) {
        Date date = null;
        if (dateStr != null && dateStr.length() != 0) {
            String[] arr = dateStr.split(" ");
            String[] arr2 = arr[0].split("-");
            if (arr2.length >= 3) {
                int year = Integer.parseInt(arr2[0]);
                int mon = parseTwoDigitString(arr2[1]);
                int day = parseTwoDigitString(arr2[2]);
                int hour = 0;
                int min = 0;
                int sec = 0;
                if (arr.length > 1) {
                    String[] arr3 = arr[1].split(":");
                    hour = parseTwoDigitString(arr3[0]);
                    if (arr3.length > 1) {
                        min = parseTwoDigitString(arr3[1]);
                    }
                    if (arr3.length > 2) {
                        sec = parseTwoDigitString(arr3[2]);
                    }
                }
                // GregorianCalendar months count from 0, so a month field of "03" becomes 2.
                GregorianCalendar cal = new GregorianCalendar(year, mon - 1, day, hour, min, sec);
                date = cal.getTime();
            }
        }
        return date;
    }

    public static String SHA1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(text.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : messageDigest) {
                // Masking with 255 drops sign extension, and a one-digit result such as "a" for
                // byte 10 is padded to "0a". The output is therefore always 40 hex characters.
                String shaHex = Integer.toHexString(b & 255);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
