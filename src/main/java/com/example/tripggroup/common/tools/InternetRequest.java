/*
 * Opens an HttpURLConnection to the URL with the caller's request method and waits up to 10
 * seconds each to connect and to read. It returns the whole response body decoded as UTF-8. Any
 * status other than 200, and any IOException, gives the marker string instead, so callers compare
 * the result rather than catch. The finally block disconnects the connection whenever one was
 * opened.
 */
package com.example.tripggroup.common.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP request (run it off the main thread); the body as text, or "NODATA" on failure.
 */
public class InternetRequest {

    public String requestPost(String url, String method) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode sends the request; any code but 200, including other 2xx codes such
            // as 201 or 204, returns the marker without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "NODATA";
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // The bytes are collected first and decoded once, so a multi-byte UTF-8 character
                // split across two 4096-byte reads stays intact.
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "NODATA";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
