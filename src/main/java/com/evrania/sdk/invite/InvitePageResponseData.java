/*
 * Reads the invite page link from the reply's data object. url stays null when data is absent, and
 * is an empty string when only the url field is missing.
 */
package com.evrania.sdk.invite;

import org.json.JSONObject;

public class InvitePageResponseData extends ResponseData {

    private static final String _URL = "url";
    /**
     * No initializer here: parseData runs from inside the superclass constructor, and an
     * initializer would run afterwards and overwrite the parsed value.
     */
    private String url;

    public InvitePageResponseData(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
        url = data.optString(_URL, "");
    }

    public String getUrl() {
        return url;
    }

}
