/*
 * Sends a RequestData over HttpURLConnection and wraps the outcome in a NetworkResponse. doRequest
 * dispatches on the request's method, and doPostRequest repeats the attempt up to a given count,
 * rebuilding URL and parameters each time. The string overload performs one form-encoded POST
 * whose reply is read by getResponse. Connection and HTTP failures come back as NetworkResponse
 * errors rather than exceptions.
 */
package com.evrania.sdk.invite.util;

import android.text.TextUtils;

import com.evrania.sdk.common.utils.R2Logger;
import com.evrania.sdk.invite.RequestData;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

    /**
     * Makes a single attempt with no retry.
     */
    public static NetworkResponse doRequest(RequestData requestData) {
        return doRequest(requestData, 1);
    }
    
    /**
     * Only POST is handled; any other method yields null rather than an error response.
     */
    public static NetworkResponse doRequest(RequestData requestData, int requestTimes) {
        String requestMethod = requestData.getRequestMethod();
        if ("POST".equals(requestMethod)) {
            return doPostRequest(requestData, requestTimes);
        }
        return null;
    }

    private static NetworkResponse doPostRequest(RequestData requestData, int requestTimes) {
        NetworkResponse networkResponse = null;
        // 请求失败时重试，最多请求 requestTimes 次
        for (int i = 0; i < requestTimes; i++) {
            // The single-attempt overload sets a response on both its normal and exception paths,
            // so isSuccess is called here without a null check.
            networkResponse = doPostRequest(requestData);
            if (networkResponse.isSuccess()) {
                break;
            }
        }
        return networkResponse;
    }
    
    private static NetworkResponse doPostRequest(RequestData requestData) {
        String requestUrl = requestData.getRequestUrl();
        // Parameters are rebuilt per attempt, so each retry sends its own timestamp.
        String requestParams = requestData.getRequestParams();
        return doPostRequest(requestUrl, requestParams);
    }
    
    public static NetworkResponse doPostRequest(String requestUrl, String requestParams) {
        R2Logger.d("requestUrl : " + requestUrl);
        R2Logger.d("requestParams : " + requestParams);
        OutputStream os = null;
        DataOutputStream dos = null;
        HttpURLConnection connection = null;
        NetworkResponse networkResponse = null;
        try {
            URL url = new URL(requestUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Connecting and reading each give up after 30 seconds. A timeout surfaces as an
            // exception and becomes a -2101 error.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            os = connection.getOutputStream();
            dos = new DataOutputStream(os);
            // The parameter string is sent as is, encoded with the platform default charset (UTF-8
            // on Android), with no further encoding here.
            dos.write(requestParams.getBytes());
            dos.flush();
            networkResponse = getResponse(connection);
        } catch (Exception e) {
            // e.getMessage() can be null, in which case the error carries a null message.
            networkResponse = NetworkResponse.initException(e.getMessage());
            e.printStackTrace();
        } finally {
            // Both streams and the connection are released whether the request succeeded or
            // failed.
            closeStream(os);
            closeStream(dos);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return networkResponse;
    }

    private static NetworkResponse getResponse(HttpURLConnection connection) {
        NetworkResponse networkResponse = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            int responseCode = connection.getResponseCode();
            R2Logger.d("HttpURLConnection responseCode : " + responseCode);
            // Only status 200 counts. Any other status, including other 2xx codes, becomes a -2100
            // error and its body is not read.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                baos = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len = 0;
                // With a 1024-byte buffer, read returns at least one byte or -1 at end of stream,
                // so the loop ends only at end of stream.
                while ((len = is.read(buff)) > 0) {
                    baos.write(buff, 0, len);
                }
                // The body is decoded as UTF-8 regardless of any charset the server declares.
                String response = new String(baos.toByteArray(), "utf-8");
                R2Logger.d("response : " + response);
                // An empty 200 body becomes a -2102 error rather than a success.
                if (TextUtils.isEmpty(response)) {
                    networkResponse = NetworkResponse.initNullResponse();
                } else {
                    networkResponse = NetworkResponse
                            .initSuccessResponse(response);
                }
            } else {
                networkResponse = NetworkResponse
                        .initHttpResponseCodeError(responseCode);
            }
        } catch (Exception e) {
            networkResponse = NetworkResponse.initException(e.getMessage());
            e.printStackTrace();
        } finally {
            closeStream(is);
            closeStream(baos);
        }
        return networkResponse;
    }

    /**
     * Errors while closing are printed and swallowed, so they cannot replace the response already
     * built.
     */
    private static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
