/*
 * Performs blocking HTTP GET requests with HttpURLConnection. makeHttpRequest collects the body in
 * memory and decodes it as UTF-8, while downloadFile streams it into a file. Both go through get,
 * which copies the body into the given stream only for a 2xx status and otherwise returns false.
 * Neither public method throws: errors become null or false.
 */
package com.ixdalio.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

    /**
     * Used as both the connect and the read timeout. A server that stalls for 15 seconds while
     * connecting or between two reads makes get throw, and both callers turn that into failure.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * GET request; the body of a 2xx answer, or null on any other answer or error.
     */
    public static String makeHttpRequest(String url) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (get(url, body)) {
                // Decoding waits until the whole body is buffered, so a multi-byte character split
                // across two reads is still decoded correctly.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            // null below
        }
        return null;
    }

    /**
     * Downloads the url into the file; on failure no file is left.
     */
    public static boolean downloadFile(String url, File file) {
        boolean ok = false;
        // Opening the stream creates or truncates the file before any request is made, so on
        // failure an empty or partial file exists until the delete below.
        try (OutputStream out = new FileOutputStream(file)) {
            ok = get(url, out);
        } catch (Exception e) {
            ok = false;
        }
        if (!ok) {
            file.delete();
        }
        return ok;
    }

    private static boolean get(String url, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            // A status such as 404 or 500 returns before the output stream is touched. The finally
            // block still disconnects.
            if (code < 200 || code >= 300) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }
}
