/*
 * Handles the upload reply. It extracts nothing from data, so callers have only the code, message
 * and signature check in ResponseData to go on.
 */
package com.evrania.sdk.invite;

import org.json.JSONObject;

public class InviteUploadResponseData extends ResponseData {

    public InviteUploadResponseData(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

}
