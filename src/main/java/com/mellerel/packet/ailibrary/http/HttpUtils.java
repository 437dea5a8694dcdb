/*
 * Sends blocking HTTP GET or POST requests with JSON headers and returns the response body as a
 * string, or null. send picks an HTTPS or a plain connection by the URL prefix, writes any body,
 * and reads the reply only on status 200. It shares the session token with AiSessionManager both
 * ways: the stored token goes out as a Cookie header, and a Set-Session response header holding
 * "SESSION" replaces it for later calls.
 */
package com.mellerel.packet.ailibrary.http;

import android.text.TextUtils;

import com.mellerel.packet.ailibrary.AiSessionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtils {

    /**
     * Passes a null body, so nothing is written. It returns the body text on 200, and null
     * otherwise.
     */
    public static String get(String url) {
        return send(url, null, "GET");
    }

    /**
     * Writes postParam verbatim under a JSON Content-Type, so the caller supplies the JSON text
     * itself.
     */
    public static String post(String url, String postParam) {
        return send(url, postParam, "POST");
    }

    /**
     * Builds, but does not yet open, a plain connection. The request is only sent later by
     * getOutputStream or getResponseCode, which is why every header must be set here first.
     */
    private static HttpURLConnection openConnection2(String url, String method) throws IOException {
        URL sendUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) sendUrl.openConnection();
        connection.setRequestProperty("accept", "application/json;charset=UTF-8");
        connection.setRequestProperty("connection", "Keep-Alive");
        connection.setRequestProperty("user-agent",
                "Mozilla/4.0 (compatible; MSIE6.0; Windows NT 5.1; SV1)");
        connection.setRequestProperty("Content-Type", "application/json");
        // The value comes from an earlier response's Set-Session header, and a null or empty token
        // sends no Cookie header at all.
        String token = AiSessionManager.getInstance().getRefreshToken();
        Logger.log(HttpUtils.class.getSimpleName(), "header token: " + !TextUtils.isEmpty(token));
        if (!TextUtils.isEmpty(token))
            connection.setRequestProperty("Cookie", token);
        // Only POST turns on output, which getOutputStream needs. get and post both pass uppercase
        // names, so the comparison matches.
        if (method.equals("POST")) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }
        // Limits connection setup to 5000 ms, that is 5 seconds.
        connection.setConnectTimeout(5000);
        connection.setRequestMethod(method);
        return connection;
    }

    /**
     * Uses the same headers, token and timeout as openConnection2, but a new SSLContext and socket
     * factory are built on each call.
     */
    private static HttpsURLConnection openSslConnection(String url, String method) throws IOException,
            NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException {
        // null trust managers select the platform's default certificate checks
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, null, new SecureRandom());
        SSLSocketFactory ssf = sslContext.getSocketFactory();
        URL sendUrl = new URL(url);
        HttpsURLConnection connection = (HttpsURLConnection) sendUrl.openConnection();
        connection.setSSLSocketFactory(ssf);
        connection.setRequestProperty("accept", "application/json;charset=UTF-8");
        connection.setRequestProperty("connection", "Keep-Alive");
        connection.setRequestProperty("user-agent",
                "Mozilla/4.0 (compatible; MSIE6.0; Windows NT 5.1; SV1)");
        connection.setRequestProperty("Content-Type", "application/json");
        String cookie = AiSessionManager.getInstance().getRefreshToken();
        // Logs only whether a cookie is present, never its value.
        Logger.log("ContentValues", "消息请求，header cookie = "+!TextUtils.isEmpty(cookie));
        if (!TextUtils.isEmpty(cookie)) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (method.equals("POST")) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }
        connection.setConnectTimeout(5000);
        connection.setRequestMethod(method);
        return connection;
    }

    /**
     * Returns the body of a 200 response. A non-200 status or any caught exception leaves the
     * result null.
     */
    private static String send(String url, String postParam, String method) {
        String bodyFormat = null;
        HttpURLConnection connection = null;
        try {
            boolean isSSL = isHttps(url);
            if (isSSL) {
                connection = openSslConnection(url, method);
            } else {
                connection = openConnection2(url, method);
            }
            // A body is written only when postParam is non-null, using the platform's default
            // charset.
            if (postParam != null) {
                OutputStreamWriter osw = new OutputStreamWriter(connection.getOutputStream());
                osw.write(postParam);
                osw.flush();
                osw.close();
            }
            // The first getResponseCode call sends the request, and HttpURLConnection caches the
            // status, so the second call does not resend it.
            Logger.log("response code:", "response code= " + connection.getResponseCode());
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String rawCookies = connection.getHeaderField("Set-Session");
                Logger.log("response rawCookies:", "Set-Session: " + (rawCookies != null));
                // A header such as "SESSION=abc" is stored, and the next request then sends
                // "Cookie: SESSION=abc". A missing header, or one without "SESSION", keeps the old
                // token.
                if (rawCookies != null && rawCookies.contains("SESSION")) {
                    AiSessionManager.getInstance().setRefreshToken(rawCookies);
                }
                bodyFormat = readBody(connection);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } finally {
            // Runs even after readBody has already disconnected, so a connection may be
            // disconnected twice.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bodyFormat;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset. An IOException yields null.
     */
    private static String readBody(HttpURLConnection connection) {
        try {
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();
            input.close();
            output.close();
            connection.disconnect();
            return output.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches any URL that starts with lowercase "https".
     */
    private static boolean isHttps(String url) {
        return url.startsWith("https");
    }
}
