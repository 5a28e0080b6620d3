/*
 * Carries the outcome of one HTTP request: either the response body or an R2Error with a code
 * defined here. Instances come only from the factory methods, so each holds a body or an error,
 * not both.
 */
package com.evrania.sdk.invite.util;

import android.text.TextUtils;

import com.evrania.sdk.entity.R2Error;

public class NetworkResponse {

    /**
     * Error codes set through the factories: -2100 for a status other than 200, -2101 when an
     * exception is thrown while sending or reading, -2102 for an empty 200 body.
     */
    private static final String NETWORK_HTTP_RESPONSE_CODE_ERROR = "-2100";
    private static final String NETWORK_EXCEPTION = "-2101";
    private static final String NETWORK_RESPONSE_NULL = "-2102";

    private String response;
    private R2Error error;

    public static NetworkResponse initSuccessResponse(String response) {
        return new NetworkResponse(response);
    }

    public static NetworkResponse initHttpResponseCodeError(int responseCode) {
        return new NetworkResponse(new R2Error(
                NETWORK_HTTP_RESPONSE_CODE_ERROR, "http response code : "
                        + responseCode));
    }

    public static NetworkResponse initException(String msg) {
        return new NetworkResponse(new R2Error(NETWORK_EXCEPTION, msg));
    }

    public static NetworkResponse initNullResponse() {
        return new NetworkResponse(new R2Error(NETWORK_RESPONSE_NULL,
                "network null response"));
    }

    private NetworkResponse(String response) {
        this.response = response;
    }

    private NetworkResponse(R2Error error) {
        this.error = error;
    }

    /**
     * True only for a non-empty body. Error instances have a null body and report false.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(response);
    }

    public String getResponse() {
        return response;
    }

    public R2Error getError() {
        return error;
    }

}
