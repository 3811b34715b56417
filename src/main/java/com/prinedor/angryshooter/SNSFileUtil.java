/*
 * Converts text to and from UTF-8 bytes over streams and files; the file methods open a stream,
 * hand it to the stream methods and close it. Every method logs exceptions through the config
 * manager instead of throwing, so reads return null on failure.
 */
package com.prinedor.angryshooter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SNSFileUtil {
    public static String readTextFromInputStream(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Decoding the whole byte array at once keeps multi-byte characters that span two
            // chunks intact.
            return out.toString("UTF-8");
        }
        catch(Exception e) {
            SNSConfigManager.getConfigManager().logException(e);
        }
        return null;
    }

    public static void writeTextToOutputStream(OutputStream out, String text) {
        try {
            out.write(text.getBytes("UTF-8"));
            // Flushes so the bytes reach the target, since the stream is not closed here.
            out.flush();
        }
        catch(Exception e) {
            SNSConfigManager.getConfigManager().logException(e);
        }
    }

    public static String readTextFromFile(String path) {
        // A missing file returns null without logging anything.
        if(!new File(path).exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(path);
            String text = readTextFromInputStream(in);
            in.close();
            return text;
        }
        catch(Exception e) {
            SNSConfigManager.getConfigManager().logException(e);
        }
        return null;
    }

    public static void writeTextToFile(String path, String text) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            writeTextToOutputStream(out, text);
            out.close();
        }
        catch(Exception e) {
            SNSConfigManager.getConfigManager().logException(e);
        }
    }
}
