/*
 * Performs one HTTP GET and returns the body as a UTF-8 string, or null. Connect checks the scheme
 * and builds the connection through createHttpURLConnection, which resolves the address with
 * getUrl. It then reads the body with readHttpData. tryCancel sets a flag and disconnects. When
 * isCmwap is true, getUrl rewrites the address to a fixed proxy host and createHttpURLConnection
 * sends the real host in an X-Online-Host header.
 */
package com.jallatro.pay.util;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpConnect {
    /**
     * Used as both the connect and the read timeout, in milliseconds.
     */
    public final int TIME_OUT_DELAY = 15000;

    private boolean mIsCancle = false;
    private HttpURLConnection mHttp;

    private boolean isCmwap;
    public String HostName = "";
    public String HostPort = "80";
    public String HostUrl = "";

    private String m_url;

    public HttpConnect(String url, List params) {
        m_url = url;
    }

    public HttpConnect(String url) {
        m_url = url;
    }

    public String Connect() {
        String response = null;
        // Only plain http URLs go through, compared case-insensitively; https or any other scheme
        // returns null without a request.
        if (!m_url.toLowerCase().startsWith("http://")) {
            return response;
        }

        mHttp = createHttpURLConnection(m_url);

        try {
            // A non-200 response or any exception leaves response null; the body is read only for
            // 200.
            int respCode = mHttp.getResponseCode();

            if (respCode == HttpURLConnection.HTTP_OK) {
                // Checked after the response code, so a tryCancel made while connecting stops the
                // body from being read.
                if (mIsCancle) {
                    return response;
                }
                InputStream inStream = mHttp.getInputStream();
                response = readHttpData(inStream);
                inStream.close();
                Log.i("Connect_response", response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * 读取响应内容
     *
     * @throws IOException
     */
    private String readHttpData(InputStream din) throws IOException {
        String result = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream(500);
        byte[] b = new byte[1024];
        int len = 0;
        // read returns -1 at end of stream, which ends the loop. The bytes are collected first and
        // decoded once as UTF-8, so multi-byte characters split across chunks stay intact.
        while ((len = din.read(b)) > 0) {
            out.write(b, 0, len);
        }
        result = out.toString("UTF-8");
        return result;
    }

    public boolean tryCancel() {
        mIsCancle = true;
        if (mHttp != null) {
            mHttp.disconnect();
        }
        return true;
    }

    public URL getUrl(String strUrl) throws Exception {
        URL url = new URL(strUrl);
        if (isCmwap) {
            boolean hasHttp = strUrl.startsWith("http://");
            if (hasHttp) {
                strUrl = strUrl.substring(7);
            }

            boolean isAppointPort = strUrl.indexOf(":") > -1;
            if (isAppointPort) {
                int nStart = strUrl.indexOf(":");
                int nEnd = strUrl.indexOf("/");
                HostName = strUrl.substring(0, nStart);
                HostPort = strUrl.substring(nStart + 1, nEnd);
                HostUrl = strUrl.substring(nEnd + 1);
            } else {
                int nEnd = strUrl.indexOf("/");
                HostName = strUrl.substring(0, nEnd);
                HostUrl = strUrl.substring(nEnd + 1);
            }
            url = new URL("http://10.0.0.172:80" + "/" + HostUrl);
        }
        return url;
    }

    public HttpURLConnection createHttpURLConnection(String strUrl) {
        HttpURLConnection conn = null;
        try {
            URL url = getUrl(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIME_OUT_DELAY);
            conn.setReadTimeout(TIME_OUT_DELAY);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "text/xml");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Charset", "UTF-8");
            if (isCmwap) {
                conn.setRequestProperty("X-Online-Host", HostName + ":" + HostPort);
            }
        } catch (Exception e) {
            e.printStackTrace();
            conn = null;
        }
        return conn;
    }

    Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
}
